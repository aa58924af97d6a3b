/*
 * Builds a non-cancelable confirm dialog that lists rule models, each with a title and a nested
 * list of text lines. CustomListDialogBuilder writes titles, button texts, visibility flags, rules
 * and a callback straight into the dialog's fields. onCreate then inflates the layout, and
 * initViews reads those fields once to set up the views. RuleListAdapter reads the shared rules
 * list for every row, and onClick routes the close, cancel and confirm buttons to the
 * DialogCallback.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.IRuleModel;
import com.valrotra.wawa.model.ScoreRuleModel;
import com.valrotra.wawa.model.TargetRuleModel;
import com.valrotra.wawa.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A confirm dialog that shows a list of rules.
 * Comes with a builder as well.
 */
public class CustomListDialog extends ConfirmDialog implements android.view.View.OnClickListener {

    /**
     * showClose2 defaults to false, while showCancel and showConfirm default to true. An
     * unconfigured dialog therefore shows both buttons and no close icon.
     */
    private boolean showClose2;
    private boolean showCancel = true;
    private boolean showConfirm = true;
    private View divider2;
    private ListView contentList;
    private TextView cancelButton;
    private TextView confirmButton;
    private View oneButtonDivider2;
    private TextView titleView2;
    private TextView contentView2;
    /**
     * The builder fills these text fields, and only initViews reads them, during onCreate. Setting
     * them after the dialog has been created does not change what is shown.
     */
    private CharSequence cancelText2;
    private CharSequence confirmText2;
    private CharSequence titleText2;
    private ImageView closeButton;
    private LinearLayout buttonLayout2;
    private List< ? extends IRuleModel> rules;
    private String message;
    private DialogCallback listener;

    /**
     * The null check skips the window animation when getWindow returns no window.
     */
    public CustomListDialog() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_list_dialog);
        // Back presses and outside touches are both ignored. Within the dialog, only the close,
        // cancel and confirm buttons handled in onClick dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        divider2 = (View) findViewById(R.id.divide);
        cancelButton = (TextView) findViewById(R.id.cancel_convert);
        confirmButton = (TextView) findViewById(R.id.confirm_convert);
        titleView2 = (TextView) findViewById(R.id.tv_title_iosdialog);
        contentView2 = (TextView) findViewById(R.id.tv_content_iosdialog);
        closeButton = (ImageView) findViewById(R.id.img_dlg_close);
        oneButtonDivider2 = (View) findViewById(R.id.onebutton_divider);
        buttonLayout2 = (LinearLayout) findViewById(R.id.layout_bt);
        contentList = (ListView) findViewById(R.id.content_listview);


        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Each text is applied only when it is non-empty, so a null or empty value keeps whatever
        // text the layout defines.
        if (StringUtil.isNotEmpty(titleText2)) {
            titleView2.setText(titleText2);
        }

        if (StringUtil.isNotEmpty(message)) {
        }

        if (StringUtil.isNotEmpty(confirmText2)) {
            confirmButton.setText(confirmText2);
        }

        if (StringUtil.isNotEmpty(cancelText2)) {
            cancelButton.setText(cancelText2);
        }

        closeButton.setVisibility(showClose2 ? View.VISIBLE : View.GONE);

        // With both flags true, both buttons and the divide view stay as inflated. With exactly
        // one true, the other button and divide are hidden and onebutton_divider is shown instead.
        // With both false, the whole layout_bt row is hidden. For example, setShowConfirm(false)
        // alone keeps only the cancel button.
        if (showConfirm || showCancel) {
            if (showCancel && !showConfirm) {
                // 只显示取消按键
                confirmButton.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                oneButtonDivider2.setVisibility(View.VISIBLE);
            } else if (!showCancel && showConfirm) {
                cancelButton.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                oneButtonDivider2.setVisibility(View.VISIBLE);
            }

        } else {
            // 都不显示按键
            buttonLayout2.setVisibility(View.GONE);
        }
        // With null rules no adapter is set, so the list stays empty. A non-null list is not
        // copied here; the adapter reads the rules field each time it needs a row.
        if (rules != null) {
            RuleListAdapter adapter = new RuleListAdapter();
            contentList.setAdapter(adapter);
        }
    }

    /**
     * The close and confirm buttons dismiss before calling back, while cancel calls back first and
     * dismisses afterwards. The close icon reports cancelClick, the same as the cancel button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dlg_close:
            dismiss();
            if (listener != null) {
                listener.cancelClick(v);
            }
            break;
            case R.id.cancel_convert:
            if (listener != null) {
                listener.cancelClick(v);
            }
            dismiss();
            break;
            case R.id.confirm_convert:
            dismiss();
            if (listener != null) {
                listener.confirmClick(v);
            }
            break;
            default:
            break;
        }
    }

    /**
     * Any exception from showing is printed and swallowed, so a caller gets no signal that the
     * dialog failed to appear.
     */
    @Override
    public void show() {
        try {
            super.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getCount and getView follow the dialog's rules field. initViews only attaches this adapter
     * when that field is non-null.
     */
    class RuleListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rules.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Offered views are reused. A new row is inflated without a parent only when no view
            // is offered for recycling.
            if (convertView == null) {
                convertView = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_content_list_dialog, null);
            }
            IRuleModel rule = rules.get(position);
            TextView titleTV = (TextView) convertView.findViewById(R.id.content_title);
            CustomListView descLV = (CustomListView) convertView.findViewById(R.id.desc_list);

            // Title and content start empty, so a rule that is neither a ScoreRuleModel nor a
            // TargetRuleModel shows a blank title and an empty nested list.
            String title = "";
            List<String> content = new ArrayList<>();
            if (rule instanceof ScoreRuleModel) {
                title = ((ScoreRuleModel) rule).getTitle();
                content = ((ScoreRuleModel) rule).getContent();
            } else if (rule instanceof TargetRuleModel) {
                title = ((TargetRuleModel) rule).getTitle();
                content = ((TargetRuleModel) rule).getContent();
            }
            titleTV.setText(title);
            // A fresh ArrayAdapter is built on each bind, so a recycled row always shows the
            // current rule's lines rather than those of its previous rule.
            descLV.setAdapter(new ArrayAdapter<>(Platform.getInstance().getTopActivity(), R.layout.item_content_list_desc, content));
            return convertView;
        }
    }

    /**
     * The builder creates its dialog at construction, and every setter writes into that one
     * instance. build returns the same dialog each time, and setters called after build still
     * change its fields until onCreate reads them.
     */
    public static class CustomListDialogBuilder {
        private CustomListDialog dialog;

        public CustomListDialogBuilder() {
            this.dialog = new CustomListDialog();
        }

        public CustomListDialogBuilder setTitle(String title) {
            dialog.titleText2 = title;
            return this;
        }

        public CustomListDialogBuilder setRules(List< ? extends IRuleModel> rules) {
            dialog.rules = rules;
            return this;
        }

        public CustomListDialogBuilder setCancelText(String text) {
            dialog.cancelText2 = text;
            return this;
        }

        public CustomListDialogBuilder setConfirmText(String text) {
            dialog.confirmText2 = text;
            return this;
        }

        public CustomListDialogBuilder setShowClose(boolean showClose) {
            dialog.showClose2 = showClose;
            return this;
        }

        public CustomListDialogBuilder setShowCancel(boolean showCancel) {
            dialog.showCancel = showCancel;
            return this;
        }

        public CustomListDialogBuilder setShowConfirm(boolean showConfirm) {
            dialog.showConfirm = showConfirm;
            return this;
        }

        public CustomListDialogBuilder setContent(String content) {
            dialog.message = content;
            return this;
        }

        public CustomListDialogBuilder setListener(DialogCallback listener) {
            dialog.listener = listener;
            return this;
        }

        /**
         *
         * @return Returns the built dialog.
         */
        public CustomListDialog build() {
            return dialog;
        }
    }

}

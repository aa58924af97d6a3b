/*
 * A rule dialog assembled entirely by its Builder, since the constructor is private. build()
 * creates a new dialog and inflates its layout. It then fills whichever texts were set and wires
 * both buttons to run the optional listener and then dismiss. Finally it styles the window. Every
 * build() makes a fresh dialog, and the Builder's view fields are repointed at the newest one.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;

public class FreeRuleDialog extends Dialog {
    private FreeRuleDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
    }

    public static class Builder {
        private String title;
        private String content;
        private String tips;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        /**
         * These hold the views of the most recently built dialog and are overwritten on each
         * build().
         */
        private TextView titleView;
        private TextView ruleView;
        private TextView tipsView;
        private TextView leftView;
        private TextView rightView;
        private Context context;

        /**
         * Can only be switched on. No setter turns single-button mode off again on the same
         * Builder.
         */
        private boolean singleButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder setSingleButton() {
            singleButton = true;
            return this;
        }

        public FreeRuleDialog build() {
            final FreeRuleDialog dialog = new FreeRuleDialog(context);
            // The content view must be set before the findViewById calls, otherwise the lookups
            // return null.
            dialog.setContentView(R.layout.dlg_free_rule);
            titleView = (TextView) dialog.findViewById(com.valrotra.lib.R.id.tv_title);
            ruleView = (TextView) dialog.findViewById(R.id.tv_rule);
            tipsView = (TextView) dialog.findViewById(R.id.tv_tips);
            leftView = (TextView) dialog.findViewById(R.id.tv_left);
            rightView = (TextView) dialog.findViewById(R.id.tv_right);
            // 设置值
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);

            }
            if (!TextUtils.isEmpty(content)) {
                ruleView.setText(content);
            }
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setText(tips);
            }
            if (!TextUtils.isEmpty(leftText)) {
                leftView.setText(leftText);
            }
            if (!TextUtils.isEmpty(rightText)) {
                rightView.setText(rightText);
            }

            // Hides the left button and resizes the right one to 150×36 dp, converted by dp2px. At
            // a density of 2, that gives 300×72 px.
            if (singleButton) {
                leftView.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
                layoutParams.width = MyController.uiHelper.dp2px(150);
                layoutParams.height = MyController.uiHelper.dp2px(36);
                rightView.setLayoutParams(layoutParams);

            }

            // 处理按钮
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            // 处理window
            Window window = dialog.getWindow();
            // If there is no window, outside-touch cancel stays at the dialog's default and the
            // animation and background are not applied.
            if (window != null) {
                dialog.setCanceledOnTouchOutside(false);
                window.setWindowAnimations(R.style.dialog_anim);
                window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dlg_bg));
            }

            return dialog;
        }
    }
}

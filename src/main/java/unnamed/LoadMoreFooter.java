package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;

/**
 * 自定义上拉
 */
public class LoadMoreFooter implements LoadMoreProvider {
    /**
     * Shared by all holders from this provider, so each bindFooter replaces the view that showEnd
     * later changes.
     */
    private View footerView;
    String footerText = "";

    public LoadMoreFooter() {

    }

    public void setFooterText(String text) {
        footerText = text;
    }

    //用于实现不同状态的显示
    class FooterViewHolder implements LoadMoreHolder {
        protected TextView textView;
        protected View.OnClickListener clickListener;

        private FooterViewHolder() {}

        //初始化控件
        @Override
        public void bindFooter(ViewFactory viewFactory, View.OnClickListener onClickListener) {
            // Creates the footer view and puts it in the load-more state at once.
            footerView = viewFactory.createView(R.layout.ptrloadmore_footer);
            textView = (TextView) footerView.findViewById(com.valrotra.lib.R.id.loadmore_default_footer_tv);
            this.clickListener = onClickListener;
            showLoadMore();
        }

        @Override
        public void showLoadMore() {
            textView.setText(com.valrotra.lib.R.string.cube_ptr_click_load_more);
            textView.setOnClickListener(clickListener);
        }

        @Override
        public void showLoading() {
            textView.setText(R.string.cube_ptr_refreshing);
            // Clicks are removed while loading so taps cannot trigger a second load.
            textView.setOnClickListener(null);
        }

        @Override
        public void showError(Exception e) {
            textView.setText(com.valrotra.lib.R.string.cube_ptr_click_retry);
            // The retry state uses the same click listener as load-more.
            textView.setOnClickListener(clickListener);
        }

        @Override
        public void showEnd() {

            // An empty footerText, which is the default, picks the plain line style.
            if (TextUtils.isEmpty(footerText)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();

                SpannableString spannableString = new SpannableString(ResourceUtil.getString(com.valrotra.lib.R.string.cube_ptr_load_completed_line));
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.C_11110B0A)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannableString2 = new SpannableString(ResourceUtil.getString(com.valrotra.lib.R.string.cube_ptr_load_completed_text));
                spannableString2.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(com.valrotra.lib.R.color.C_A5A5A5)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString spannableString3 = new SpannableString(ResourceUtil.getString(com.valrotra.lib.R.string.cube_ptr_load_completed_line));
                // The span end uses the length of the first line string; the two line strings
                // share the same resource.
                spannableString3.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.C_11110B0A)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(spannableString);
                builder.append(spannableString2);
                builder.append(spannableString3);

                textView.setText(builder);
                textView.setOnClickListener(null);
            } else {
                // This branch resizes and restyles the footer in place, and none of it is reset if
                // the footer later returns to another state.
                textView.setText("规则说明");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x44));
                textView.setTextColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_515151));
                textView.setBackgroundColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FFFFFF));
                LinearLayout.LayoutParams textViewlayoutparams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                textViewlayoutparams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                textViewlayoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                textViewlayoutparams.topMargin = ResourceUtil.getDimension(R.dimen.y59);
                textView.setLayoutParams(textViewlayoutparams);
                textView.setClickable(false);
                ViewGroup.LayoutParams params = footerView.getLayoutParams();
                params.height = ResourceUtil.getDimension(R.dimen.y317);
                footerView.setLayoutParams(params);
                footerView.setBackgroundColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FFFFFF));
                LinearLayout footerview1 = (LinearLayout) footerView.findViewById(R.id.ll_footer_view);
                TextView text2 = new TextView(footerView.getContext());
                text2.setText(footerText);
                text2.setBackgroundColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FFFFFF));
                text2.setTextColor(ResourceUtil.getColor(com.valrotra.lib.R.color.C_515151));
                text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.x36));
                LinearLayout.LayoutParams text2Layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                text2Layoutparams.topMargin = ResourceUtil.getDimension(R.dimen.y30);
                text2Layoutparams.leftMargin = ResourceUtil.getDimension(R.dimen.x60);
                text2Layoutparams.rightMargin = ResourceUtil.getDimension(R.dimen.x60);
                // The text view is moved into ll_footer_view after it is cleared, so it must not
                // still have another parent when addView runs.
                footerview1.removeAllViews();
                footerview1.addView(textView);
                footerview1.addView(text2, text2Layoutparams);
            }
        }

    }

    @Override
    public LoadMoreHolder createViewHolder() {
        return new FooterViewHolder();
    }

}

/*
 * Lists discount coupons as a single-choice list, with a default footer row. Binding records the
 * position of any coupon whose model is flagged selected. A row click clears the previous choice,
 * toggles the clicked coupon and reports the result to the optional listener, passing null and -1
 * on deselect. Amounts are in fen and formatted through MoneyFormatUtil. Titles of coupons that
 * end within a day get a highlighted suffix.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.DiscountCoupon;

import java.text.SimpleDateFormat;
import java.util.List;

public class CouponAdapter2 extends BaseRecyclerAdapter<DiscountCoupon> {
    /**
     * Optional; clicks still update selection when it is null.
     */
    private OnCouponSelectListener listener;
    //当前选中的位置
    private int selectedPosition = -1;

    //一天毫秒
    private long validTime = 24 * 60 * 60 * 1000;

    /**
     * Footer row showing the default pay hint.
     */
    class DefaultHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public DefaultHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_default);
        }
    }


    /**
     * Holds the views for one coupon row.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private LinearLayout layoutView;

        private TextView typeView;
        private TextView titleView;
        private TextView timeView;
        private TextView ruleView;
        private CheckBox checkBox;

        public CouponHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.valrotra.lib.R.id.iv_img_cover);
            layoutView = (LinearLayout) itemView.findViewById(R.id.layout_item);

            typeView = (TextView) itemView.findViewById(R.id.tv_coupon_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            ruleView = (TextView) itemView.findViewById(R.id.tv_coupon_rule);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_coupon_select);


        }


    }

    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * selectedPosition is set here only when the bound coupon is flagged selected, so it follows
     * the model even after rows are recycled.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final DiscountCoupon content, final int position) {

        final CouponHolder couponHolder = (CouponHolder) holder;

        if (content.isSelect()) {
            //此对象的 设置选中
            selectedPosition = position;
        }
        // Set on every bind because recycled holders keep the checked state of the coupon they
        // showed before.
        couponHolder.checkBox.setChecked(content.isSelect());

        // The derate amount in fen is formatted into the yuan string, and its first character is
        // shrunk by buildYuanLabel.
        couponHolder.typeView.setText(buildYuanLabel(
                ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatFen(content.getDerateMoney()))
        ));
        // The rule text shows the minimum recharge and the derate amount, both converted from fen.
        couponHolder.ruleView.setText(ResourceUtil.formatString(R.string.pay_coupon_limit_discount,
                MoneyFormatUtil.formatFen(content.getMinRechargeMoney()), MoneyFormatUtil.formatFen(content.getDerateMoney())));

        // getAllowUsedEndTime is a Long of epoch milliseconds; DateFormat.format accepts a Number
        // and treats it as milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        couponHolder.timeView.setText(ResourceUtil.formatString(R.string.valid_until,
                format.format(content.getAllowUsedEndTime())));

        // Adds the due-soon suffix when the end time is less than a day away.
        CharSequence title = buildExpiryTitle(content.getAllowUsedEndTime(), content.getName());
        couponHolder.titleView.setText(title);


        // INVISIBLE keeps the icon's space in the row, so the layout does not shift when
        // goodsStatus is 1.
        couponHolder.iconView.setVisibility(content.getGoodsStatus()==1?View.INVISIBLE:View.VISIBLE);

        // position and content are captured at bind time; the listener is replaced on every bind.
        couponHolder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果已点击过则更改以前的点击item checkBox 状态
                if (selectedPosition > -1) {
                    // The old choice is unflagged in the model and rebound. The size check skips
                    // it if the list has since shrunk below that index.
                    List<DiscountCoupon> list = getData();
                    if (list != null && list.size() > selectedPosition) {
                        DiscountCoupon coupon1 = list.get(selectedPosition);
                        if (coupon1 != null) {
                            coupon1.setSelect(false);
                            notifyItemChanged(selectedPosition);
                        }
                    }
                }

                //修改当前点击item的状态
                boolean select = selectedPosition != position;
                // Example: with 2 selected, tapping 5 clears 2 and selects 5. Tapping 2 again
                // gives select false, so selectedPosition returns to -1.
                content.setSelect(select);
                couponHolder.checkBox.setChecked(select);
                selectedPosition = select ? position : -1;

                // The listener receives the coupon and its position on select, or null and -1 when
                // the tap cleared the choice.
                if (listener != null) {
                    if (select) {
                        listener.onCouponSelected(content, position);
                    } else {
                        listener.onCouponSelected(null, -1);
                    }
                }
            }
        });
    }


    /**
     * A null coupon with position -1 means nothing is selected.
     */
    public interface OnCouponSelectListener {
        void onCouponSelected(DiscountCoupon coupon, int position);
    }


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_pay_coupon, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        super.bindFooterViewHolder(holder);
        // The footer holder must be a DefaultHolder, which is what createDefaultViewHolder
        // returns.
        DefaultHolder holder2 = (DefaultHolder) holder;
        holder2.titleView.setText(R.string.pay_default_hint);
        holder2.titleView.setTextColor(ResourceUtil.getColor(R.color.C_8F8D8D));

    }

    @Override
    public RecyclerView.ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.item_coupon_default, parent, false);
        return new DefaultHolder(view);
    }


    /**
     * Only the first character, from index 0 to 1, is drawn at half size; an empty or null string
     * gives "".
     */
    private CharSequence buildYuanLabel(String yuan) {
        SpannableString span;
        if (StringUtil.isNotEmpty(yuan)) {
            span = new SpannableString(yuan);
            int end = 1;
            span.setSpan(new RelativeSizeSpan(0.5f),
                    0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            return span;
        }

        return "";
    }

    /**
     * Returns the title unchanged once the end time has passed or when more than one day remains.
     * Otherwise it appends the right_now_due string and colors and shrinks the last six
     * characters. Example: an end time one hour ahead gives 3,600,000 ms, which is below
     * 86,400,000, so the suffix is added.
     */
    private CharSequence buildExpiryTitle(Long valid, String title) {

        //如果当前时间大于 预计消耗时间则不做处理
        if (System.currentTimeMillis() - valid >= 0) {

        } else {
            // validTime is one day in milliseconds.
            if (valid - System.currentTimeMillis() < validTime) {

                String rightNowDue = ResourceUtil.getString(R.string.right_now_due);
                title +=rightNowDue;
                SpannableString span = new SpannableString(title);

                span.setSpan(
                        new ForegroundColorSpan(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FD5F53)),
                        span.length() - 6, span.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(
                        new RelativeSizeSpan(0.7f),
                        span.length() - 6, span.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return span;
            }
        }
        return title;
    }
}

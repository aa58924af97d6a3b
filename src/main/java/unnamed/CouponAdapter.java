/*
 * Renders a list of coupons whose look depends on one CouponStatus fixed at construction (unused,
 * used or expired), plus an empty-state row whose hint names that status. CouponHolder.bind first
 * styles the type label and the action image by status. It then dispatches on the coupon's numeric
 * type: 0 is bound as a FreeCoupon, and 1 and 20 as a DiscountCoupon. The action image's click
 * opens a different screen per type. EmptyHolder fills its hint text through bindFooterViewHolder,
 * and dates are shown as yyyy-MM-dd.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.lib.activities.BaseActivity;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.showuilib.ui.custom.RatioImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.MyDollActivity;
import com.valrotra.wawa.activities.TagDetailActivity;
import com.valrotra.wawa.activities.pay.PaySelectActivity;
import com.valrotra.wawa.fragment.coupon.CouponStatus;
import com.valrotra.wawa.model.Coupon;
import com.valrotra.wawa.model.DiscountCoupon;
import com.valrotra.wawa.model.FreeCoupon;

import java.text.SimpleDateFormat;

public class CouponAdapter extends BaseRecyclerAdapter<Coupon> {
    /**
     * Shared by both holder classes. It picks the action image, which counter a free coupon's
     * title shows, and the empty-state wording.
     */
    private final CouponStatus status;
    public CouponAdapter(CouponStatus status){
        this.status = status;
    }
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Coupon items, int position) {
        // The cast holds because createItemViewHolder returns only CouponHolder.
        CouponHolder vh = (CouponHolder) holder;
        vh.bind(items, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_custom_coupon, parent, false);
        return new CouponHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_coupon_default, parent, false);
        return new EmptyHolder(itemView);
    }

    /**
     * The cast expects the holder passed here to be an EmptyHolder, the type
     * createDefaultViewHolder builds.
     */
    @Override
    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((EmptyHolder)holder).bindHint();
    }

    class CouponHolder extends RecyclerView.ViewHolder{
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        private TextView typeLabel, titleView, timeView, ruleView;
        private RatioImageView usageImage;
        /**
         * 24*60*60*1000 = 86,400,000 ms, which fits in int before being widened to long.
         */
        private long oneDayMillis = 24*60*60*1000;
        public CouponHolder(View itemView) {
            super(itemView);
            typeLabel = (TextView) itemView.findViewById(R.id.img_coupon_type);
            titleView = (TextView) itemView.findViewById(R.id.tv_coupon_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_time);
            usageImage = (RatioImageView) itemView.findViewById(R.id.img_immediately_usage);
            ruleView = (TextView) itemView.findViewById(R.id.tv_coupon_rule);
        }

        private void bind(final Coupon coupon, int position){
            // Status is styled before the type-specific binders run, so they overwrite the type
            // label's text while keeping the background set here.
            switch (status){
                case NO_USAGE:
                    setTypeBackground(coupon.getCouponType(), true, R.drawable.coupon_immediate_use);
                    break;
                case ALREADY_USAGE:
                    setTypeBackground(coupon.getCouponType(), false, R.drawable.coupon_already_usage_tag);
                    break;
                case ALREADY_DUE:
                    setTypeBackground(coupon.getCouponType(), false, R.drawable.coupon_already_due_tag);
                    break;
            }
            // The type code selects the concrete class, so a coupon whose type doesn't match its
            // class makes the cast throw ClassCastException. Types other than 0, 1 and 20 leave
            // the title, time and rule views as a reused holder last set them.
            switch (coupon.getCouponType()){
                case 0:
                    bindFreeCoupon((FreeCoupon) coupon);
                    break;
                case 1:
                    bindDiscountCoupon((DiscountCoupon) coupon);
                    break;
                case 20:
                    bindDiscountCoupon((DiscountCoupon) coupon);
                    break;
            }
            // A new listener is set on every bind because holders are reused for other rows; it
            // captures this row's coupon. For used or expired coupons the image is disabled in
            // setTypeBackground, and a disabled view does not fire clicks.
            usageImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (coupon.getCouponType()){
                        case 0:
                            TagDetailActivity.start();
                            break;
                        case 1:
                            BaseActivity.postStartActivity(PaySelectActivity.class);
                            break;
                        case 20:
                            // Type 20 passes the active user's id as "otherUserId" before opening
                            // MyDollActivity.
                            BaseActivity.putExtra("otherUserId", MyController.baiscData.getActiveUser().getUserId());
                            BaseActivity.postStartActivity(MyDollActivity.class);
                            break;
                    }
                }
            });
        }

        private void bindFreeCoupon(FreeCoupon coupon){
            // Free coupons have no rule line. bindDiscountCoupon makes the view visible again when
            // the holder is reused.
            ruleView.setVisibility(View.GONE);
            String dueTime = dateFormat.format(coupon.getExpiredTime());
            timeView.setText(ResourceUtil.formatString(R.string.valid_until, new String[]{dueTime}));
            typeLabel.setText(ResourceUtil.getString(R.string.free_off_charge));
            String title = "";
            // The counter shown follows the list's status: the unused, used or expired count.
            switch (status){
                case NO_USAGE:
                    title = buildCountTitle(coupon.getFreeTicketName(), coupon.getUnusedCount());
                    break;
                case ALREADY_USAGE:
                    title = buildCountTitle(coupon.getFreeTicketName(), coupon.getUsedCount());
                    break;
                case ALREADY_DUE:
                    title = buildCountTitle(coupon.getFreeTicketName(), coupon.getExpiredCount());
                    break;
            }
            titleView.setText(title);
        }

        private void bindDiscountCoupon(DiscountCoupon coupon){
            ruleView.setVisibility(View.VISIBLE);
            // Type 1 shows a recharge threshold and an amount off, both formatted from fen. Any
            // other discount type shows the coupon's own description with the postage-free label.
            if(coupon.getCouponType() == 1) {
                String rule = ResourceUtil.formatString(R.string.pay_coupon_limit_discount,
                        new String[]{MoneyFormatUtil.formatFen(coupon.getMinRechargeMoney()), MoneyFormatUtil.formatFen(coupon.getDerateMoney())});
                ruleView.setText(rule);

                // The formatted amount goes through applySizeSpans, so its first character is
                // drawn smaller and the rest larger.
                typeLabel.setText(applySizeSpans(ResourceUtil.formatString(R.string.yuan, new String[]{MoneyFormatUtil.formatFen(coupon.getDerateMoney())})));
            } else {
                ruleView.setText(coupon.getDescription());
                typeLabel.setText(ResourceUtil.getString(R.string.postage_free));
            }

            String dueTime = dateFormat.format(coupon.getAllowUsedEndTime());
            timeView.setText(ResourceUtil.formatString(R.string.valid_until, new String[]{dueTime}));
            // Only goodsStatus 1 gets the due hint, and appendDueHint adds it only when the end
            // time is under a day away.
            CharSequence title = (coupon.getGoodsStatus() == 1) ? appendDueHint(coupon.getAllowUsedEndTime(), coupon.getName()) : coupon.getName();
            titleView.setText(title);
        }



        private CharSequence applySizeSpans(String content){
            // Returns "" for empty input. Otherwise the first character is scaled to 0.8 and the
            // remaining characters to 1.3; for example, a 5-character string gets spans [0,1) and
            // [1,5).
            CharSequence style = "";
            if(StringUtil.isNotEmpty(content)) {
                SpannableString ss = new SpannableString(content);
                ss.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(1.3f), 1, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                style = ss;
            }
            return style;
        }

        private void setTypeBackground(int couponType, boolean canUse, @DrawableRes int statusBg){
            // Any non-usable status uses the same coupon_type4 background whatever the type. A
            // type other than 0, 1 or 20 keeps the background from the holder's previous row.
            int noUse = R.drawable.coupon_type4;
            if(couponType == 0){
                typeLabel.setBackground(ResourceUtil.getDrawable(canUse ? R.drawable.coupon_type1 : noUse));
            } else if(couponType == 1){
                typeLabel.setBackground(ResourceUtil.getDrawable(canUse ? R.drawable.coupon_type2 : noUse));
            } else if(couponType == 20){
                typeLabel.setBackground(ResourceUtil.getDrawable(canUse ? R.drawable.coupon_type3 : noUse));
            }
            // A statusBg of -1 skips the action image. Otherwise the image is enabled only when
            // the coupon can be used.
            if(statusBg != -1) {
                usageImage.setEnabled(canUse);
                usageImage.setImageDrawable(ResourceUtil.getDrawable(statusBg));
            }
        }

        private String buildCountTitle(String name, int count){
            String title = "";
            try {
                title = ResourceUtil.formatString(R.string.coupon_title, new String[]{name, String.valueOf(count)});
                // When count is below 1, the last four characters of the formatted title are cut
                // off, but only if the title is longer than four characters. For example, a
                // 12-character title with count 0 becomes its first 8 characters.
                if(StringUtil.isNotEmpty(title) && count < 1 && title.length() - 4 > 0){
                    title = title.substring(0, title.length() - 4);
                }
            } catch (Exception e){
                e.printStackTrace();
                title = "";
            }
            return title;
        }

        // Highlights the due hint on titles that expire within one day
        private CharSequence appendDueHint(Long dueTime, String title){
            CharSequence ret = title;
            // The hint applies only when dueTime is in the future and less than oneDayMillis away.
            // Due in 2 hours gives 7,200,000 < 86,400,000 and is highlighted; a past time or one
            // 25 hours away is not. dueTime is unboxed here, so it must not be null.
            if(System.currentTimeMillis() - dueTime < 0 &&
                    (dueTime - System.currentTimeMillis() < oneDayMillis)){
                SpannableString span = new SpannableString(title + ResourceUtil.getString(R.string.right_now_due));
                // The color span and the size span both cover the last six characters of the
                // combined string, so span.length() - 6 needs that string to be at least six
                // characters long.
                span.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(com.valrotra.lib.R.color.C_FD5F53)), span.length() - 6,
                        span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.7f), span.length() - 6,
                        span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return span;
            }
            return ret;
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{
        private TextView hintView;
        public EmptyHolder(View itemView) {
            super(itemView);
            hintView = (TextView) itemView.findViewById(R.id.tv_default);
        }

        private void bindHint(){
            // Each status fills the same no_coupon_hint template with its own label.
            switch (status){
                case NO_USAGE:
                    hintView.setText(ResourceUtil.formatString(R.string.no_coupon_hint, new String[]{ResourceUtil.getString(R.string.no_usage)}));
                    break;
                case ALREADY_USAGE:
                    hintView.setText(ResourceUtil.formatString(R.string.no_coupon_hint, new String[]{ResourceUtil.getString(R.string.already_usage)}));
                    break;
                case ALREADY_DUE:
                    hintView.setText(ResourceUtil.formatString(R.string.no_coupon_hint, new String[]{ResourceUtil.getString(R.string.already_due)}));
                    break;
            }
        }
    }
}

/*
 * Shows recent claw records, one row per player, with name, time and avatar. setMode picks the
 * result column. Mode 0, the default, shows the clawed time and hides the number. Any other mode
 * shows the creation time plus either success or failure text, or an amount with a unit. Any
 * exception while binding is printed, and the row stays partly filled.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ClawedUserData;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.List;

public class ClawedLastRecordAdapter extends BaseQuickAdapter<ClawedUserData.DataBean, BaseViewHolder> {
    public static final String TAG = "ClawedLastRecordAdapter";
    /**
     * Read on every bind; setMode does not rebind visible rows.
     */
    private int mode;

    public ClawedLastRecordAdapter(@LayoutRes int layoutResId, @Nullable List<ClawedUserData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClawedUserData.DataBean item) {
        try {
            TextView tvNum = (TextView) helper.getView(R.id.tv_num);
            helper.setText(R.id.tv_name, item.getNickName());

            if (mode == 0) {
                helper.setText(R.id.tv_time, item.getClawedTime());
                helper.getView(R.id.tv_num).setVisibility(View.GONE);
            }
            else {
                helper.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                // Real-reward rows show a coloured outcome text instead of an amount.
                if (item.isRealRewardMode()) {
                    if (item.isRealRewardSuccess()) {
                        helper.setText(R.id.tv_num, ResourceUtil.getString(R.string.game_success));
                        tvNum.setTextColor(Color.GREEN);
                    }
                    else {
                        helper.setText(R.id.tv_num, ResourceUtil.getString(R.string.game_failure));
                        tvNum.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(com.valrotra.lib.R.color.C_FD5F53));
                    }
                }
                else { //币, 分
                    String unit = "分";

                    // The unit is "币" only for the Coin currency type; every other type keeps "分".
                    if (item.getResultCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) unit = "币";

                    SpannableString spannableString = new SpannableString(
                            ResourceUtil.formatString(R.string.game_record_num, String.valueOf(item.getResult()), unit));
                    ForegroundColorSpan capHeightSpan = new ForegroundColorSpan(Color.parseColor("#FC4568"));
                    // Bold and colour cover everything except the trailing unit, which assumes the
                    // formatted text ends with it. For "30币", the spans cover only "30".
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(capHeightSpan, 0, spannableString.length() - unit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_num, spannableString);
                }

                helper.setText(R.id.tv_time, item.getCreateTime());
            }

            ImageView imageView = (ImageView) helper.getView(R.id.img_head);
            // The avatar size here is the literal 114, not a dimension resource.
            GlideUtil.displayWithSizePlaceholder(item.getAvatar(), 114, imageView, com.valrotra.lib.R.drawable.edit_profile_head_portrait);
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setMode(int mode) { this.mode = mode; }
}

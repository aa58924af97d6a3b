/*
 * Ranks players in a list that starts below the three crowned places. Each row shows a rank
 * number, name, a highlighted count or score, and an avatar. mode chooses the score column. Mode
 * 0, the default, shows the minimum clawed times. Any other mode shows the result with a currency
 * unit, built the same way as in the last-record list. Exceptions while binding are printed and
 * leave the row partly filled.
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

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.ClawedUserData;
import com.valrotra.wawa.room.proto.Wawaji;

import java.util.ArrayList;
import java.util.List;

public class ClawedRankAdapter extends BaseQuickAdapter<ClawedUserData.DataBean, BaseViewHolder> {
    /**
     * Filled with three drawables in the constructor. convert reads only its size, which sets the
     * rank offset.
     */
    private List<Integer> crownDrawables = new ArrayList<>();
    private List<Integer> crownColors = new ArrayList<>();
    private int mode;

    public ClawedRankAdapter(@LayoutRes int layoutResId, @Nullable List<ClawedUserData.DataBean> data) {
        super(layoutResId, data);
        if (crownDrawables == null || crownColors == null) return;

        crownDrawables.add(R.drawable.crown_gold);
        crownDrawables.add(R.drawable.crown_silver);
        crownDrawables.add(R.drawable.crown_coppery);

        crownColors.add(R.color.C_E1D09A);
        crownColors.add(R.color.C_B0BFC2);
        crownColors.add(R.color.C_F17D3A);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClawedUserData.DataBean item) {
        try {
            // Example: layout position 0 is shown as rank 4 (0 + 3 + 1).
            int position = helper.getLayoutPosition();
            ImageView imageCrown = (ImageView) helper.getView(R.id.img_crown);
            TextView tvNum = (TextView) helper.getView(R.id.tv_sort_num);
            // Every row resets number visibility, crown visibility and text colour, so a recycled
            // holder always starts from the plain style.
            tvNum.setVisibility(View.VISIBLE);
            imageCrown.setVisibility(View.GONE);
            tvNum.setTextColor(ResourceUtil.getColor(R.color.C_494B4D));
            // Rank numbering continues after the three crowned places
            tvNum.setText(String.valueOf(position + crownDrawables.size() + 1));
            helper.setText(R.id.tv_name, item.getNickName());

            if (mode == 0) {
                SpannableString spannableString = new SpannableString(
                        ResourceUtil.formatString(R.string.num, String.valueOf(item.getMinClawedTimes())));
                ForegroundColorSpan capHeightSpan = new ForegroundColorSpan(Color.parseColor("#FC4568"));
                // The colour stops before the final character, which the formatted text is taken
                // to end with.
                spannableString.setSpan(capHeightSpan, 0, spannableString.length() - 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_time, spannableString);
            }
            else {
                String unit = "分";

                // Same rule as in the last-record list: "币" for Coin, otherwise "分".
                if (item.getResultCurrencyType() == Wawaji.CurrencyType.Coin.getNumber())
                    unit = "币";

                SpannableString spannableString = new SpannableString(
                        ResourceUtil.formatString(R.string.game_record_num, String.valueOf(item.getResult()), unit));
                ForegroundColorSpan capHeightSpan = new ForegroundColorSpan(Color.parseColor("#FC4568"));
                // Bold and colour cover everything except the trailing unit, so the formatted text
                // must end with it.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - unit.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(capHeightSpan, 0, spannableString.length() - unit.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_time, spannableString);
            }

            ImageView imageHead = (ImageView) helper.getView(R.id.img_head);
            // The avatar size comes from a dimension resource.
            GlideUtil.displayWithSizePlaceholder(item.getAvatar(), ResourceUtil.getDimen(R.dimen.x114), imageHead,
                    com.valrotra.lib.R.drawable.edit_profile_head_portrait);
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Read on every bind; setting it does not refresh rows already shown.
     */
    public void setMode(int mode) { this.mode = mode; }
}

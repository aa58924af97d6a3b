/*
 * Shows sign-in rewards as RecyclerView rows, each an icon chosen by reward type and an
 * "x"-prefixed amount, with duration rewards drawn with a smaller final character. Icon sizes and
 * top margins for one, two and more rewards come from the caller through setters, and they must be
 * set before rows bind because they start at 0. Each bind recomputes text, icon, sizes and margins
 * from the list's current size, and setRewards swaps the list and redraws every row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;

import java.util.List;

public class SignInRewardAdapter extends RecyclerView.Adapter {

    private List<BuildSignInRewardType> rewards;
    /**
     * Icon edge length in pixels used when the list holds exactly one reward; twoSize covers two
     * rewards and moreSize three or more.
     */
    private int oneSize;
    private int twoSize;
    private int moreSize;
    /**
     * Top margin in pixels for three or four rewards; five or more use the y20 dimension instead,
     * and one and two use their own fields.
     */
    private int otherTopMargin;

    private int twoTopMargin;

    private int oneTopMargin;

    public SignInRewardAdapter(List<BuildSignInRewardType> rewards) {
        super();
        this.rewards = rewards;
    }

    public void setOneSize(int oneSize) {
        this.oneSize = oneSize;
    }

    public void setTwoSize(int twoSize) {
        this.twoSize = twoSize;
    }

    public void setMoreSize(int moreSize) {
        this.moreSize = moreSize;
    }

    public void setOtherTopMargin(int otherTopMargin) {
        this.otherTopMargin = otherTopMargin;
    }

    public void setTwoTopMargin(int twoTopMargin) {
        this.twoTopMargin = twoTopMargin;
    }

    public void setOneTopMargin(int oneTopMargin) {
        this.oneTopMargin = oneTopMargin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SignInRewardHolder) holder, position);
    }

    public SignInRewardHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.layout_dlg_sign_in_success_item, parent, false);
        return new SignInRewardHolder(v);
    }

    public void bindHolder(SignInRewardHolder holder, int position) {
        BuildSignInRewardType buildSignInRewardType = rewards.get(position);
        // Type 3 amounts go through CommonUtils.formatDuration and then formatSuffix, so the last
        // character of the formatted text is drawn smaller; other types show the raw number.
        if (buildSignInRewardType.getType() == 3) {
            String num = CommonUtils.formatDuration(buildSignInRewardType.getNum());
            holder.numText.setText(formatSuffix("x" + num));

        } else {
            holder.numText.setText("x" + buildSignInRewardType.getNum());
        }
        // Type 4 maps to its own icon here; codes outside 0 to 4 leave the background as it was.
        switch (buildSignInRewardType.getType()) {
            case 0:
                holder.typeImage.setBackgroundResource(R.drawable.icon_coin_big);
                break;
            case 1:
                holder.typeImage.setBackgroundResource(R.drawable.icon_quan_big);
                break;
            case 2:
                holder.typeImage.setBackgroundResource(R.drawable.icon_score_big);
                break;
            case 3:
                holder.typeImage.setBackgroundResource(R.drawable.icon_aim);
                break;
            case 4:
                holder.typeImage.setBackgroundResource(R.drawable.icon_cash_redpackage);
                break;
        }
        // The cast requires the icon's parent to be a LinearLayout. Example: with two rewards each
        // icon is twoSize square with a 2dp right margin and 23sp text; with one it is oneSize
        // square with 30sp text.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.typeImage.getLayoutParams();
        if (rewards.size() == 1) {
            imageParams.height = oneSize;
            imageParams.width = oneSize;
            holder.numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        } else if (rewards.size() == 2) {
            imageParams.height = twoSize;
            imageParams.width = twoSize;
            imageParams.setMargins(0, 0, dpToPx(2), 0);
            holder.numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        } else {
            imageParams.height = moreSize;
            imageParams.width = moreSize;
            imageParams.setMargins(0, 0, dpToPx(2), 0);
            holder.numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        holder.typeImage.setLayoutParams(imageParams);
        // The type layout's parent must be a RelativeLayout for this cast. Sizes 1 and 2 use their
        // fields, 5 or more the y20 dimension, and 3 or 4 use otherTopMargin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.typeLayout.getLayoutParams();
        if (rewards.size() == 1) {
            layoutParams.topMargin = oneTopMargin;
        } else if (rewards.size() == 2) {
            layoutParams.topMargin = twoTopMargin;
        }else if (rewards.size() >= 5){
            layoutParams.topMargin = ResourceUtil.getDimenPx(R.dimen.y20);
        }else {
            layoutParams.topMargin = otherTopMargin;
        }

        holder.typeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * Replaces the held list and redraws all rows, since a size change can alter every row's icon
     * size, text size and margins, not only the rows added or removed.
     */
    public void setRewards(List<BuildSignInRewardType> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    class SignInRewardHolder extends RecyclerView.ViewHolder {

        TextView numText;
        ImageView typeImage;
        LinearLayout typeLayout;

        public SignInRewardHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.reward_num_text);
            typeImage = itemView.findViewById(R.id.type_img);
            typeLayout = itemView.findViewById(R.id.type_layout);
        }
    }

    // Shrinks the last character of the text
    public CharSequence formatSuffix(String str) {
        // Spans only the final character at 60% of the normal size, leaving everything before it
        // full size; an empty string would give a start of -1, which setSpan rejects, but callers
        // here always pass text beginning with "x".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
        spannableStringBuilder.setSpan(sizeSpan, str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Uses the top activity's display metrics rather than a stored context, and truncates the
     * result toward zero.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Platform.getInstance().getTopActivity().getResources().getDisplayMetrics());
    }
}

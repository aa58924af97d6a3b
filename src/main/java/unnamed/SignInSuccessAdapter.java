/*
 * Lists sign-in rewards in RecyclerView rows that use the same item layout as SignInRewardAdapter,
 * but with the small icons and with sizes written into the code. Each holder fixes its icon size,
 * right margin and text size at construction from the list size at that moment. Each bind then
 * sets the amount text, the icon and the type layout's top margin, which is also picked by list
 * size. Inflation uses the top activity; dp conversion uses the constructor's context.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class SignInSuccessAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BuildSignInRewardType> rewards;

    public SignInSuccessAdapter(Context context, List<BuildSignInRewardType> rewards) {
        super();
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SignInSuccessHolder) holder, position);
    }

    public SignInSuccessHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.layout_dlg_sign_in_success_item, parent, false);
        return new SignInSuccessHolder(v);
    }

    public void bindHolder(SignInSuccessHolder holder, int position) {
        BuildSignInRewardType buildSignInRewardType = rewards.get(position);
        // Type 3 replaces this text with the formatted duration; codes outside 0 to 3 set no icon
        // and keep the previous background.
        holder.numText.setText("x" + buildSignInRewardType.getNum());
        switch (buildSignInRewardType.getType()) {
            case 0:
                holder.typeImage.setBackgroundResource(R.drawable.icon_coin);
                break;
            case 1:
                holder.typeImage.setBackgroundResource(R.drawable.icon_quan);
                break;
            case 2:
                holder.typeImage.setBackgroundResource(R.drawable.icon_score);
                break;
            case 3:
                String num = CommonUtils.formatDuration(buildSignInRewardType.getNum());
                holder.numText.setText("x" + num);
                holder.typeImage.setBackgroundResource(R.drawable.icon_aim);
                break;
        }
        // The cast requires the type layout to sit in a RelativeLayout. Top margin comes from the
        // y103 dimension for one reward, y20 for two and y35 for three or more.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.typeLayout.getLayoutParams();
        if (rewards.size() == 1) {
            layoutParams.topMargin = ResourceUtil.getDimenPx(R.dimen.y103);
        } else if (rewards.size() == 2) {
            layoutParams.topMargin = ResourceUtil.getDimenPx(R.dimen.y20);
        } else {
            layoutParams.topMargin = ResourceUtil.getDimenPx(R.dimen.y35);
        }
        holder.typeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    class SignInSuccessHolder extends RecyclerView.ViewHolder {

        TextView numText;
        ImageView typeImage;
        LinearLayout typeLayout;

        public SignInSuccessHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.reward_num_text);
            typeImage = itemView.findViewById(R.id.type_img);
            typeLayout = itemView.findViewById(R.id.type_layout);
            // The cast requires the icon's parent to be a LinearLayout. One reward: 39dp icon,
            // 19sp text, layout margins kept; two: 28dp, 2dp right margin, 17sp; three or more:
            // 21dp, 2dp, 12sp. At density 2.0, 21dp becomes 42px.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) typeImage.getLayoutParams();
            if (rewards.size() == 1) {
                imageParams.height = dpToPx(39);
                imageParams.width = dpToPx(39);
                numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            } else if (rewards.size() == 2) {
                imageParams.height = dpToPx(28);
                imageParams.width = dpToPx(28);
                imageParams.setMargins(0, 0, dpToPx(2), 0);
                numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                imageParams.height = dpToPx(21);
                imageParams.width = dpToPx(21);
                imageParams.setMargins(0, 0, dpToPx(2), 0);
                numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            typeImage.setLayoutParams(imageParams);
        }
    }

    /**
     * Truncates toward zero, so 39dp at density 1.5 gives 58.5 and returns 58.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

/*
 * Fills a RecyclerView with one row per BuildSignInRewardType, each showing an "x"-prefixed amount
 * and an icon picked by the reward's type code. Rows are inflated from the top activity, while
 * pixel sizes come from the context given to the constructor. Icon size, its right margin and text
 * size are fixed once per holder when it is built, from the list size at that moment; binding only
 * changes the text and the icon.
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
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BuildSignInRewardType;

import java.util.List;

public class SignInNormalAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied; getItemCount and the single-item sizing in the holder both
     * read its current size.
     */
    private List<BuildSignInRewardType> rewards;

    public SignInNormalAdapter(Context context, List<BuildSignInRewardType> rewards) {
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
        bindHolder((SignInNormalHolder) holder, position);
    }

    public SignInNormalHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(Platform.getInstance().getTopActivity()).inflate(R.layout.layout_dlg_sign_in_normal_item, parent, false);
        return new SignInNormalHolder(v);
    }

    public void bindHolder(SignInNormalHolder holder, int position) {
        // Type 3 overwrites the plain count set here with CommonUtils.formatDuration of the same
        // number; type codes outside 0 to 3 match no case and keep whatever background the view
        // already had.
        BuildSignInRewardType buildSignInRewardType = rewards.get(position);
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
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    class SignInNormalHolder extends RecyclerView.ViewHolder {

        TextView numText;
        ImageView typeImage;

        public SignInNormalHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.reward_num_text);
            typeImage = itemView.findViewById(R.id.type_img);
            // A single reward gets a larger icon from the x80 dimension and 14sp text; any other
            // count gets a 20dp icon with a 6dp right margin and 12sp text. The casts require the
            // icon's parent to be a LinearLayout.
            if (rewards.size() == 1){

                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) typeImage.getLayoutParams();
                imageParams.height = ResourceUtil.getDimenPx(R.dimen.x80);
                imageParams.width = ResourceUtil.getDimenPx(R.dimen.x80);
                typeImage.setLayoutParams(imageParams);
                imageParams.setMargins(0,0,dpToPx(3),0);

                numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }else {
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) typeImage.getLayoutParams();
                imageParams.height = dpToPx(20);
                imageParams.width = dpToPx(20);
                imageParams.setMargins(0,0,dpToPx(6),0);
                typeImage.setLayoutParams(imageParams);
                numText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
    }

    /**
     * Converts dp to pixels with the context's display density and truncates, so at density 1.5,
     * 3dp gives 4.5 and returns 4.
     */
    private int dpToPx(int dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

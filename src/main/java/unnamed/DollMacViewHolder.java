/*
 * Fills a header row for one multi-room machine. It shows the machine's picture loaded at a fixed
 * width, its name and an emphasised child-room count. Coin and score price blocks are shown or
 * hidden according to the currency type and the amounts. The row has no click handling; bindData
 * is its only entry point and does nothing when given null data.
 */
package unnamed;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.RoomListChildrenData;

public class DollMacViewHolder extends RecyclerView.ViewHolder {

    private ImageView headImage;
    private TextView nameText;
    private TextView priceText;
    private TextView numText;
    private TextView scoreText;
    private RelativeLayout scoreLayout;// 积分布局
    private RelativeLayout coinLayout;// 游戏币布局
    /**
     * Hidden together with the coin block whenever the coin block is hidden.
     */
    private View dividerView;// 分隔线

    public DollMacViewHolder(View itemView) {
        super(itemView);

        headImage = (ImageView) itemView.findViewById(R.id.img_dolls_mac_headimg);
        nameText = (TextView) itemView.findViewById(R.id.tv_dolls_mac_name);
        priceText = (TextView) itemView.findViewById(R.id.tv_price);
        numText = (TextView) itemView.findViewById(R.id.tv_dolls_mac_num);
        scoreText = (TextView) itemView.findViewById(R.id.tv_item_recy_room_score);
        scoreLayout = (RelativeLayout) itemView.findViewById(R.id.rl_score);
        coinLayout = (RelativeLayout) itemView.findViewById(R.id.coin_layout);
        dividerView = itemView.findViewById(R.id.view_jiange);
    }

    public void bindData(RoomListChildrenData.DataBean data) {
        if (data == null) return;

        String headPic = data.getPic();
        // Width in pixels from dimen x101, passed so that the picture loads at that size.
        int headImageWidth = ResourceUtil.getDimen(R.dimen.x101);
        GlideUtil.displayWithSize(headPic, headImageWidth, headImage);

        String room_name = data.getRoomName();
        nameText.setText(room_name);

        int room_num = data.getChildNum();
        String str_num = ResourceUtil.formatString(R.string.total_dollmac_num, String.valueOf(room_num));
        SpannableString spanText = new SpannableString(str_num);
        RelativeSizeSpan size1 = new RelativeSizeSpan(1.2f);
        StyleSpan size2 = new StyleSpan(Typeface.BOLD);
        // The size and bold spans cover index 1 up to length-1, so the first and last characters
        // stay plain; for a 5-character string, indices 1 to 3 are emphasised. The formatted
        // string needs at least two characters for this range to be valid.
        spanText.setSpan(size1, 1, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(size2, 1, spanText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        numText.setText(spanText);

        // The try guards Integer.parseInt: a room cost that is not an integer string throws, and
        // the coin block then keeps its previous visibility.
        try {
            int currencyType = data.getCurrencyType();

            // 确定是否显示游戏币布局
            if (currencyType == 2 || Integer.parseInt(data.getRoomCost()) == 0) {
                coinLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                coinLayout.setVisibility(View.VISIBLE);
                priceText.setText(String.valueOf(data.getRoomCost()));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // 确定是否显示积分布局
        int room_score = data.getRoomScore();
        int roomCurrencyType = data.getCurrencyType();
        // Currency type 1 or a zero score hides the score block; for example, type 2 with a score
        // of 5 shows the block with the text "5".
        if (roomCurrencyType == 1 || room_score == 0) {
            scoreLayout.setVisibility(View.GONE);
        } else {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreText.setText(String.valueOf(room_score));
        }
    }

}

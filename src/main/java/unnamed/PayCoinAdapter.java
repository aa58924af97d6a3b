/*
 * Binds the payment options list, where each PayCoin's item type picks a layout and a branch in
 * convert. Type 0 shows a plain coin pack with an optional bonus and a price, and type 1 is a
 * divider line. Types 2, 3 and 4 share the super layout and fill the same view ids, with text from
 * the item and drawables chosen by the item's getType through three lists built in the
 * constructor. Coin counts and bonuses pass through buildSpannedText, which shrinks the first and
 * last characters.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.wawa.R;
import com.valrotra.wawa.model.Coin;
import com.valrotra.wawa.model.GiftPackageCoin;
import com.valrotra.wawa.model.PayCoin;
import com.valrotra.wawa.model.PaySuperCoin;
import com.valrotra.wawa.model.SuperCoin;

import java.util.ArrayList;
import java.util.List;

public class PayCoinAdapter extends MultiItemAdapter<PayCoin, ItemViewHolder> {

    /**
     * The three lists are read by index type - 1, so type 1 uses the first entry. The background
     * lists hold four entries and the mark list holds three.
     */
    private List<Integer> topBgIds = new ArrayList<>();
    private List<Integer> bottomBgIds = new ArrayList<>();
    private List<Integer> markIds = new ArrayList<>();


    public PayCoinAdapter(List<PayCoin> data) {
        super(data);
        topBgIds.add(R.drawable.pay_week_bg_t);
        topBgIds.add(R.drawable.pay_mouth_bg_t);
        topBgIds.add(R.drawable.pay_first_bg_t);
        topBgIds.add(R.drawable.pay_love_bg_t);

        bottomBgIds.add(R.drawable.pay_week_bg_b);
        bottomBgIds.add(R.drawable.pay_mouth_bg_b);
        bottomBgIds.add(R.drawable.pay_first_bg_b);
        bottomBgIds.add(R.drawable.pay_love_bg_b);

        markIds.add(R.drawable.pay_super_week_mark);
        markIds.add(R.drawable.pay_super_mouth_mark);
        markIds.add(R.drawable.pay_super_first_mark);

        // item types: 0 coin, 1 line, 2 super coin, 3 paid super coin, 4 gift package
        addItemType(0, R.layout.item_payselect_normal);
        // Types 2, 3 and 4 share one layout, which is why their branches in convert set the same
        // view ids.
        addItemType(2, R.layout.item_payselect_super);
        addItemType(4, R.layout.item_payselect_super);
        addItemType(3, R.layout.item_payselect_super);
        addItemType(1, R.layout.item_line);
    }

    @Override
    protected void convert(ItemViewHolder helper, PayCoin item) {
        int remain = item.getItemType();
        switch (remain) {
            case 0:
                Coin coin = (Coin) item;
                if (null != coin) {
                    helper.setText(R.id.tv_coin, buildSpannedText(ResourceUtil.formatString(R.string.paycoin_num, String.valueOf(coin.getCoins()))));
                    final TextView tvBonus = (TextView) helper.getView(R.id.tv_bonus);
                    // A bonus of zero or less hides the bonus view. Otherwise the bonus is shown
                    // with the send_coin_num text.
                    if (coin.getBonus() > 0) {
                        tvBonus.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_bonus, buildSpannedText(ResourceUtil.formatString(R.string.send_coin_num, String.valueOf(coin.getBonus()))));
                    } else {
                        tvBonus.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_pay_money_num, ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatFen(coin.getPrice())));
                    // A null or empty picture is turned into "" before it is handed to
                    // GlideUtil.display.
                    String picture = (StringUtil.isNotEmpty(coin.getPicture())) ? coin.getPicture() : "";
                    ImageView imageView = (ImageView) helper.getView(R.id.img);
                    GlideUtil.display(picture, imageView);
                }
                break;
            case 1:
                View view = helper.getView(R.id.img_line);
                view.setLeft(46);
                view.setRight(46);
                break;
            case 2:
                SuperCoin superCoin = (SuperCoin) item;
                if (null != superCoin) {
                    helper.setText(R.id.tv_super_coin_name, (StringUtil.isNotEmpty(superCoin.getCardName())) ? superCoin.getCardName() : "");
                    helper.setText(R.id.tv_super_coin_mark, (StringUtil.isNotEmpty(superCoin.getSuperscript())) ? superCoin.getSuperscript() : "");
                    helper.setText(R.id.tv_super_coin, buildSpannedText(ResourceUtil.formatString(R.string.paycoin_num, String.valueOf(superCoin.getCoins()))));
                    // In this branch the bonus is always set and visible, even when it is zero,
                    // unlike types 0 and 4.
                    helper.setText(R.id.tv_super_coin_bonus, buildSpannedText(ResourceUtil.formatString(R.string.send_coin_num, String.valueOf(superCoin.getBonus()))));
                    helper.setText(R.id.tv_pay_super_coin_money_num, ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatFen(superCoin.getPrice())));
                    helper.setText(R.id.tv_super_coin_hint, (StringUtil.isNotEmpty(superCoin.getDescription())) ? superCoin.getDescription() : "");
                    int type = superCoin.getType();
                    // The size check allows types up to the list size. With three marks,
                    // types 1 to 3 get a drawable and type 4 gets -1. A type of 0 passes the
                    // check and then fails on index -1.
                    helper.setImageResource(R.id.img_super_coin_mark, markIds.size() >= type ? markIds.get(type - 1) : -1);
                    // Backgrounds have four entries, so type 4 gets the fourth top and bottom
                    // background even though the mark falls back to -1. For example, type 2 reads
                    // index 1 and uses pay_mouth_bg_t and pay_mouth_bg_b.
                    helper.setBackgroundResource(R.id.layout_top, topBgIds.size() >= type ? topBgIds.get(type - 1) : -1);
                    helper.setBackgroundResource(R.id.tv_pay_super_coin_money_num, bottomBgIds.size() >= type ? bottomBgIds.get(type - 1) : -1);
                }
                break;
            case 3:
                PaySuperCoin paySuperCoin = (PaySuperCoin) item;
                if (null != paySuperCoin) {
                    helper.setText(R.id.tv_super_coin_name, (StringUtil.isNotEmpty(paySuperCoin.getCardName())) ? paySuperCoin.getCardName() : "");
                    // A bought card shows the already_pay text in the coin slot and its remaining
                    // days in the bonus slot. The superscript is set without the empty check used
                    // in the other branches.
                    helper.setText(R.id.tv_super_coin_mark, paySuperCoin.getSuperscript());
                    helper.setText(R.id.tv_super_coin, R.string.already_pay);
                    // More than zero balance days gives remain_days with the count, so 5 gives
                    // remain_days filled with "5". Zero or fewer gives today_expire.
                    helper.setText(R.id.tv_super_coin_bonus, ((paySuperCoin.getBalanceDays() > 0) ? ResourceUtil.formatString(R.string.remain_days, String.valueOf(paySuperCoin.getBalanceDays())) : ResourceUtil.getString(R.string.today_expire)));
                    helper.setText(R.id.tv_pay_super_coin_money_num, ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatFen(paySuperCoin.getPrice())));
                    helper.setText(R.id.tv_super_coin_hint, (StringUtil.isNotEmpty(paySuperCoin.getDescription())) ? paySuperCoin.getDescription() : "");
                    int type = paySuperCoin.getType();
                    helper.setImageResource(R.id.img_super_coin_mark, markIds.size() >= type ? markIds.get(type - 1) : -1);
                    helper.setBackgroundResource(R.id.layout_top, topBgIds.size() >= type ? topBgIds.get(type - 1) : -1);
                    helper.setBackgroundResource(R.id.tv_pay_super_coin_money_num, bottomBgIds.size() >= type ? bottomBgIds.get(type - 1) : -1);
                }
                break;
            case 4:
                GiftPackageCoin giftPackageCoin = (GiftPackageCoin) item;
                if (null != giftPackageCoin) {
                    helper.setText(R.id.tv_super_coin_name, (StringUtil.isNotEmpty(giftPackageCoin.getGiftPackageName())) ? giftPackageCoin.getGiftPackageName() : "");
                    helper.setText(R.id.tv_super_coin_mark, (StringUtil.isNotEmpty(giftPackageCoin.getSuperscript())) ? giftPackageCoin.getSuperscript() : "");
                    helper.setText(R.id.tv_super_coin, buildSpannedText(ResourceUtil.formatString(R.string.paycoin_num, String.valueOf(giftPackageCoin.getCoins()))));
                    final TextView tvSuperBouns = (TextView) helper.getView(R.id.tv_super_coin_bonus);
                    // Same rule as type 0: the bonus view is hidden unless the bonus is above
                    // zero.
                    if (giftPackageCoin.getBonus() > 0) {
                        tvSuperBouns.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_super_coin_bonus, buildSpannedText(ResourceUtil.formatString(R.string.send_coin_num, String.valueOf(giftPackageCoin.getBonus()))));
                    } else {
                        tvSuperBouns.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_pay_super_coin_money_num, ResourceUtil.formatString(R.string.yuan, MoneyFormatUtil.formatFen(giftPackageCoin.getPrice())));
                    helper.setText(R.id.tv_super_coin_hint, (StringUtil.isNotEmpty(giftPackageCoin.getDescription())) ? giftPackageCoin.getDescription() : "");
                    int type = giftPackageCoin.getType();
                    // Same size check as the other cases. A type of zero passes the check and
                    // then throws IndexOutOfBoundsException.
                    helper.setImageResource(R.id.img_super_coin_mark, markIds.size() >= type ? markIds.get(type - 1) : -1);
                    helper.setBackgroundResource(R.id.layout_top, topBgIds.size() >= type ? topBgIds.get(type - 1) : -1);
                    helper.setBackgroundResource(R.id.tv_pay_super_coin_money_num, bottomBgIds.size() >= type ? bottomBgIds.get(type - 1) : -1);
                }
                break;
        }
    }

    /**
     * Returns the text unchanged when it is empty, because a span over index 0 to 1 needs at least
     * one character. Otherwise the first and last characters are drawn at 80% of the normal size.
     * For a five-character string, characters 0 and 4 shrink and characters 1 to 3 stay full size.
     * For a one-character string, both spans cover the same character.
     */
    private CharSequence buildSpannedText(String text) {
        CharSequence result = text;
        if (!text.isEmpty()) {
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            result = ss;
        }
        return result;
    }
}

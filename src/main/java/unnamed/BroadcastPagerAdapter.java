/*
 * Feeds a ViewPager with broadcast cards that repeat without end: getCount reports
 * Integer.MAX_VALUE for any non-empty list, and instantiateItem maps each pager position onto the
 * list with a modulo, inflating a new card with avatar, message text and doll image. Taps on a
 * card go to the registered OnBroadcastClickListener with the wrapped list index. destroyItem
 * removes the same view instance that instantiateItem returned, which is what isViewFromObject
 * compares by identity.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotra.showuilib.ui.custom.RoundImageView;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.BroadcustData;

import java.util.List;

public class BroadcastPagerAdapter extends PagerAdapter {

    Context context;

    List<BroadcustData> broadcasts;

    OnBroadcastClickListener listener;

    String placeholderUrl= "https://images.media.example/misc/1502894024145image_20170816223344";
    String placeholderDollUrl= "https://images.media.example/misc/1502894024145image_20170816223344";

    LayoutInflater inflater;

    public BroadcastPagerAdapter(Context context, List<BroadcustData> broadcasts){
        this.context = context;
        this.broadcasts = broadcasts;
        this.inflater = LayoutInflater.from(context);
    }

    public List<BroadcustData> getBroadcasts() {
        return broadcasts;
    }

    /**
     * Only replaces the list reference; this method does not call notifyDataSetChanged, and later
     * positions are wrapped against the new size.
     */
    public void setBroadcasts(List<BroadcustData> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public void setOnBroadcastClickListener(OnBroadcastClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages; any other list gives Integer.MAX_VALUE, so the real
        // item count only matters through the modulo in instantiateItem.
        return broadcasts != null && broadcasts.size() > 0?Integer.MAX_VALUE:0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(broadcasts != null && broadcasts.size() > 0){
            // Example: pager position 7 with 3 broadcasts gives index 1. index and data are final
            // so the click listener below captures this card's values.
            final int index = position % broadcasts.size();
            final BroadcustData data = broadcasts.get(index);
            //加载视图
            View view = inflater.inflate(R.layout.home_broadcust,null);
            RoundImageView ivAvatar = view.findViewById(R.id.iv_broadcst_avatar);
            TextView tvMsg = view.findViewById(R.id.tv_broadcst_msg);
            ImageView ivDoll = view.findViewById(R.id.iv_broadcst_doll);
            //显示图片
            GlideUtil.displayWithSizePlaceholder(data.getAvatar(), ResourceUtil.getDimenPx(R.dimen.x132), ivAvatar, com.valrotra.lib.R.drawable.edit_profile_head_portrait);
            //显示文字
            tvMsg.setText(data.getBroadCastContent());
            //显示娃娃图片
            GlideUtil.displayWithSizePlaceholder(data.getDollPic(), ResourceUtil.getDimenPx(R.dimen.x165), ivDoll, com.valrotra.lib.R.drawable.edit_profile_head_portrait);

            // The card is attached to the container before it is returned, which is what the pager
            // expects from instantiateItem.
            container.addView(view);
            //处理点击事件
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // listener is read at click time, so a listener set after the card was built
                    // still receives the tap.
                    if(listener != null){
                        listener.onBroadcastClick(index,data);
                    }
                }
            });
            return view;
        }else{
            // Reached only for a null or empty list, where getCount already reports 0.
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public interface OnBroadcastClickListener{
        void onBroadcastClick(int position, BroadcustData data);
    }

}

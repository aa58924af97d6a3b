/*
 * Shows a fixed list of prebuilt views as pager pages: instantiateItem adds the view at the given
 * position to the container and returns it, destroyItem removes it again, and getItemPosition
 * returns POSITION_NONE so every page is rebuilt on notifyDataSetChanged.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//通用的适配器类支持多个view对象
public class ListPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ListPagerAdapter(List<View> tData){
        this.views = tData;
    }

    @Override
    public int getCount(){
        //最大条目数
        return views == null || views.size() <= 0?0:views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj){
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        if(container != null){
            container.removeView((View)object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        if(container != null){
            container.addView(views.get(position));
        }
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

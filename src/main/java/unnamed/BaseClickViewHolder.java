/*
 * Base row holder that turns a click into an item-child callback: onClick reads the adapter
 * position from the clicked view's Integer tag and passes clickView, not the clicked view, with
 * that position to the listener. Nothing happens until a subclass sets clickView.
 */
package unnamed;

import android.view.View;

public abstract class BaseClickViewHolder extends BaseViewHolder implements View.OnClickListener {
    private static String TAG = "MyViewHolder";
    protected ItemChildClickListener listener;
    protected View clickView;  //子View
    public BaseClickViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void onClick(View v) {
        Logger.debug(TAG,"=======>onClick 1");
        if (null != clickView) {
            try {
                // A missing or non-Integer tag throws here and is caught below, so no callback
                // fires.
                int position = (Integer) v.getTag();
                Logger.debug(TAG,"=======>onClick 2");
                if (null != listener) {
                    listener.onItemChildClick(clickView, position);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void setItemClickListener(ItemChildClickListener listener) {
            this.listener = listener;
    }
}

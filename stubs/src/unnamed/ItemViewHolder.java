// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder under the name the multi-type and layout adapters give it.
package unnamed;

import android.view.View;

public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}

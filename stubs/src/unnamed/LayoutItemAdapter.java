// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under the name the room list gives it: one layout, items bound through bindItem.
package unnamed;

public abstract class LayoutItemAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public LayoutItemAdapter(int layoutResId) {
        super(layoutResId, null);
    }

    protected String logTag = getClass().getSimpleName();

    protected abstract void bindItem(K holder, T item);

    @Override
    protected void convert(K holder, T item) {
        bindItem(holder, item);
    }
}

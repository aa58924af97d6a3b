/*
 * Base adapter that lays out an optional header row, an optional empty-list placeholder and the
 * data rows, and hands creating and binding each kind to overridable hooks. getItemCount and
 * getItemViewType both depend on headerEnabled and shouldShowEmpty, and getItemPosition undoes the
 * same offsets, so these three must change together. Subclasses supply createItemViewHolder and
 * override one of the bind hooks. After the first setData call, the first list passed in is kept
 * and refilled in place.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter
        <RecyclerView.ViewHolder> {
    /**
     * TYPE_FOOTER marks the empty-list placeholder row, not a row after the data.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;

    protected ItemChildClickListener itemClickListener;
    protected ItemChildActionListener itemLongClickListener;

    private List<T> data;
    /**
     * headerEnabled starts false and emptyEnabled starts true, so a new adapter with no data shows
     * exactly one placeholder row.
     */
    private boolean headerEnabled, emptyEnabled = true;
    private Object tag;
    /**
     * Holds the header holder most recently made by onCreateViewHolder.
     */
    protected RecyclerView.ViewHolder headerHolder;
    public String logTag = "BaseRcyclAdapter";

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(List<T> data) {
        setData(data);
    }

    public boolean isEmptyEnabled() {
        return emptyEnabled;
    }

    /**
     * Changing this does not notify the RecyclerView; the caller must refresh it afterwards.
     */
    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * Changing this does not notify the RecyclerView; the caller must refresh it afterwards.
     */
    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * The first call keeps the caller's list itself. Later calls clear that list and copy the new
     * contents into it, so getData keeps returning the first list. Nothing is notified here.
     */
    public void setData(List<T> data) {
        if (null == this.data) {
            this.data = data;
        } else {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Examples: header on and no data gives header at 0 and placeholder at 1. Header on with 3
     * items gives header at 0 and items at 1 to 3. Header off and no data gives the placeholder at
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerEnabled || shouldShowEmpty()) {
            if (headerEnabled && !shouldShowEmpty()) {
                if (0 == position) {
                    return TYPE_HEADER;
                }
            } else if (!headerEnabled && shouldShowEmpty()) {
                if (0 == position) {
                    return TYPE_FOOTER;
                }
            } else {
                if (0 == position) {
                    return TYPE_HEADER;
                } else if (1 == position) {
                    return TYPE_FOOTER;
                }
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        int ret = 0;
        if (shouldShowEmpty()) {
            ++ret;
        }
        if (headerEnabled) {
            ++ret;
        }
        if (null != data) {
            ret += data.size();
        }
        return ret;
    }

    /**
     * The header and placeholder types only apply while that row is actually shown. Every other
     * view type goes to createItemViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerEnabled && TYPE_HEADER == viewType) {
            headerHolder = createHeaderViewHolder(parent, viewType);
            return headerHolder;
        } else if (shouldShowEmpty() && TYPE_FOOTER == viewType) {
            return createDefaultViewHolder(parent, viewType);
        } else {
            final RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // In a staggered grid, the header or placeholder spans all columns only when it sits at
        // layout position 0.
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeaderViewHolder(holder, data);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(
                        holder.getLayoutPosition() == 0 ? true : false);
            }
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooterViewHolder(holder);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(
                        holder.getLayoutPosition() == 0 ? true : false);
            }
        } else {
            // The data index comes from the holder's layout position minus the offsets, not from
            // the position argument.
            int itemPosition = getItemPosition(holder);
            bindItemViewHolder(holder, data.get(itemPosition), itemPosition);
        }
    }

    /**
     * Returns no holder. A subclass that enables the header must override this.
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Inflates the placeholder layout using the top activity from Platform as the inflater
     * context.
     */
    public RecyclerView.ViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return new DefaultImageViewHolder(LayoutInflater.from(Platform.getInstance().getTopActivity())
                .inflate(R.layout.item_recy_default, parent, false));
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Subclasses bind their rows under one of three names: bindItemViewHolder, bindItem or
     * bindViewHolder.
     */
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, T data, int position) {
        bindItem(holder, data, position);
    }

    public void bindItem(RecyclerView.ViewHolder holder, T data, int position) {
        bindViewHolder(holder, data, position);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, T data, int position) {
    }

    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, List<T> data) {
    }

    public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }

    public void setItemClickListener(ItemChildClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(ItemChildActionListener listener) {
        itemLongClickListener = listener;
    }

    // Maps the adapter position to an index in the data list, skipping header and empty view
    public int getItemPosition(RecyclerView.ViewHolder holder) {
        // Example: with the header on and 5 items, layout position 3 maps to data index 2.
        int layoutPosition = holder.getLayoutPosition();
        if (headerEnabled) {
            --layoutPosition;
        }
        if (shouldShowEmpty()) {
            --layoutPosition;
        }
        return layoutPosition;
    }

    public void onDataReset() {
    }

    // The empty view is shown only when enabled and there is no data
    private boolean shouldShowEmpty() {
        return emptyEnabled && (null == data || data.size() == 0);
    }
}

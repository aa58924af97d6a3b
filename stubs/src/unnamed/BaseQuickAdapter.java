// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: inflates one layout per item, makes the holder type that the subclass names, binds the item through convert, and adds header, footer and empty views around the data.
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends ItemAdapter<T, K> {
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    /** The list's context, set once items are made. */
    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private SpanSizeLookup spanSizeLookup;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Binds item to helper; subclasses override this. */
    protected void convert(K helper, T item) {
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setNewData(data);
    }

    public void addItem(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
    }

    public void addItems(List<T> items) {
        data.addAll(items);
        notifyItemRangeInserted(data.size() - items.size() + getHeaderLayoutCount(), items.size());
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footer.getParent() != null) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** Shown in place of the items while there are none. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(parent.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(LayoutInflater.from(parent.getContext()).inflate(layoutResId, emptyLayout, false));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // While the empty view shows, headers and footers still count here; the library by default
        // shows the empty view alone.
        return getHeaderLayoutCount() + (showsEmpty() ? 1 : data.size()) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        int count = showsEmpty() ? 1 : data.size();
        if (index >= count) {
            return FOOTER_VIEW;
        }
        return showsEmpty() ? EMPTY_VIEW : getDefItemViewType(index);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return (K) new BaseViewHolder(detach(headerLayout));
            case FOOTER_VIEW:
                return (K) new BaseViewHolder(detach(footerLayout));
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(detach(emptyLayout));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (position < 0) {
                    return;
                }
                // No child views are registered, so the whole item counts as the clicked child.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    /** Header, footer and empty view take a whole row of a grid; items take what the SpanSizeLookup says. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }

    // Makes the holder class that the subclass names as K, with its (View) constructor.
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        Class<?> holderClass = BaseViewHolder.class;
        search:
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        holderClass = (Class<?>) argument;
                        break search;
                    }
                }
            }
        }
        try {
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (Exception e) {
            // The library falls back to a plain BaseViewHolder when K cannot be made; this stub
            // throws instead.
            throw new IllegalStateException("cannot make " + holderClass.getName(), e);
        }
    }
}

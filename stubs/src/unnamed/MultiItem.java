// Stand-in for the adapter library's multi-item entity (BaseRecyclerViewAdapterHelper's MultiItemEntity), under the name the app imports.
package unnamed;

/**
 * An item of a list whose rows have several layouts; the item type picks the layout.
 */
public interface MultiItem {

    int getItemType();
}

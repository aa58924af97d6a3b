package unnamed;

/**
 * An item of a list whose rows have several layouts; the item type picks the layout.
 */
public interface MultiItem {

    int getItemType();
}

package unnamed;

/**
 * Told the address picked: its full text, province, city and area.
 */
public interface RegionSelectListener {
    /**
     * The three parts come in order from largest region to smallest.
     */
    void onRegionSelected(String address, String province, String city, String area);
}

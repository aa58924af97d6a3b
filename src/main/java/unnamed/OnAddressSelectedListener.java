/*
 * Receives a picked address as joined text plus its three parts.
 */
package unnamed;

public interface OnAddressSelectedListener {
    void onAddressSelected(String address,String province,String city,String qu);
}

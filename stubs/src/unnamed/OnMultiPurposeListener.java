// Stand-in for SmartRefreshLayout's OnMultiPurposeListener (as the app names it); only named as a type here.
package unnamed;

public interface OnMultiPurposeListener {
}

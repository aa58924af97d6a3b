// Stand-in for SmartRefreshLayout's RefreshInternal (as the app names it): the base of headers and footers.
package unnamed;

public interface RefreshComponentBase {
}

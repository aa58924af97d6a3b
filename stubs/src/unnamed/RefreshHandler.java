// Stand-in for CommonPullToRefresh's PtrDefaultHandler under the name the list fragments give it.
package unnamed;

public abstract class RefreshHandler extends PullRefreshHandler {
}

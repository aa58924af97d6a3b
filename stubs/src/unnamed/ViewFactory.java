// Stand-in for CommonPullToRefresh's FootViewAdder (as the app names it): inflates a layout as the list's footer.
package unnamed;

import android.view.View;

public interface ViewFactory {

    View createView(int layoutId);
}

package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface RefreshFooterCreator2 {
    /**
     * Builds a RefreshFooter2 for the given layout. It must never return null.
     */
    @NonNull
    RefreshFooter2 createRefreshFooter(Context context, RefreshLayout layout);
}

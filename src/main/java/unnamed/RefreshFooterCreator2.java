package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public interface RefreshFooterCreator2 {
    /**
     * Builds a RefreshFooter for the given layout. It must never return null.
     */
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}

/*
 * Factory callback that builds a non-null RefreshFooter for a context and layout.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Footer 布局构建器
 */
public interface RefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}

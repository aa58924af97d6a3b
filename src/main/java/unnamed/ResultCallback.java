/*
 * Success and failure callback that tags each result with the page scroll direction, plus a nested
 * listener for plain string results.
 */
package unnamed;

import com.valrotra.wawa.activities.newroom.model.PageScrollDirection;

public interface ResultCallback<T> {
    void onSuccess(T data, PageScrollDirection direction);
    void onFailed(int code, String s, String message);

    interface Listener {
        void onResult(String result);

        void onResult(String result, String detail);
    }
}

package unnamed;

import com.valrotra.lib.model.Result;

/**
 * Callback that receives one Result.
 */
public interface ResultCallback2 {
    void onResult(Result result);
}

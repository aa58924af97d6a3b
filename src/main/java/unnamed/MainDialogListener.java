/*
 * Callback that receives loaded main dialog data and a completion signal.
 */
package unnamed;

import com.valrotra.wawa.model.MainDialogData;

import java.util.List;

public interface MainDialogListener {
    void onDialogsLoaded(List<MainDialogData> dialogDataList);

    void onFinished();
}

package unnamed;

import android.view.View;

/**
 * Told which button of the claw-success panel was pressed.
 */
public interface ClawSuccessOperationAreaCallback {
    void onOperationClick(View view, boolean flag);
}

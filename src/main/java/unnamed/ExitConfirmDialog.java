package unnamed;

import android.view.View;

import com.valrotra.wawa.activities.HandleActivity;
import com.valrotra.wawa.widget.dialog.DlgClickListener;

/**
 * Asks whether to quit the game; confirming leaves the room screen, cancelling closes the dialog.
 */
public class ExitConfirmDialog extends SettleAccountDialog implements DlgClickListener<View, View> {

    private final HandleActivity activity;

    public ExitConfirmDialog(HandleActivity activity) {
        super(activity, false, DlgFlag.QUIT_GAME, null);
        this.activity = activity;
        listener = this;
    }

    @Override
    public void onClickWithValue(DlgFlag dlgFlag, View view) {
        dismiss();
        activity.toFromActivity();
    }

    @Override
    public void onClickWithKey(DlgFlag dlgFlag, View view) {
    }
}

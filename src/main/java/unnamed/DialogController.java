package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks every AlertDialog handed to a controller in one static list so dismissAll can close them
 * together; the same dialog is never listed twice.
 */
public class DialogController {
    private static List<AlertDialog> dialogs = new ArrayList<>();

    private AlertDialog dialog;

    public DialogController(AlertDialog alertDialog) {
        this.dialog = alertDialog;
        if (!dialogs.contains(alertDialog)) {
            dialogs.add(alertDialog);
        }
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialogs.remove(d);
            }
        });
    }

    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // The dialog leaves the list whether or not it was showing.
        dialogs.remove(this.dialog);
    }

    public static void dismissAll() {
        if (dialogs.size() != 0) {

            AlertDialog dialog = null;
            for (int i = 0; i < dialogs.size(); i++) {
                dialog = dialogs.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            dialogs.clear();

        }
    }
}

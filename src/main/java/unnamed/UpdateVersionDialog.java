/*
 * Wraps a progress dialog for a version update, showing a percentage bar and a cancel button that
 * reports to an UpdateListener. Each instance joins a static list on construction and leaves it on
 * dismiss, which lets closeAll dismiss every one still held. init must run before show,
 * setProgress or setButtonText, since it creates the dialog and looks up the views those methods
 * use.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrotra.lib.R;
import com.valrotra.lib.modules.VrHelper;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionDialog implements View.OnClickListener {

    /**
     * Shared by all instances; an instance stays here from construction until dismiss or closeAll,
     * even if it was never shown.
     */
    private static List<UpdateVersionDialog> openDialogs = new ArrayList<>();
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView cancelButton;
    private boolean cancelable = false;
    private UpdateListener listener;

    public UpdateVersionDialog(boolean cancelable) {
        this.cancelable = cancelable;
        openDialogs.add(this);
    }

    public static void closeAll(){
        // Any exception from dismissing is printed and reported through VrHelper.onEvent instead
        // of propagating.
        try{
            if(openDialogs != null && openDialogs.size() > 0) {
                // dismiss() removes each dialog from the list, so iterate over a copy
                for(UpdateVersionDialog dialog : new ArrayList<>(openDialogs)) {
                    dialog.dismiss();
                }
                openDialogs.clear();
            }
        }catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "UpdateVersionDlgWrapper closeAllDlog");
        }
    }

    public void init(Context context, UpdateListener updateListener) {
        dialog = new Dialog(context, R.style.show_transparent_dialog);
        // The constructor's flag decides whether the dialog can be cancelled with the back key.
        dialog.setCancelable(cancelable);
        this.listener = updateListener;

        View layout = View.inflate(context, R.layout.dlg_update_version, null);

        progressBar = (ProgressBar) layout.findViewById(R.id.pb_bar);
        percentText = (TextView) layout.findViewById(R.id.tv_current_percent);
        cancelButton = (TextView) layout.findViewById(R.id.tv_bottom_btn_cancle);

        cancelButton.setOnClickListener(this);

        dialog.setContentView(layout);
    }

    public void show() {
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        openDialogs.remove(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom_btn_cancle) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public void setProgress(int percent) {
        progressBar.setProgress(percent);
        // For example, 42 sets the bar to 42 and the label to 42%.
        percentText.setText(percent+"%");
    }

    public void setButtonText(int resId){
        cancelButton.setText(resId);
    }

    public interface UpdateListener {
        void onCancel();
        void onDismiss();
    }
}

/*
 * A dialog that shows a single message and closes on back or on a touch outside it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.valrotra.wawa.R;

public class MessageDialog extends Dialog {

    private TextView messageView;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_only_tv);
        messageView = (TextView) findViewById(R.id.tv_msg);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * messageView is assigned in onCreate, so this works only after the dialog has been shown.
     * Calling it earlier dereferences null.
     */
    public void setMessage(String message){
        messageView.setText(message);
    }
}

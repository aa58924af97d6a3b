/*
 * Shows a short message in a dialog whose content is a styled TextView built in onCreate, then
 * closes itself one second later. The text comes from setMessage, which stores it in a field so
 * onCreate can apply it when the dialog is first created, and which updates the view directly once
 * it exists.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.widget.TextView;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

public class AutoDismissMessageDialog extends Dialog {
    private TextView messageView;
    private String message;
    /**
     * These padding values are computed once per instance from dp2px when the object is
     * constructed, and onCreate applies them to the message view.
     */
    private int paddingTop = MyController.uiHelper.dp2px(25);
    private int paddingBottom = MyController.uiHelper.dp2px(32);
    private int paddingHorizontal = MyController.uiHelper.dp2px(7);

    public AutoDismissMessageDialog() {
        super(Platform.getInstance().getTopActivity(), R.style.customDialog);
    }

    public AutoDismissMessageDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new TextView(Platform.getInstance().getTopActivity());
        messageView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        messageView.setWidth(MyController.uiHelper.dp2px(200));
        messageView.setBackgroundResource(R.drawable.round_rectangle_bg);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(R.color.C_686767));
        messageView.setText(message);
        setContentView(messageView);
        // The 1000 ms delay starts when onCreate runs, not when setMessage is called. The runnable
        // is posted through the view, so dismiss runs on that view's message queue.
        messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1000);
    }

    /**
     * The message is kept and applied in onCreate when messageView is created, so it may be set
     * before or after show.
     */
    public void setMessage(String msg) {
        message = msg;
        if (messageView != null) {
            messageView.setText(msg);
        }
    }
}

/*
 * Shows a centered, short-duration toast whose view is a styled TextView created in the
 * constructor. setMessage only replaces that view's text, so it can be called before or after
 * show.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

public class MessageToast extends Toast {
    private TextView messageView;
    private int paddingTop = MyController.uiHelper.dp2px(25);
    private int paddingBottom = MyController.uiHelper.dp2px(32);
    private int paddingHorizontal = MyController.uiHelper.dp2px(7);

    public MessageToast(Context context) {
        super(context);
        // The view is built from the top activity returned by Platform, not from the context
        // parameter, which only goes to the Toast superclass.
        messageView = new TextView(Platform.getInstance().getTopActivity());
        messageView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        messageView.setWidth(MyController.uiHelper.dp2px(200));
        messageView.setBackgroundResource(R.drawable.round_rectangle_bg);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        messageView.setTextColor(Platform.getInstance().getTopActivity().getResources().getColor(R.color.C_686767));
        setView(messageView);
        setDuration(LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public void setMessage(String msg) {
        if (messageView != null) {
            messageView.setText(msg);
        }
    }
}

/*
 * A chat input dialog that sits at the bottom of the screen across its full width, takes one line
 * of text and passes the trimmed text to a DlgClickListener under the CHAT_INPUT flag. The
 * constructor places and sizes the window. onCreate inflates the layout and wires the send button.
 * show() posts a delayed task that opens the soft keyboard. If the text is empty or only
 * whitespace, a toast appears and the dialog stays open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.coindozer.SJText;
import com.valrotra.wawa.widget.SJEditText;
import com.valrotra.wawa.widget.dialog.DlgClickListener;

public class ChatInputDialog extends Dialog implements View.OnClickListener {


    protected DlgClickListener listener;
    protected DlgClickListener.DlgFlag flag = DlgClickListener.DlgFlag.DEFAULT;


    private SJEditText inputView;
    private SJText sendView;


    public ChatInputDialog(Context context, DlgClickListener.DlgFlag flag, DlgClickListener listener) {
        super(context, R.style.customDialog);
        this.flag = flag;
        this.listener = listener;
        Window window = getWindow();
        // Zeroing the decor view padding lets the MATCH_PARENT width run edge to edge instead of
        // being inset by the theme's window padding.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_input_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        inputView = (SJEditText) findViewById(R.id.et_input);
        sendView = (SJText) findViewById(R.id.tv_send);

        sendView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Both checks are needed: "   " passes the first as non-empty text but fails the
                // second after trim(), so it gets the toast.
                if (inputView != null && StringUtil.isNotEmpty(inputView.getText())
                        && StringUtil.isNotEmpty(inputView.getText().toString().trim())) {
                    // Dismissal happens only when a listener is set, so valid text with a null
                    // listener leaves the dialog open and drops the text.
                    if (listener != null) {
                        listener.onClickWithValue(DlgClickListener.DlgFlag.CHAT_INPUT, inputView.getText().toString().trim());
                        dismiss();
                    }
                } else {
                    MyController.uiHelper.showToast(ResourceUtil.getString(R.string.please_input_right_message));
                }
                break;
            default:

                break;

        }
    }

    @Override
    public void show() {
        super.show();
        // The 100 ms delay runs the keyboard request after super.show() has put the window on
        // screen and inputView can take focus.
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                showKeyboard();
            }
        }, 100);
    }

    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputView, 0);
            // Clearing these flags lets the window take input focus and the keyboard.
            // ADJUST_RESIZE shrinks the layout so the input row stays above the keyboard. Any
            // exception is printed and the dialog stays up without a keyboard.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

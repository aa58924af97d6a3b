/*
 * Small helpers for the soft keyboard and clipboard. Hiding works from the decor view's window
 * token of an activity or dialog, and showing is delayed so the field is ready to take focus.
 * hideKeyboardOnOutsideTouch is meant to be called with each touch event: it hides the keyboard of
 * the given dialog or activity when a press lands outside the focused EditText.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 * 用于EditText失去焦点时自动隐藏键盘
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(final Activity activity) {
        // peekDecorView returns null before the window's decor view exists; in that case nothing
        // is hidden.
        final View v = activity.getWindow().peekDecorView();
        if (v != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard but uses the dialog's own window and context.
     */
    public static void hideDialogKeyboard(final Dialog dialog) {
        final View v = dialog.getWindow().peekDecorView();
        if (v != null) {
            final InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(final Context context, final EditText editText) {
        // Created on the calling thread, which therefore needs a Looper; the runnable runs on that
        // thread after 300 ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                // Places the cursor after the last character before showing the keyboard.
                editText.setSelection(editText.getText().toString().length());
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }, 300);
    }

    public static void copyToClipboard(Context context, String text) {
        // Below API 11 only the older android.text clipboard exists; newer versions set a
        // plain-text clip labeled "content".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("content", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only while the input method is active; this can show the keyboard as well as
        // hide it.
        if (manager.isActive()) {
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public static void hideKeyboardOnOutsideTouch(boolean autoHideKeyboard, View view, MotionEvent motionEvent, Object object) {
        if (autoHideKeyboard) {
            // Acts only on the initial press, and only when the given view is an EditText and a
            // target is given.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (view != null && (view instanceof EditText) && object != null) {
                    int coordinates[] = {0, 0};
                    view.getLocationInWindow(coordinates);
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    int left = coordinates[0];
                    int top = coordinates[1];
                    int bottom = top + view.getHeight();
                    int right = left + view.getWidth();
                    // Bounds are strict, so a press exactly on an edge counts as outside. Example:
                    // left 100 and width 200 give right 300; x 150 is inside, while x 300 hides
                    // the keyboard.
                    if (!((x > left) && (x < right) && (y > top) && (y < bottom))) {
                        // A target that is neither a Dialog nor an Activity is ignored.
                        if (object instanceof Dialog) {
                            Dialog dia = (Dialog) object;
                            hideDialogKeyboard(dia);
                        } else if (object instanceof Activity) {
                            Activity activity = (Activity) object;
                            hideKeyboard(activity);
                        }

                    }
                }
            }
        }

    }
}

/*
 * Breaks references that the system input method manager keeps to views, so that an activity can
 * be collected after it is destroyed. It reads three view fields by reflection and nulls each one
 * whose view belongs to the given context. The first view found from a different context ends the
 * scan.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFixer {


    /***
     * 解决输入法造成的泄漏
     * Will auto release mCurRootView, mServedView and mNextServedView if they
     * has same context with the params Context
     *
     * @param destContext the context you want to auto release, always be Activity Context
     */
    public static void clearInputMethodViewRefs(Context destContext){
        // Does nothing below API 22 or for a null context.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || destContext == null){
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) destContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null){
            return;
        }

        // Checked in this order; a field that is absent or unreadable only logs an error and the
        // loop moves on to the next name.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String s : fieldNames) {
            try {
                Field IMMViewField = inputMethodManager.getClass().getDeclaredField(s);
                if(IMMViewField == null){
                    return;
                }
                IMMViewField.setAccessible(true);
                Object obj = IMMViewField.get(inputMethodManager);
                // A null or non-View value is skipped without ending the loop.
                if (obj instanceof View) {
                    View v = (View) obj;
                    // Compared by identity, so only views created with exactly this context are
                    // released.
                    if (v.getContext() == destContext) {
                        // 如果是rootView，从focus IMM的标记中断开
                        IMMViewField.set(inputMethodManager, null);
                    } else {
                        // 不是，说明已经换了新的context,立即退出
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}

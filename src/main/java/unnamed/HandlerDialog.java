/*
 * Dialog base class that tracks every started HandlerDialog in static state: the most recently
 * started dialog, the set of started ones, and a queue of tasks that need an Activity. onStart
 * adds the dialog to the set and onStop removes it. When the queue is not empty, onStop posts a
 * delayed call to runPendingTask with the top activity, so queued tasks run one by one after
 * dialogs close.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;

public class HandlerDialog extends Dialog {
    private static String TAG = HandlerDialog.class.getSimpleName();
    /**
     * 当前正在显示的窗口
     */
    private static HandlerDialog currentDialog;
    private static HashSet<HandlerDialog> showingDialogs = new HashSet<>();
    private static Queue<ActivityTask> pendingTasks = new LinkedList<>();
    private Context context;

    public static HandlerDialog[] getShowingDialogs() {
        HandlerDialog[] arr = new HandlerDialog[showingDialogs.size()];
        showingDialogs.toArray(arr);
        return arr;
    }

    /**
     * The queue is cleared first so the onStop of each dismissed dialog finds nothing to schedule.
     * The array copy lets onStop remove entries from the set during the loop.
     */
    public static void dismissAll() {
        pendingTasks.clear();
        for (HandlerDialog dlg : getShowingDialogs()) {
            try {
                dlg.dismiss();
            } catch (IllegalArgumentException ex) {
                // Ignore failures on dismiss
            }
        }
    }

    public static void addPendingTask(ActivityTask pendingTask) {
        pendingTasks.offer(pendingTask);
    }

    /**
     * Runs at most one queued task, and only when no HandlerDialog is started. If one is, the task
     * stays queued. If the activity is null, the task is still polled and dropped.
     */
    public static void runPendingTask(Activity a) {
        if (showingDialogs.isEmpty()) {
            ActivityTask pendingTask = pendingTasks.poll();
            if (pendingTask != null && a != null) {
                pendingTask.run(a);
            }
        }
    }

    public static interface ActivityTask {
        void run(Activity a);
    }

    public static HandlerDialog getCurrentDialog() {
        return currentDialog;
    }

    public HandlerDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContext(context);
    }

    public HandlerDialog(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        Logger.debug(TAG, "onStart");
        currentDialog = this;
        showingDialogs.add(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop");
        if (currentDialog == this) {
            currentDialog = null;
        }
        showingDialogs.remove(this);

        // One task runs per stop. If that task shows a dialog, that dialog's own stop schedules
        // the next task.
        if (!pendingTasks.isEmpty()) {
            MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
                @Override
                public void execute() {
                    runPendingTask(Platform.getInstance().getTopActivity());
                }
            }, 500);
        }
    }
}

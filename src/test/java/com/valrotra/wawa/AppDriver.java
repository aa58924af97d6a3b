package com.valrotra.wawa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotra.wawa.activities.HomeActivity;
import com.valrotra.wawa.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/**
 * Drives the app in a test as Android would: starts the stand-in server, builds each activity the
 * app starts (pausing the one below), hands a finished activity's result back to the one that
 * asked for it, and waits for the app's network threads while idling the main looper.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    public static void startServer() {
        GameServer.startInProcess();
    }

    /** From the launcher through the WeChat sign-in (the stand-in hands back an auth code) to home. */
    public HomeActivity signIn() {
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        follow();
        click(R.id.tv_guide_skip);
        click(R.id.bt_selecelogin_wx);
        return waitFront(HomeActivity.class);
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    public Activity start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        intents.add(intent);
        c.setup();
        return c.get();
    }

    /** Runs the app until it is quiet: starts what it starts and closes what finishes. */
    public void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0; quiet < 6; ) {
            idle(60);
            boolean changed = false;
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i > 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            quiet = changed ? 0 : quiet + 1;
        }
    }

    private void close(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent started = intents.remove(i);
        Activity done = c.get();
        int code = Shadows.shadowOf(done).getResultCode();
        Intent data = Shadows.shadowOf(done).getResultIntent();
        c.pause().stop().destroy();
        if (i == stack.size()) {
            ActivityController<? extends Activity> below = stack.get(i - 1);
            Shadows.shadowOf(below.get()).receiveResult(started, code, data);
            below.restart().resume();
        }
    }

    /** Leaves the app: its screens close, so it goes to the background and closes its sockets. */
    public void leave() {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).destroy();
            intents.remove(i);
        }
        idle(0);
    }

    public <T extends Activity> T waitFront(final Class<T> cls) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(front());
            }
        });
        return cls.cast(front());
    }

    /** Idles and follows until cond holds (at most ten seconds). */
    public void until(Callable<Boolean> cond) {
        for (int i = 0; i < 100; i++) {
            try {
                if (cond.call()) {
                    return;
                }
            } catch (Exception e) {
                // not yet
            }
            follow();
        }
        try {
            assertTrue("condition not met; front " + front().getClass().getSimpleName(), cond.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void click(int id) {
        View v = view(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        v.performClick();
        follow();
    }

    /** Types into a field as a user would: it takes the focus, then the text. */
    public void type(int id, String text) {
        TextView field = (TextView) view(id);
        field.requestFocus();
        Shadows.shadowOf(front()).setCurrentFocus(field);
        field.setText(text);
    }

    /** Clicks the view childId in the row-th row shown by the list listId. */
    public void clickRow(int listId, int row, int childId) {
        View line = ((ViewGroup) view(listId)).getChildAt(row);
        assertNotNull("no row " + row, line);
        View v = childId == 0 ? line : line.findViewById(childId);
        v.performClick();
        follow();
    }

    /** Clicks the row of the list listId that shows text. */
    public void clickRowWith(int listId, String text) {
        ViewGroup list = (ViewGroup) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                clickRow(listId, i, 0);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the view childId in each row of the list listId. */
    public List<String> column(int listId, int childId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) view(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(childId);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a view of the dialog shown last. */
    public void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.findViewById(id).performClick();
        follow();
    }

    public View view(int id) {
        return front().getWindow().getDecorView().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}

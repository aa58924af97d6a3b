package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The first-use guides: an overlay on the top screen that lights up the views to look at, with a
 * button that closes it; the listener hears the step that the guide ends on.
 */
public class GuideHelper {

    private static void showOverlay(String tag, final Runnable onDismiss, View... targets) {
        GuideOverlay overlay = new GuideOverlay(tag);
        for (View target : targets) {
            if (target != null) {
                overlay.addGuide(target, GuideItem.SHAPE_RECT);
            }
        }
        overlay.addImage(R.drawable.guide_know, 0, 0, RelativeLayout.CENTER_IN_PARENT, 0, 0, 0, 0, true);
        overlay.setListener(new GuideOverlay.GuideListener() {
            @Override
            public void onShow(String tag) {
            }

            @Override
            public void onDismiss(String tag) {
                onDismiss.run();
            }
        });
        overlay.show();
    }

    /**
     * The home tabs: when the guide closes the listener hears DISMISSED, then DIALOG.
     */
    public static void show(MagicIndicator indicator, boolean showQuickClaw, final GuideListener listener) {
        showOverlay("HOME_TAB", new Runnable() {
            @Override
            public void run() {
                listener.onGuideStep(GuideStep.DISMISSED);
                listener.onGuideStep(GuideStep.DIALOG);
            }
        }, indicator);
    }

    /**
     * A doll's details: the button to send it, with its state beside.
     */
    public static void show(View target, TextView stateText, final GuideListener callback) {
        showOverlay("DOLL_DETAIL", new Runnable() {
            @Override
            public void run() {
                callback.onGuideStep(GuideStep.DISMISSED);
            }
        }, target, stateText);
    }

    /**
     * The first room of the home list; the listener hears RESET when the guide closes.
     */
    public static void showGuide(View itemView, final GuideListener listener) {
        showOverlay("ROOM_LIST", new Runnable() {
            @Override
            public void run() {
                listener.onGuideStep(GuideStep.RESET);
            }
        }, itemView);
    }

    /**
     * A room's camera button at the step given, which the callback hears back.
     */
    public static void showGuide(View cameraButton, final int step, boolean quickEnter, final GuideListener callback) {
        showOverlay(quickEnter ? "ROOM_QUICK" : "ROOM", new Runnable() {
            @Override
            public void run() {
                callback.onGuideFinish(step);
            }
        }, cameraButton);
    }

    /**
     * A hint at the view of that id on the top screen, lit up only with a background.
     */
    public static void showHint(int viewId, boolean withBackground, final GuideListener callback) {
        Activity activity = Platform.getInstance().getTopActivity();
        View target = withBackground && activity != null ? activity.findViewById(viewId) : null;
        showOverlay("HINT", new Runnable() {
            @Override
            public void run() {
                callback.onGuideFinish(GuideStep.DISMISSED);
            }
        }, target);
    }

    /**
     * The first doll of the list; the listener hears DOLL_ITEM when the guide closes.
     */
    public static void attachGuide(View clickView, final GuideListener listener) {
        showOverlay("DOLL_ITEM", new Runnable() {
            @Override
            public void run() {
                listener.onGuideStep(GuideStep.DOLL_ITEM);
            }
        }, clickView);
    }
}

/*
 * Builds and shows a step-by-step guide overlay. The constructor tag names both the GuideOverlay
 * and the stage, and showDelayed later picks one of three fixed image layouts by that stage.
 * Callers chain addStep to mark target views, can attach a listener through showWithCallback, then
 * call show or showDelayed. The images are added and the overlay is shown on the main thread after
 * the delay. isValidStage reads a stored per-stage flag that callers can check before building a
 * guide.
 */
package unnamed;

import android.view.View;

import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;

/**
 * 引导页的工具类
 *
 */
public class GuideManager {

    private static final String TAG = "GuideManager";
    /**
     * Shared by addStep and the posted runnable, so steps added before show end up in the same
     * overlay as the stage images.
     */
    private GuideOverlay guide;
    /**
     * Holds the constructor tag; only the three STAGE_ values below lead to any images being
     * added.
     */
    private String stage;
    public static final String STAGE_TIME_OUT_1 = "TIME_OUT_1"; //怪兽猎人倒计时
    public static final String STAGE_TIME_OUT_2 = "TIME_OUT_2"; //河马乐园倒计时
    public static final String STAGE_GAME_RULE="GAME_RULE"; //游戏规则

    /**
     * Constructor. Creates a new instance of {@link GuideOverlay}.
     *
     */
    public GuideManager(String tag) {
        guide = new GuideOverlay(tag);
        this.stage = tag;
    }

    public GuideManager addStep(View target, int shape) {
        guide.addGuide(target, shape);
        return this;
    }

    /**
     * Shows the guide view(s).
     */
    public void show() {
        showDelayed(0);
    }

    /**
     * Shows the guide view(s) after the specified delay milliseconds.
     */
    public void showDelayed(int delay) {
        Logger.debug(TAG, "--------展现引导页--------->1");
        // Runs on the main thread after delay milliseconds (show passes 0). The image additions
        // happen inside this runnable, so steps added before it runs are already in guide when
        // show is called.
        MyController.uiHelper.post2MainThreadDelayed(new AbstractRunnable() {
            @Override
            public void execute() {
                try {
                    switch (stage) {
                        case STAGE_GAME_RULE:
                            Logger.debug(TAG, "--------游戏规则的引导--------->");
                            // Four images are queued in this order, then show is called once on
                            // the overlay that the chain returns.
                            guide.addImage(R.drawable.guide_arrows_camera, ResourceUtil.getDimension(R.dimen.x274), ResourceUtil.getDimension(R.dimen.y283), 11, ResourceUtil.getDimension(R.dimen.y125), 0, 0, ResourceUtil.getDimension(R.dimen.x166), false)
                                    .addImage(R.drawable.icon_game_rule_guide, ResourceUtil.getDimension(R.dimen.x588), ResourceUtil.getDimension(R.dimen.y167), 11, ResourceUtil.getDimension(R.dimen.y429), 0, 0, ResourceUtil.getDimension(R.dimen.x200), false)
                                    .addImage(R.drawable.guide_haode, ResourceUtil.getDimension(R.dimen.x460), ResourceUtil.getDimension(R.dimen.y167), 11, ResourceUtil.getDimension(R.dimen.y640), 0, 0, ResourceUtil.getDimension(R.dimen.x277), true)
                                    .addImage(R.drawable.transalte_bg,ResourceUtil.getDimension(R.dimen.x150),ResourceUtil.getDimension(R.dimen.y150),11,0,0,0,ResourceUtil.getDimension(R.dimen.x20),true)
                                    .show();
                            break;
                        case STAGE_TIME_OUT_2:
                            Logger.debug(TAG, "--------河马乐园倒计时的引导--------->");
                            // Same four-image layout and arguments as STAGE_TIME_OUT_1 except for
                            // the first drawable.
                            guide.addImage(R.drawable.guide_time_out_ecptoma_ball, ResourceUtil.getDimension(R.dimen.x687), ResourceUtil.getDimension(R.dimen.y257), 11, ResourceUtil.getDimension(R.dimen.y1050), 0, 0, ResourceUtil.getDimension(R.dimen.x101), false)
                                    .addImage(R.drawable.guide_know, ResourceUtil.getDimension(R.dimen.x511), ResourceUtil.getDimension(R.dimen.y185), 11, ResourceUtil.getDimension(R.dimen.y1400), ResourceUtil.getDimension(R.dimen.y256), 0, ResourceUtil.getDimension(R.dimen.x300), true)
                                    .addImage(R.drawable.icon_time_count, ResourceUtil.getDimension(R.dimen.x194), ResourceUtil.getDimension(R.dimen.y98), 11, ResourceUtil.getDimension(R.dimen.y1320), 0, 0, ResourceUtil.getDimension(R.dimen.x75), false)
                                    .addImage(R.drawable.down_machine_guide, ResourceUtil.getDimension(R.dimen.x567), ResourceUtil.getDimension(R.dimen.y196), 9, ResourceUtil.getDimension(R.dimen.y122), 0, ResourceUtil.getDimension(R.dimen.x89), 0, false).show();
                            break;
                        case STAGE_TIME_OUT_1: //怪兽猎人
                            Logger.debug(TAG, "--------怪兽猎人倒计时的引导--------->");
                            guide.addImage(R.drawable.guide_time_out_send_ball, ResourceUtil.getDimension(R.dimen.x687), ResourceUtil.getDimension(R.dimen.y257), 11, ResourceUtil.getDimension(R.dimen.y1050), 0, 0, ResourceUtil.getDimension(R.dimen.x101), false)
                                    .addImage(R.drawable.guide_know, ResourceUtil.getDimension(R.dimen.x511), ResourceUtil.getDimension(R.dimen.y185), 11, ResourceUtil.getDimension(R.dimen.y1400), ResourceUtil.getDimension(R.dimen.y256), 0, ResourceUtil.getDimension(R.dimen.x300), true)
                                    .addImage(R.drawable.icon_time_count, ResourceUtil.getDimension(R.dimen.x194), ResourceUtil.getDimension(R.dimen.y98), 11, ResourceUtil.getDimension(R.dimen.y1320), 0, 0, ResourceUtil.getDimension(R.dimen.x75), false)
                                    .addImage(R.drawable.down_machine_guide, ResourceUtil.getDimension(R.dimen.x567), ResourceUtil.getDimension(R.dimen.y196), 9, ResourceUtil.getDimension(R.dimen.y122), 0, ResourceUtil.getDimension(R.dimen.x89), 0, false).show();
                            break;
                        // Any other stage adds no images and never calls show, so nothing appears.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Failures are printed and reported through VrHelper.onEvent instead of
                    // escaping the runnable.
                    e.printStackTrace();
                    VrHelper.onEvent(e, "GuideManager show");
                }
            }
        }, delay);
    }

    public void showWithCallback(int delay, GuideOverlay.GuideListener listener) {
        // The listener is set before scheduling, so it is already in place when the runnable shows
        // the overlay.
        guide.setListener(listener);
        showDelayed(delay);
    }

    public static boolean isValidStage(String stage) {
        // Defaults to true when nothing is stored under the stage key, so a stage counts as valid
        // until false is saved for it.
        return ConfigPrefs.getBoolean(stage, true);
    }

}

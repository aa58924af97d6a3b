/*
 * Area shown after a round ends, offering sharing and another try while a countdown runs.
 * Releasing the again button cancels the countdown and restarts play with true flags. If the
 * countdown finishes first, its listener restarts play with false flags instead. The share button
 * opens a share dialog with a screenshot when external storage is usable, and with text only
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.NewWawaSharePager;
import com.valrotra.wawa.widget.TimeCountDown;

/**
 * 游戏对局中的 一局结束之后的：用户分享，再抓一次 场景回显展示
 */

public class GameOverView extends OperationView {


    private Button shareBtn;
    private Button onceAgainBtn;
    private TimeCountDown countDown;

    private RelativeLayout shareLayout;


    public GameOverView(View rootView, View.OnTouchListener touchListener) {
        super(rootView, OperationAreaViewState.WAWA_GAME_OVER, R.id.include_game_over, touchListener);
        shareBtn = (Button) container.findViewById(R.id.bt_share_room);
        shareLayout = (RelativeLayout) container.findViewById(R.id.layout_share_gameover);
        onceAgainBtn = (Button) container.findViewById(R.id.bt_onceagain_room);
        countDown = (TimeCountDown) container.findViewById(R.id.tv_onceagain_countdown);

        countDown.setStringFormat(ResourceUtil.getString(R.string.play_again_below));
        shareBtn.setOnTouchListener(touchListener);
        // The share row is shown only when the config has other info and isSuccessShare is true; a
        // null config hides it.
        if (ConfigUtil.getOtherInfo() != null && ConfigUtil.getOtherInfo().isSuccessShare()) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        onceAgainBtn.setOnTouchListener(touchListener);
        countDown.setOnTimerCountDownListener(new TimeCountDown.OnTimerCountDownListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTick(int i) {

            }

            @Override
            public void onStop() {

            }

            // Runs when the countdown ends without a press; it reports the not-continue event and
            // starts play with false flags.
            @Override
            public void onFinish() {
                VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1",
                        new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.not_continue_after_success)}));
                RoomUiHelper.startIntendPlay(false, roomManager.getRoomId(), false, null);
            }
        });
    }

    /**
     * Presses are ignored; all actions here run on release.
     */
    @Override
    public void onDown(Button view) {

    }

    @Override
    public void onUp(Button view) {
        if (shareBtn.getId() == view.getId()) {
            VrHelper.onEvent(ResourceUtil.fillTemplate("2D_$0_ $1",
                    new String[]{TDConstants.ROOM, TDConstants.SHARE}),
                    roomManager.getCurrentRoomName());

            Context context = Platform.getInstance().getContext();
            if (context != null && context.getExternalFilesDir(null) != null) {//判断应用是否获得了外部存储权限，有权限就不默认分享文字吧
                // The dialog opens only after the pager has loaded its image and saved a
                // screenshot. If saving fails or there is no top activity, nothing is shown.
                final NewWawaSharePager pager = new NewWawaSharePager(context, 0);
                pager.setLoadImgListener(new NewWawaSharePager.LoadImgListener() {
                    @Override
                    public void onImageLoaded() {
                        if (pager.saveScreenshot() && Platform.getInstance().getTopActivity() != null) {

                            // The path is the top activity's external files dir plus
                            // /screenshot/<roomId>.jpg; for example, room 42 gives
                            // .../screenshot/42.jpg.
                            ShareDialog dialog = new ShareDialog(Platform.getInstance().getTopActivity().getExternalFilesDir(null) + "/screenshot/" + roomManager.getRoomId() + ".jpg", null, null);
                            dialog.show();

                        }
                    }
                });
            } else {

                //无法使用外部存储时，默认只分享文字
                ShareDialog dialog = new ShareDialog(null, null, null);
                dialog.show();
            }
        }
        if (onceAgainBtn.getId() == view.getId()) {
            // One release reports two events: a room-and-again event with the room name, then a
            // continue-after-success event.
            VrHelper.onEvent(ResourceUtil.fillTemplate("2D_$0_ $1_$2",
                    new String[]{TDConstants.ROOM, TDConstants.ONCEAGAIN,TDConstants.ROOM}),
                    roomManager.getCurrentRoomName());

            VrHelper.onEvent(ResourceUtil.fillTemplate("【$0】$1",
                      new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.continue_after_success)}));
            // Cancelled before play restarts, since the countdown's onFinish would otherwise also
            // call startIntendPlay with false flags.
            countDown.cancel();
            RoomUiHelper.startIntendPlay(true, roomManager.getRoomId(), true, null);
        }
    }


    @Override
    public void onShow() {
        super.onShow();
    }
}

/*
 * Base for the in-game emit area. Releasing the emit button plays a sound chosen by game type,
 * asks the arcade controller to emit, and posts ARCADE_DONE_EMIT on the event bus. Subclasses
 * provide the entrance animation.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.event.EventType;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.SoundPlayUtils;

public abstract class SendBallOperationArea extends OperationView {
    protected Button sendBallButton;
    private ArcadeGameManager roomData;

    public SendBallOperationArea(View anchorView, int layoutId, View.OnTouchListener clickListener) {
        // Every emit area is tied to the ARCADE_TIME_INPROGRESS state, so only the layout varies.
        super(anchorView, OperationAreaViewState.ARCADE_TIME_INPROGRESS, layoutId, clickListener);
        sendBallButton = (Button) container.findViewById(R.id.btn_send_ball);
        sendBallButton.setOnTouchListener(clickListener);
        roomData = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
    }

    @Override
    public void onUp(Button b) {
        if (sendBallButton.getId() == b.getId()) {
            // Stops any sound still playing so the new sound is not layered on top of it.
            SoundPlayUtils.stop();
            Wawaji.GameType gameType = roomData.getGameType();
            if (gameType == Wawaji.GameType.CRAZY_HIPPOS) {
                SoundPlayUtils.play(SoundPlayUtils.MusicType.EAT_BALL.getValue());
            } else if (gameType == Wawaji.GameType.SPACE_DIARY) {
                SoundPlayUtils.play(SoundPlayUtils.MusicType.ADVANCE.getValue());
            } else if (gameType == Wawaji.GameType.PEE_WEE_BASKETBALL || gameType == Wawaji.GameType.SPACE_BASKETBALL) {
                SoundPlayUtils.play(SoundPlayUtils.MusicType.SHOT.getValue());
            } else if (gameType == Wawaji.GameType.OCEAN_PARK) {
                SoundPlayUtils.play(SoundPlayUtils.MusicType.ECPTOMA_BALL.getValue());
            } else {
                SoundPlayUtils.play(SoundPlayUtils.MusicType.SEND_BALL.getValue());
            }

            // The emit request goes out first, then the event is posted for other listeners.
            GameController.getArcadeController().emit();
            EventBus.getSingleton(EventBus.class).post(EventType.ARCADE_DONE_EMIT);
        }
    }

    @Override
    public void onDown(Button b) {

    }

    /**
     * Does nothing by default, so subclasses that show a price can override it.
     */
    public void updatePayText(int coinCost, int scoreCost, int unitCount) {
    }
    public abstract void playEntranceAnimation();

}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.activities.room.model.OperationAreaViewState;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.UserRoomStatus;
import com.valrotra.wawa.modules.ConfigsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules a claw room's start rests on: how a game is paid, and what the queue shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomManagerTest {
    private static final int COIN = 1;
    private static final int SCORE = 2;
    /**
     * One RoomManager is shared by all tests; room() replaces its room each time.
     */
    private final RoomManager rooms = RoomManager.getSingleton(RoomManager.class);
    private final User user = new User();

    @Before
    public void setUp() {
        // Loaded so getActiveUserProfile gives a profile whose pay currency check can set.
        ConfigsManager.getInstance().loadConfigs(RuntimeEnvironment.getApplication());
        user.setUserId(7);
        MyController.baiscData.setActiveUser(user);
    }

    @After
    public void tearDown() {
        MyController.baiscData.setActiveUser(null);
    }

    /** A room of 10 coins or 100 score, paid in the given currency (3: either). */
    private void room(int currencyType) {
        rooms.updateRoom(JSON.parseObject("{roomInfo:{roomId:5,roomCost:10,roomScore:100,currencyType:" + currencyType
                + ",userRoomStatus:1},machineInfo:{machineId:'m5'},dollInfo:{dollName:'d'},userInfo:{}}", DollRoom.class));
    }

    /**
     * Returns checkCurrencyForPlay's code. As the asserts show: 0 plays, 1 asks to pay with score,
     * 2 asks to pay with coins, 3 is short of coins (or of both), 4 is short of score.
     */
    private int check(int coins, int scores, int userCurrency, int preferred) {
        user.setCoins(coins);
        user.setScores(scores);
        user.setCurrencyType(userCurrency);
        ConfigsManager.getInstance().getActiveUserProfile().setPayCurrencyType(preferred);
        return rooms.checkCurrencyForPlay();
    }

    @Test
    public void aGameIsPaidInTheCurrencyTheBalancesAllow() {
        room(COIN);
        assertEquals("enough coins", 0, check(10, 0, COIN, 0));
        // A check that passes stores the currency paid in as the preferred one.
        assertEquals(COIN, ConfigsManager.getInstance().getActiveUserProfile().getPayCurrencyType());
        // 9 coins is under the cost of 10; the 1000 score counts for nothing in a coins-only room.
        assertEquals("not enough coins", 3, check(9, 1000, COIN, 0));
        room(SCORE);
        assertEquals("enough score", 0, check(0, 100, COIN, 0));
        assertEquals("not enough score", 4, check(1000, 99, COIN, 0));
        room(3);
        // In a room taking either, the preferred currency decides: with coins short, a preference
        // for coins asks, a preference for score plays.
        assertEquals("short of coins: ask to pay with score", 1, check(9, 100, COIN, COIN));
        assertEquals("short of coins, score chosen before", 0, check(9, 100, COIN, SCORE));
        // With the user on score, 99 is under the 100 needed, so it asks to pay with the 10 coins.
        assertEquals("short of score: ask to pay with coins", 2, check(10, 99, SCORE, SCORE));
        assertEquals("short of both", 3, check(9, 99, COIN, COIN));
    }

    @Test
    public void theQueueStateDecidesThePanelShown() {
        // The second argument tells whether this user is the one playing, as IN_USING shows.
        assertEquals(OperationAreaViewState.WAWA_START_GAME, RoomUiHelper.getOperationViewState(UserRoomStatus.FREE, false));
        assertEquals("someone else plays: queue up", OperationAreaViewState.WAWA_START_APPOINTMENT,
                RoomUiHelper.getOperationViewState(UserRoomStatus.IN_USING, false));
        assertEquals(OperationAreaViewState.WAWA_GAME_INPROGRESS, RoomUiHelper.getOperationViewState(UserRoomStatus.IN_USING, true));
        assertEquals("queued: cancel", OperationAreaViewState.WAWA_CANCEL_APPOINTMENT,
                RoomUiHelper.getOperationViewState(UserRoomStatus.APPOINTMENT, false));
    }
}

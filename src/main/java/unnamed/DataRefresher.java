/*
 * Fetches the user's coin and score balances from the server, stores them on the active user and
 * shows them in an optional TextView, either raw or shortened by setCountText. Coin results are
 * parsed in onSuccessRunThread, reach the view through post2MainThread, and are then copied into
 * RoomManager's room user info. Score results are handled in onSuccess and set on the view
 * directly, with no room sync. On failure the server message is shown as a toast only when
 * showToast is set.
 */
package unnamed;

import android.widget.TextView;

import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.User;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.wawa.model.DollRoom;

public class DataRefresher {

    public static void loadCoins(final TextView textView, final boolean showToast, final boolean toString) {

        new UserCoinRequest(showToast) {

            // Left empty; the coin result is handled in onSuccessRunThread.
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                // Final so the main-thread runnable below can capture it.
                final int coins;
                // Declared outside the try so the second block can read it; it stays null if
                // parsing throws first, which skips the room sync.
                User user = null;
                try {
                    coins = result.getJsonData().getIntValue("data");
                    user = MyController.baiscData.getActiveUser();
                    if (user != null) {
                        user.setCoins(coins);
                    }

                    // Only the view update is posted to the main thread; the user model is updated
                    // directly here.
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            if (textView != null) {
                                if (toString) {
                                    setCountText(coins, textView);
                                } else {
                                    textView.setText(String.valueOf(coins));
                                }

                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A separate try, so a failure in the room lookup can't undo the coin update
                // above; room info copies the value from the active user.
                try {
                    DollRoom.UserInfo userInfo = RoomManager.getSingleton(RoomManager.class).getUserInfo();
                    if (userInfo != null) {
                        if (user != null)
                            userInfo.setCoins(user.getCoins());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailed(int i, String s, String msg) {
                if (showToast) {
                    MyController.uiHelper.showToast(msg);
                }
            }
        }.connect();
    }

    private static void setCountText(final int coins, TextView textView) {
        String coinStr = String.valueOf(coins);


        // Values from 10000 up are shown in units of 10000 with at most one decimal digit, which
        // is cut, not rounded: 123456 gives "12.3万", 129999 gives "12.9万" and 50000 gives "5万".
        // Smaller values are shown as is.
        if (coins >= 10000) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(coins / 10000);
            // Takes the thousands digit, the fourth from the right; for "123456" that is index 2,
            // "3".
            String sub = coinStr.substring(coinStr.length() - 4, coinStr.length() - 3);
            if (!sub.equals("0")) {
                stringBuilder.append(".");
                stringBuilder.append(sub);
            }
            stringBuilder.append("万");
            textView.setText(stringBuilder.toString());
        } else {
            textView.setText(coinStr);
        }
    }

    public static void loadScores(final TextView textView, final boolean showToast, boolean toString) {
        // Copied into a final local so the anonymous request can read it.
        final boolean finalToString = toString;
        new UserScoreRequest(showToast) {
            @Override
            protected void onSuccess(Result result) {
                final int scores;
                try {
                    scores = result.getJsonData().getIntValue("data");
                    User user = MyController.baiscData.getActiveUser();
                    if (user != null) {
                        user.setScores(scores);
                    }
                    if (textView != null) {
                        if (finalToString) {
                            setCountText(scores, textView);
                        } else {
                            textView.setText(String.valueOf(scores));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailed(int i, String s, String msg) {
                if (showToast) {
                    MyController.uiHelper.showToast(msg);
                }
            }
        }.connect();
    }
}

package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.activities.room.ClawSuccessOperationArea;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.GlobalConfig;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.widget.roomdetail.RedPacketsLayout;
import com.valrotra.wawa.widget.roomdetail.RedpacketView;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets that rain in a room when another player wins a doll: the list is asked for
 * (after a new token when the old one has expired), shown on the room's RedPacketsLayout, and a
 * tapped packet is grabbed; what it gave shows in a reward dialog, one at a time.
 */
public class RedPacketManager {
    private static final String TAG = "RedPacketManager";

    /**
     * This is static state for one room. setViews attaches the views and reset drops them, so
     * callbacks that arrive afterwards find null and show nothing.
     */
    private static RedPacketsLayout redPacketsLayout;
    private static ClawSuccessOperationArea clawSuccessArea;
    /**
     * True while a reward dialog is up. Meanwhile, further dialogs and toasts are dropped, not
     * queued.
     */
    private static boolean redPacketShown;

    public static void setViews(RedPacketsLayout layout, ClawSuccessOperationArea successArea) {
        redPacketsLayout = layout;
        clawSuccessArea = successArea;
    }

    public static void reset() {
        // The layout is stopped before it is dropped, so the rain does not keep running with no
        // reference left to stop it.
        if (redPacketsLayout != null && !redPacketsLayout.isStopped()) {
            redPacketsLayout.stop();
        }
        redPacketsLayout = null;
        clawSuccessArea = null;
        redPacketShown = false;
    }

    /**
     * Loads the red packets for this room and game, refreshing the token first when it has
     * expired.
     */
    public static void fetchRedPacket(final long roomId, final long gameId) {
        // These are read once here and reused for the list and for every grab wired up from it.
        final String channelId = MyController.channelId;
        final int userId = MyController.baiscData.getActiveUser().getUserId();
        AuthTokenManager tokenManager = AuthTokenManager.getSingleton(AuthTokenManager.class);
        // If the refresh fails, no packets are loaded and nothing is shown.
        if (tokenManager.isTokenExpired()) {
            tokenManager.queryToken(new ResponseCallback() {
                @Override
                public void onSuccess3(Object result) {
                    loadRedPackets(channelId, userId, roomId, gameId);
                }

                @Override
                public void onFailure(int code, String msg, String errCode) {
                }
            });
        } else {
            loadRedPackets(channelId, userId, roomId, gameId);
        }
    }

    /**
     * Asks for the packets, then on the main thread starts the rain and wires taps to
     * grabRedPacket.
     */
    private static void loadRedPackets(final String channelId, final int userId, long roomId, long gameId) {
        new RedPacketListRequest(channelId, userId, roomId, gameId) {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                List<String> packetIds = null;
                int allTime = 0;
                int interval = 0;
                JSONObject json = result.getJsonData();
                // Missing or malformed data leaves no ids and zero times. Parse errors are only
                // printed.
                if (json != null && json.containsKey("data")) {
                    try {
                        JSONObject data = json.getJSONObject("data");
                        packetIds = data.containsKey("ids") ? JsonUtils.parseArray(data.getJSONArray("ids").toJSONString(), String.class) : null;
                        allTime = data.containsKey("allTime") ? data.getIntValue("allTime") : 0;
                        interval = data.containsKey("interval") ? data.getIntValue("interval") : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final List<String> redPackets = packetIds;
                final int finalAllTime = allTime;
                final int finalInterval = interval;
                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        // Read once on the main thread, because reset may have run since the
                        // request; in that case nothing is shown.
                        final RedPacketsLayout layout = redPacketsLayout;
                        if (layout == null) {
                            return;
                        }
                        if (redPackets != null && redPackets.size() > 0) {
                            layout.setVisibility(View.VISIBLE);
                            layout.setRedPacketDataList(redPackets);
                            // A zero or missing value leaves the layout's own duration or speed in
                            // place.
                            if (finalAllTime > 0) {
                                layout.setDuration(finalAllTime);
                            }
                            if (finalInterval > 0) {
                                layout.setSpeed(finalInterval);
                            }
                            // The restart is posted so it runs after the new data and visibility
                            // apply. A running rain is stopped first.
                            layout.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!layout.isStopped()) {
                                        layout.stop();
                                    }
                                    layout.start();
                                }
                            });
                        }
                        // The listener is set even when the list came back empty.
                        layout.setListener(new RedPacketsLayout.OnRedpacketClickListener() {
                            @Override
                            public void onRedpacketClick(RedpacketView redpacketView) {
                                // Packets without an id are not sent to the server.
                                if (!TextUtils.isEmpty(redpacketView.getRedPacketId())) {
                                    VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.on_look_rab_redpackage)}));
                                    grabRedPacket(channelId, userId, redpacketView.getRedPacketId());
                                } else {
                                    Logger.info(TAG, "redPacketId is null");
                                }
                            }
                        });
                    }
                });
            }

            @Override
            protected void onFailed(int code, String errCode, String errorMessage) {
                Logger.info(TAG, errorMessage);
            }
        }.connect();
    }

    /**
     * Grabs one packet. On success it shows the rewards; otherwise it shows a toast.
     */
    private static void grabRedPacket(String channelId, int userId, String redPacketId) {
        new RedPacketGrabRequest(channelId, userId, redPacketId) {
            @Override
            protected void onSuccess(Result result) {
            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                JSONObject json = result.getJsonData();
                // Without data nothing is shown, not even a toast.
                JSONObject data = json != null && json.containsKey("data") ? json.getJSONObject("data") : null;
                if (data == null) {
                    return;
                }
                // receive 1 means won and shows the rewards, 0 shows the server's msg, and any
                // other value does nothing.
                int received = data.getIntValue("receive");
                if (received == 1) {
                    // content is a JSON string inside data and is parsed on its own.
                    final List<BuildSignInRewardType> rewards = parseRewards(JSONObject.parseObject(data.getString("content")));
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            if (clawSuccessArea != null) {
                                clawSuccessArea.setShareTipShowHide(View.VISIBLE);
                            }
                            showGrabSuccessDialog(rewards);
                        }
                    });
                } else if (received == 0) {
                    toast(data.getString("msg"));
                }
            }

            @Override
            protected void onFailed(int code, String errCode, String errorMessage) {
                Logger.info(TAG, errorMessage);
                // A failed grab shows a fixed message instead of the server's.
                toast(ResourceUtil.getString(R.string.others_grab_redpacket));
            }
        }.connect();
    }

    /**
     * The rewards of a grabbed packet: coin 0, coupon 1, score 2, aim time 3, cash 4 (counted by
     * its entries); those of no positive amount are left out.
     */
    private static List<BuildSignInRewardType> parseRewards(JSONObject content) {
        List<BuildSignInRewardType> rewards = new ArrayList<>();
        if (content == null) {
            return rewards;
        }
        // keys and types are parallel arrays: keys[i] yields a reward of types[i].
        String[] keys = {"coin", "coupon", "score", "aim"};
        int[] types = {0, 1, 2, 3};
        for (int i = 0; i < keys.length; i++) {
            long num = 0;
            try {
                // getLongValue gives 0 for a missing key, and a value that fails to parse stays 0.
                // Either way no reward is added.
                num = content.getLongValue(keys[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (num > 0) {
                rewards.add(reward(types[i], num));
            }
        }
        JSONArray cash = null;
        try {
            cash = content.getJSONArray("cash");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cash != null && cash.size() > 0) {
            // Cash counts entries: a cash array of 3 items gives one reward of type 4 with num 3.
            rewards.add(reward(4, cash.size()));
        }
        return rewards;
    }

    private static BuildSignInRewardType reward(int type, long num) {
        BuildSignInRewardType reward = new BuildSignInRewardType();
        reward.setType(type);
        reward.setNum(num);
        return reward;
    }

    private static void toast(final String message) {
        // While a reward dialog is open, toasts are dropped.
        if (redPacketShown) {
            return;
        }
        MyController.uiHelper.post2MainThread(new AbstractRunnable() {
            @Override
            public void execute() {
                MessageToast toast = new MessageToast(Platform.getInstance().getTopActivity());
                toast.show();
                toast.setMessage(message);
            }
        });
    }

    private static void showGrabSuccessDialog(List<BuildSignInRewardType> rewards) {
        // A second win while a dialog is open is dropped, and its rewards are not shown later.
        if (redPacketShown) {
            return;
        }
        new RewardDialog.RewardDialogBuilder(Platform.getInstance().getTopActivity())
                .setTitle(ResourceUtil.getString(R.string.grab_redpacket_success))
                .setDesc(rewardsToText(rewards))
                .setConfirmText(ResourceUtil.getString(R.string.haoda))
                .setRewards(rewards)
                .setListener(new DialogCallback() {
                    @Override
                    public void cancelClick(View view) {
                    }

                    @Override
                    public void confirmClick(View view) {
                        VrHelper.onEvent(ResourceUtil.format("【$0】$1", new String[]{TDConstants.ROOM, ResourceUtil.getString(R.string.rob_redpackage_success)}));
                        if (clawSuccessArea != null) {
                            clawSuccessArea.setShareText(ResourceUtil.getString(R.string.share));
                            clawSuccessArea.setShareTipShowHide(View.INVISIBLE);
                        }
                        redPacketShown = false;
                    }

                    @Override
                    public void closeClick(View view) {
                    }
                })
                .build().show();
        // The flag is set once the dialog is shown and cleared by confirmClick.
        redPacketShown = true;
    }

    private static String rewardsToText(List<BuildSignInRewardType> rewards) {
        // An empty list gives "" before the prefix is built.
        if (rewards == null || rewards.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder("成功抢到红包！获得");
        for (BuildSignInRewardType reward : rewards) {
            switch (reward.getType()) {
                case 0:
                    sb.append(reward.getNum()).append(GlobalConfig.coinName).append(",");
                    break;
                case 1:
                    sb.append(reward.getNum()).append("张").append(ResourceUtil.getString(R.string.free_coupon)).append(",");
                    break;
                case 2:
                    sb.append(reward.getNum()).append(GlobalConfig.scoreName).append(",");
                    break;
                case 3:
                    // Aim time is formatted as a duration, not shown as a bare number.
                    sb.append(CommonUtils.formatDuration(reward.getNum())).append(ResourceUtil.getString(R.string.aim)).append(",");
                    break;
                case 4:
                    sb.append(reward.getNum()).append("个").append(ResourceUtil.getString(R.string.cash)).append("(在消息中查看)").append(",");
                    break;
            }
        }
        // Each entry ends in a comma; the last one is cut and the exclamation mark put in its
        // place.
        return sb.substring(0, sb.length() - 1) + "！";
    }
}

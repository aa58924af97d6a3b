/*
 * Shows a picture list with a title, costs and a description, from one of three sources chosen by
 * refreshData. With mode 1000 it loads an invitation detail by id. Otherwise, type 0 reads the
 * current room's doll pictures from RoomManager, and any other type fetches game rules for the
 * ArcadeGameManager room and binds their costs, description and rule pictures. Both loadData and
 * onContentReady lead to refreshData; onViewCreated binds the views every path writes to, and
 * createAdapter supplies the DollPhotoAdapter that receives each picture list. Network results are
 * parsed in the request callback and posted to the main thread before touching views.
 */
package com.valrotra.wawa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.AbstractRunnable;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.wawa.R;
import com.valrotra.wawa.model.DollRoom;
import com.valrotra.wawa.model.GlobalType;
import com.valrotra.wawa.model.InvitationHelpDetailData;
import com.valrotra.wawa.model.NewGameRuleModel;
import com.valrotra.wawa.model.TDConstants;
import com.valrotra.wawa.room.proto.Wawaji;
import com.valrotra.wawa.widget.DrawableTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseQuickAdapter;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.ArcadeGameManager;
import unnamed.RoomManager;
import unnamed.DollPhotoAdapter;
import unnamed.InvitationDetailRequest;
import unnamed.GameRuleRequest;

/**
 * 玩偶图片界面
 */
public class DollPicsFragment extends ClawedFragment {
    public static final String TAG3 = "DollPicsFragment";
    private int type; // 0 游戏房间玩偶图片	其他 玩法规则图片
    /**
     * Only the value 1000 is checked, in refreshData; the one-argument newInstance leaves it at 0.
     */
    private int mode;
    private TextView titleText;
    private DrawableTextView scoreText;
    private DrawableTextView coinText;
    private TextView titleHintText;
    private TextView descText;
    private TextView chargingHintText;
    private View titleContainer;
    /**
     * Invitation detail id; -1 makes loadInvitationDetail return without a request.
     */
    private int id;
    /**
     * Read once when the fragment object is built. It pads the title row and, for type 0, the
     * sides of the root view.
     */
    private int padding = ResourceUtil.getDimen(R.dimen.x30);

    /**
     *
     * @param type 0 游戏房间玩偶图片	其他 玩法规则图片
     */
    public static DollPicsFragment newInstance(int type) {
        DollPicsFragment fragment = new DollPicsFragment();
        fragment.setType(type);
        return fragment;
    }


    /**
     * Use mode 1000 together with an invitation id to show invitation detail; any other mode falls
     * back to the type.
     */
    public static DollPicsFragment newInstance(int type, int mode, int id) {
        DollPicsFragment fragment = new DollPicsFragment();
        fragment.setType(type);
        fragment.setMode(mode);
        fragment.setId(id);
        return fragment;
    }

    private void setType(int type) {
        this.type = type;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setId(int id) {
        this.id = id;
    }

    /**
     * Left empty; loading starts from loadData or onContentReady instead.
     */
    @Override
    public void loadDataIfVisible(boolean lazy) {
    }

    @Override
    public void loadData() {
        refreshData();
    }

    @Override
    public void onContentReady() {
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_doll_detail;
    }

    @Override
    public void refreshData() {
        //刷新数据
        if (mode == 1000) {
            loadInvitationDetail(id);
        } else {
            loadLocalDoll();
        }
    }


    /**
     * Any exception during local loading is printed and ignored. Returns early when there is no
     * manager or current room. Pictures go into the adapter only if createAdapter produced one.
     */
    private void loadLocalDoll() {
        try {
            if (type == 0) {
                //读取本地 玩偶
                RoomManager manager = RoomManager.getSingleton(RoomManager.class);
                if (manager == null || manager.getCurrentRoom() == null) {
                    return;
                }

                DollRoom dollRoom = manager.getCurrentRoom();
                if (null != titleText && dollRoom != null && dollRoom.getRoomInfo() != null) {
                    titleText.setText(dollRoom.getRoomInfo().getRoomName());
                }
                if (dollRoom != null && dollRoom.getDollInfo() != null) {
                    Logger.debug(TAG3, "----------------->" + JsonUtils.toJson(dollRoom.getDollInfo()));
                    if(adapter != null) {
                        adapter.setNewData(dollRoom.getDollInfo().getPictures());
                    }else{
                        Logger.debug(TAG3,"---------baseQuickAdaptet是null-------->");
                    }
                }
            } else {
                loadRemoteDoll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a manager and a non-zero room id, or nothing is requested. The rule model is parsed
     * from the data string in the callback and handed to bindGameRule on the main thread. Failures
     * and missing data are ignored.
     */
    private void loadRemoteDoll() {
        ArcadeGameManager gameManager = ArcadeGameManager.getSingleton(ArcadeGameManager.class);
        if (gameManager == null) {
            return;
        }

        long gameId = gameManager.getRoomId();
        if (gameId == 0) {
            return;
        }

        new GameRuleRequest(gameId) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                JSONObject object = result.getJsonData();
                if (object == null || !object.containsKey("data")) {
                    return;
                }

                final NewGameRuleModel ruleModel = JsonUtils.parseObject(object.getString("data"), NewGameRuleModel.class);
                if (ruleModel == null) {
                    return;
                }

                MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                    @Override
                    public void execute() {
                        bindGameRule(ruleModel);
                    }
                });
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errorMessage) {

            }
        }.connect();
    }

    /**
     * Chooses the coin and score costs, formats them, and hides either text whose value is 0.
     */
    private void bindGameRule(NewGameRuleModel ruleModel) {
        titleText.setText(ruleModel.getDescription());
        String gameRoomType = ruleModel.getGameType();
        NewGameRuleModel.ConfigBean configBean = ruleModel.getConfig();
        if (configBean != null) {
            int scoreValue = 0;
            int coinValue = 0;
            List<NewGameRuleModel.ConfigBean.RoomCost> roomCosts = configBean.getMultiCost();
            // The per-currency list is used only when at least one entry is non-zero; within it, a
            // later entry of the same currency overrides an earlier one. Example: [Coin 10, Score
            // 5] gives coin 10 and score 5, while [Coin 0, Score 0] falls back to the single cost
            // below.
            if (roomCosts != null && roomCosts.size() > 0 && hasNonZeroCost(roomCosts)) {
                for (int i = 0; i < roomCosts.size(); i++) {
                    NewGameRuleModel.ConfigBean.RoomCost roomCost = roomCosts.get(i);
                    if (roomCost.getCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                        coinValue = roomCost.getValue();
                    } else if (roomCost.getCurrencyType() == Wawaji.CurrencyType.Score.getNumber()) {
                        scoreValue = roomCost.getValue();
                    }
                }
            } else {
                // The single cost counts as coin only for the Coin currency type; every other type
                // is shown as score.
                if (configBean.getCostCurrencyType() == Wawaji.CurrencyType.Coin.getNumber()) {
                    coinValue = configBean.getCost();
                } else {
                    scoreValue = configBean.getCost();
                }
            }

            int ballNumerB = configBean.getBallNumber();
            String sCoinvalueStr, sScorevalueStr = "";

            // Time games put the ball number into the text along with the value; other games show
            // only the value.
            if (GlobalType.isTimeGame(GlobalType.getGameType(gameRoomType))) {
                sCoinvalueStr = ResourceUtil.formatString(R.string.arcade_thistime_pay_method_coin, String.valueOf(coinValue), String.valueOf(ballNumerB));
                sScorevalueStr = ResourceUtil.formatString(R.string.arcade_thistime_pay_method_coin, String.valueOf(scoreValue), String.valueOf(ballNumerB));
            } else {
                sCoinvalueStr = ResourceUtil.formatString(R.string.arcade_thistime_pay_method_coin2, String.valueOf(coinValue));
                sScorevalueStr = ResourceUtil.formatString(R.string.arcade_thistime_pay_method_coin2, String.valueOf(scoreValue));
            }

            if (coinValue != 0) {
                coinText.setText(sCoinvalueStr);
                coinText.setDrawablePosition(1);
            } else {
                coinText.setVisibility(View.GONE);
            }

            if (scoreValue != 0) {
                scoreText.setText(sScorevalueStr);
                scoreText.setDrawablePosition(1);
            } else {
                scoreText.setVisibility(View.GONE);
            }

            descText.setText(configBean.getGameDesc());
            // Collects one picture address per rule picture config, in order; a null config list
            // gives an empty list.
            List<String> picUrlList = new ArrayList<String>();
            List<NewGameRuleModel.ConfigBean.PicConfigBean> picConfigBeen = configBean.getPicConfig();

            if (picConfigBeen != null) {
                for (int i = 0; i < picConfigBeen.size(); i++) {
                    picUrlList.add(picConfigBeen.get(i).getPic());
                }
            }
            if (adapter != null) {
                adapter.setNewData(picUrlList);
            }
        }
    }

    /**
     * Returns true at the first entry with a non-zero value; null, empty or all-zero lists give
     * false.
     */
    public boolean hasNonZeroCost(List<NewGameRuleModel.ConfigBean.RoomCost> roomCosts) {
        if (roomCosts != null && roomCosts.size() > 0) {
            for (int i = 0; i < roomCosts.size(); i++) {
                if (roomCosts.get(i).getValue() != 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void loadInvitationDetail(int id) {
        if (id == -1) {
            return;
        }

        new InvitationDetailRequest(id) {

            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                super.onSuccessRunThread(result);
                JSONObject object = result.getJsonData();
                InvitationHelpDetailData detailData = null;
                try {
                    // A null JSON object or bad data throws here and is caught, leaving detailData
                    // null, so nothing is shown.
                    detailData = JsonUtils.parseObject(object.getString("data"), InvitationHelpDetailData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (detailData != null) {
                    // Pictures come as one comma-separated string; null gives no pictures.
                    String[] aPictures = detailData.getPictures() != null ? detailData.getPictures().split(",") : new String[0];
                    final String dollName = detailData.getDollName();
                    final int score = detailData.getScore();
                    List<String> array = null;

                    try {
                        // Arrays.asList returns a fixed-size list backed by the split array.
                        array = Arrays.asList(aPictures);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final List<String> finalArray = array;
                    MyController.uiHelper.post2MainThread(new AbstractRunnable() {
                        @Override
                        public void execute() {
                            titleText.setText(dollName);
                            String scoreStr = ResourceUtil.formatText(String.valueOf(score));
                            scoreText.setText(scoreStr);
                            scoreText.setDrawablePosition(3);
                            if (finalArray != null) {
                                adapter.setNewData(finalArray);
                            }
                        }
                    });

                }
            }

            @Override
            protected void onFailed(int errorType, String errorCode, String errorMessage) {

            }
        }.connect();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binds the views that every loading path writes to; any exception while binding is
        // printed and ignored.
        super.onViewCreated(view, savedInstanceState);
        try {

            //绑定view
            titleText = (TextView) view.findViewById(R.id.tv_title);
            scoreText = (DrawableTextView) view.findViewById(R.id.tv_score);
            coinText = (DrawableTextView) view.findViewById(R.id.tv_coin);
            titleHintText = (TextView) view.findViewById(R.id.tv_title_hint);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            chargingHintText = (TextView) view.findViewById(R.id.tv_charing_hint);

            //设置内边距
            titleContainer = view.findViewById(R.id.ll_include_item_recy_dollpics_frag_title);
            titleContainer.setPadding(padding, padding, padding, 0);//左、上、右、下


            // Type 0 shows the doll name and score from RoomManager straight away, before the room
            // pictures arrive. The score is set only when above 0, and the coin text is hidden.
            if (type == 0) {
                view.setPadding(padding, 0, padding, 0);
                //隐藏
                coinText.setVisibility(View.GONE);

                RoomManager manager = RoomManager.getSingleton(RoomManager.class);
                String name = null;
                int score = 0;
                if (manager != null && manager.getDollInfo() != null) {
                    name = manager.getDollInfo().getDollName();
                    score = manager.getDollInfo().getScore();
                }

                if (titleText != null && name != null) {
                    titleText.setText(name);
                }

                if (scoreText != null && score > 0) {
                    scoreText.setText(score + "");
                }

                view.setBackgroundResource(R.drawable.dlg_bg);
            } else {
                // Other types relabel the title and charging hints for the game rules view.
                titleHintText.setText(ResourceUtil.getString(R.string.game_name));
                chargingHintText.setText(ResourceUtil.getString(R.string.charging));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        // Returns null if building the adapter throws; the local loading path checks for null and
        // then skips its pictures.
        BaseQuickAdapter adaptet = null;
        try {
            adaptet = new DollPhotoAdapter(R.layout.item_recy_dollpics_frag, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adaptet;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        RoomManager manager = RoomManager.getSingleton(RoomManager.class);
        // Each time the page becomes visible while a RoomManager exists, reports an event through
        // VrHelper with the current room name.
        if (isVisibleToUser && manager != null) {
            VrHelper.onEvent(ResourceUtil.formatText("【$0】$1", TDConstants.ROOM, ResourceUtil.getString(R.string.doll_details)),
                    manager.getCurrentRoomName());
        }
    }
}

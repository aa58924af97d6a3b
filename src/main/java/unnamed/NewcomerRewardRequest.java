/*
 * Claims the one-time new-user registration reward by POST and turns the reward map in the reply
 * into sign-in reward items. receiveNewcomerReward builds the request from the active user and the
 * channel, then connects it. On success it parses the JSON in onSuccessRunThread and passes the
 * list to the SignInRewardListener. On failure it shows the message as a toast and calls
 * onRewardsEmpty.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.wawa.model.BuildSignInRewardType;
import com.valrotra.wawa.model.GetNewcomerRewardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 新用户领取注册奖励接口
 */

public abstract class NewcomerRewardRequest extends BaseRequest {

    public NewcomerRewardRequest(long userId, String channelId) {
        super("POST");
        this.setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/activity/v1/activity/once/receive");
        headerWithToken();
        enableProgressDialog(false);
        addParam("activityCode", "USER_REGISTER_REWARD");
        addParam("userId", userId);
        addParam("channel", channelId);
        registerResponse();
    }
    //领取新用户奖励并解析奖品列表
    public static void receiveNewcomerReward(final SignInRewardListener listener) {
        // An active user is required; if there is none, a NullPointerException is thrown here,
        // before any request is sent.
        int userId = MyController.baiscData.getActiveUser().getUserId();
        String channelId = MyController.channelId;

        NewcomerRewardRequest request = new NewcomerRewardRequest(userId, channelId) {
            @Override
            protected void onSuccess(Result result) {

            }

            @Override
            protected void onSuccessRunThread(Result result) {
                Logger.debug("apollo", result.getResultJson());
                if (result != null) {
                    parseRewards(listener, result.getJsonData());
                }
            }

            @Override
            protected void onFailed(int i, String s, String s1) {

                Logger.error("apollo", s + ":" + s1);
                MyController.uiHelper.showToast(s1);
                listener.onRewardsEmpty();
            }
        };
        request.connect();
    }

    //解析新用户奖励的奖品列表
    private static void parseRewards(SignInRewardListener listener,JSONObject data) {

        // Without a data key, the listener is never called.
        if (data != null && data.containsKey("data")) {
            JSONObject dataJs = data.getJSONObject("data");

            boolean resultOk = dataJs.getBoolean("result");

            String rewards = dataJs.getString("rewards");

            // The map is parsed by hand: braces are stripped, the text is split on commas, then
            // each pair is split on its colon. For example, {"1":200,"6":1,"7":1} gives the pairs
            // (1,200), (6,1) and (7,1). Each pair needs a colon and integer parts, or parsing
            // throws.
            rewards = rewards.replace("{", "");
            String strg[] = rewards.replace("}", "").split(",");
            List<GetNewcomerRewardModel.RewardsBean> allRewardPrizes = new ArrayList<>();
//      拆分出所有数据格式：{"1":200,"6":1,"7":1}
            for (int i = 0; i < strg.length; i++) {
                String oneStr = strg[i];//解析1组数据
                String typeStr[] = oneStr.split(":");//拆分出每组数据的type和num
                String type = typeStr[0];//获取type
                String typeNum = typeStr[1];//获取num
                type = type.replace("\"", "");//去除type的引号
                int strType = Integer.parseInt(type);//type类型从String改成int
                GetNewcomerRewardModel.RewardsBean oneRewardPrize = new GetNewcomerRewardModel.RewardsBean();
                oneRewardPrize.setType(strType);
                oneRewardPrize.setNum(Long.parseLong(typeNum));
                allRewardPrizes.add(oneRewardPrize);//拆分出所有的奖励新add到一个List
            }

            List<BuildSignInRewardType> mSignInRewardData = new ArrayList<>();//签到模型数据类

//     type为6和7的奖励数量累加后合并为一项
            if (allRewardPrizes.size() > 0) {
                int diamond = 0;
                for (GetNewcomerRewardModel.RewardsBean oneReward : allRewardPrizes) {
                    BuildSignInRewardType oneSignInReward = new BuildSignInRewardType();

                    //解析type
                    switch ((int) oneReward.getType()) {
                        case 1:
                            oneSignInReward.setType(0);//mSignInRewardData无法直接接收oneRewardPrize的type，先转换类型
                            break;
                        case 2:
                            oneSignInReward.setType(2);//mSignInRewardData无法直接接收oneRewardPrize的type，先转换类型
                            break;
                        case 8: {
                            oneSignInReward.setType(3);//mSignInRewardData无法直接接收oneRewardPrize的type，先转换类型
                            break;
                        }
                        case 6:
                            // The compound assignment narrows the long count into the int sum.
                            diamond += oneReward.getNum();
                            break;
                        case 7:
                            diamond += oneReward.getNum();
                            break;
                    }

                    //解析num
                    if (oneReward.getType() != 6 && oneReward.getType() != 7) {
                        oneSignInReward.setNum(oneReward.getNum());
                        mSignInRewardData.add(oneSignInReward);
                    }
                }

                // The merged item is added only for a positive sum, so 6 and 7 entries that total
                // 0 disappear.
                if (diamond > 0) {
                    BuildSignInRewardType newDiamondReward = new BuildSignInRewardType();
                    newDiamondReward.setType(1);
                    newDiamondReward.setNum(diamond);//将累加的结果加入
                    mSignInRewardData.add(newDiamondReward);//add到总的簽到類裡
                }
            }

            // The list can be empty here, for example when the map holds only "6":0.
            if (listener != null) {
                listener.onRewardsLoaded(mSignInRewardData);
            }
        }
    }
}

/*
 * Collects relative server paths as string constants. The request classes append one to
 * Platform.getInstance().getMasterServerUrl() by plain concatenation with no separator added, so
 * any slash between host and path has to come from the base URL. Paths containing $0 go through
 * ResourceUtil.format together with the value for that slot, and a few carry a fixed query string.
 * The class holds no state and no methods.
 */
package unnamed;

/**
 * Every member is a public static final String compile-time constant, so its value is copied into
 * each caller when compiled and a change needs those callers rebuilt.
 */
public class ApiPaths {

    /**
     * None of the relative paths starts with a slash; callers join them to the base URL directly,
     * so a leading slash would double up.
     */
    public static final String GOODS_PAY_SHARED                 = "service/knapsack/goods/payshared";      //兑吧分享完成通知

    /**
     * REDPACKET_NUMBER and REDPACKET_RECEIVE share the service/redpacket/v1/redpacket/ prefix and
     * differ only in the last segment.
     */
    public static final String REDPACKET_NUMBER                 = "service/redpacket/v1/redpacket/packetnumber"; //获取当前可抢红包个数(自由个数的红包)
    public static final String REDPACKET_RECEIVE                = "service/redpacket/v1/redpacket/receive"; //抢红包

    public static final String PYRAMID_AGENT_REGISTER         =   "service/pyramid/v1/agent/register";            //金字塔分销注册

    /**
     * SMS_NOTICE_MACHINE is the path MachineNoticeRequest posts its machine and area parameters
     * to.
     */
    public static final String SMS_NOTICE_MACHINE               = "service/sms/notice/machine";

    /**
     * Room paths come in two forms: short ones such as room/keep/on/playing without the service/
     * prefix, and longer ones under service/room/; each is sent as written.
     */
    public static final String KEEP_ON_PLAYING = "room/keep/on/playing";

    public static final String APPOINTMENT_ACCEPT               = "room/appointment/accept";
    /**
     * APPOINTMENT_CANCEL has no room/ prefix, unlike APPOINTMENT_ACCEPT above, so the two sit
     * under different top-level paths.
     */
    public static final String APPOINTMENT_CANCEL               = "appointment/cancel";

    /**
     * The two doll list paths differ only in the final mine or other segment.
     */
    public static final String DOLL_LIST_MINE                   = "doll/list/mine";
    public static final String DOLL_LIST_OTHER                  = "doll/list/other";
    public static final String DOLL_EXCHANGE_SCORE              = "doll/exchange/score";

    public static final String UPDATE_NICK_NAME                 = "user/updateNickName";
    public static final String UPDATE_AVATAR                    = "user/updateAvatar";

    public static final String ADVICE                           = "user/advice";

    public static final String SYS_NOTICE_NORMAL                = "service/misc/notice/sys/normal";

    /**
     * $0 marks a slot that callers fill through ResourceUtil.format, as KnapsackTargetCountRequest
     * does with the user id for KNAPSACK_TARGET_COUNT.
     */
    public static final String HOME_AD_CHANNEL                  = "service/homead/home/ad/channel/get/$0";

    public static final String ADDRESS_GET                      = "address/get";
    /**
     * ADDRESS_UPDATE is the path AddressUpdateRequest posts its seven address fields to.
     */
    public static final String ADDRESS_UPDATE                   = "address/update";
    //邮费运费
    public static final String POSTAGE_FEE                      = "service/doll/v1/doll/postage/fee";
    //申请邮寄
    public static final String DELIVERY_BATCH                   = "doll/request/delivery/batch";
    //撤销订单
    public static final String POSTAGE_CANCEL                   = "doll/postage/cancel";


    /**
     * The three user message paths share service/usermessage/v1/userMessage/;
     * USER_MESSAGE_UNREAD_COUNT is the one UnreadMessageCountRequest uses.
     */
    public static final String USER_MESSAGE_PAGE                = "service/usermessage/v1/userMessage/getUserMessagePage";
    public static final String USER_MESSAGE_UNREAD_COUNT        = "service/usermessage/v1/userMessage/getUnReadCount";
    public static final String USER_MESSAGE_INFO                = "service/usermessage/v1/userMessage/getUserMessageInfo";

    /**
     * 用户环信账号
     */
    public static final String EASEMOB_ACCOUNT                  = "user/easemob/account";

    public static final String ROOM_ALL_TAGS                    = "service/room/v0/roomList/getAllTags";

    /**
     * ACTIVITY_INIT and the other activities/v2 paths carry no service/ prefix.
     */
    public static final String ACTIVITY_INIT                    = "activities/v2/activity/init";

    public static final String ROOM_LIST_PARENT                 = "service/room/list/parent";

    public static final String ROOM_CHILDREN_LIST               = "service/room/v0/roomList/childrenRoomList";

    public static final String GRAYSCALE_CHECK                  = "misc/app/grayscale/check";

    public static final String PATH_DEVICE_SUBMIT               = "service/misc/device/submit";

    public static final String ACTIVITY_LIST                    = "activity/listV2";

    /**
     * EMPTY is an empty string rather than a path; MachineNoticeRequest sends it as the area
     * parameter.
     */
    public static final String EMPTY = "";

    /**
     * COIN_PUSHER_EXPLAIN_URL is the only full URL here; prefixing it with the master server URL,
     * as the other paths are, would not give a usable address.
     */
    public static final String COIN_PUSHER_EXPLAIN_URL          = "http://activity.app.example/tuibijiplayExplain.html";

    public static final String GLOBAL_CONFIG                    = "service/misc/global/config";

    public static final String CHANNEL_FEATURE_GET              = "service/channel/feature/get";

    public static final String INVITE_CODE                      = "user/invite/code";

    /**
     * USER_CONFIG_SELECT has a $0 slot to fill, while USER_CONFIG_SET has none.
     */
    public static final String USER_CONFIG_SELECT               = "service/user/v1/user/config/select/$0";
    public static final String USER_CONFIG_SET                  = "service/user/v1/user/config/set";

    /**
     * The four share paths sit under service/misc/v1/share/; ShareRewardRequest picks
     * SHARE_SUCCESS for type 0 and SHARE_REWARD for any other type.
     */
    public static final String SHARE_INFO                       = "service/misc/v1/share/info";
    public static final String SHARE_SUCCESS                    = "service/misc/v1/share/success";
    public static final String SHARE_NEW_INFO                   = "service/misc/v1/share/new/info";
    public static final String SHARE_REWARD                     = "service/misc/v1/share/reward";

    public static final String GAME_RECORD_ROOM_LAST            = "service/game/v1/gameRecord/room/last";
    public static final String GAME_RECORD_ROOM_RANK            = "service/game/v1/gameRecord/room/rank";

    //查看房间服务器
    public static final String ROOM_CONFIG_CLIENT               = "service/room/v1/config/$0/client";

    /**
     * DollCountRequest passes USER_DOLL_COUNT through ResourceUtil.format with no values; the path
     * has no $0 slot.
     */
    public static final String USER_DOLL_COUNT                  = "service/user/v1/user/dollCount/get";

    public static final String ONCE_ACTIVITY_JOIN               = "service/activity/v1/activity/once/join";
    public static final String ONCE_ACTIVITY_RECEIVE            = "service/activity/v1/activity/once/receive";

    public static final String NOTICE_BOARD_GET                 = "service/activitynews/notice/board/get";

    //获取当前target数量
    public static final String KNAPSACK_TARGET_COUNT                 = "service/knapsack/V1/$0/goods/targetCount";

    public static final String COIN_PUSHER_FIND                 = "service/user/v1/user/coin/pusher/findV2";
    public static final String COIN_PUSHER_SEND_GIFT            = "service/user/v1/user/coin/pusher/send/gift";

    public static final String CLIENT_LOG                       = "client/log";
    public static final String GAME_CHANNEL_COLLECT             = "service/game/v1/game/channel/collect"; //统计游戏渠道分组信息

    /**
     * 领取助力活动奖励
     */
    public static final String ACTIVITY_REWARD                  = "activities/v2/activity/reward";

    /**
     * The three quick entrance paths, next, previous and quit, share service/room/quick/entrance/
     * and are spread apart in this class.
     */
    public static final String QUICK_ENTRANCE_NEXT              = "service/room/quick/entrance/next";

    /**
     * 获取助力列表
     */
    public static final String ASSISTANCE_LIST                  = "activities/v2/activity/record/assistanceList";

    public static final String QUICK_ENTRANCE_PREVIOUS          = "service/room/quick/entrance/previous";

    /**
     * 助力兑换
     */
    public static final String ACTIVITY_EXCHANGE                = "activities/v2/activity/exchange";

    public static final String ASSISTANCE                       = "activities/v2/activity/record/assistance";

    /**
     * DOLL_CLASS_BY_ROOM ends with a slash and has no $0 slot, so whatever a caller appends lands
     * in a new path segment.
     */
    public static final String DOLL_CLASS_BY_ROOM               = "service/doll/v1/dollClass/roomId/";
    public static final String USER_INTEREST_ROOM               = "service/room/v0/roomList/getUserInterestRoom";

    public static final String INVITATION_COUNT                 = "invitation/count";
    public static final String INVITATION_INFO                  = "misc/invitation/info";

    public static final String COMPLAINT_SELECT                  = "record/complaint/select"; //举报详情
    public static final String GAME_COMPLAINT                   = "record/game/complaint"; //举报
    public static final String GAME_DOLLS_SELECT                = "record/game/dolls/select"; //抓到的娃娃列表
    public static final String DUIBA_LOGIN                      = "service/misc/duiba/user/login";
    public static final String PHONE_BIND_CODE                  = "service/user/v1/user/phone/bind/code";
    public static final String PHONE_BIND_VALID                 = "service/user/v1/user/phone/bind/valid";
    public static final String FREE_TICKET_LIST                 = "activity/free/ticket/list";

    public static final String AIM_TARGET_POINT                 ="service/misc/aim/target/point";//查询积分
    public static final String PIAOPING_CONTENT                 ="service/misc/piaoping/content/clientget"; //获取飘屏配置
    /**
     * GAME_RECORD_BROADCAST already carries ?pageSize=20, so any further query parameter has to be
     * joined with & rather than ?.
     */
    public static final String GAME_RECORD_BROADCAST            ="service/misc/game/record/broadcast?pageSize=20";  //获取游戏广播信息

    public static final String LONG_ACTIVITIES                  ="service/longactivity/v1/longactivities"; //长期活动列表
    public static final String LONG_ACTIVITY_DAILY_SIGN         ="service/longactivity/v1/longactivity/dailysign"; //长期活动每日签到

    /**
     * ServerTimestampRequest sends SERVER_TIMESTAMP as a GET.
     */
    public static final String SERVER_TIMESTAMP                 ="service/misc/server/timestamp"; //获取当前服务器时间

    public static final String MONTH_WEEK_CARD_CONTENT          = "service/monthweekcard/v1/monthweekcard/getcontent"; // 月卡与周卡内容
    /**
     * The knapsack constants spell the version segment V1 in capitals, unlike the lower-case v1
     * used elsewhere; they are sent exactly as written.
     */
    public static final String KNAPSACK_GOODS                   = "service/knapsack/V1/$0/goods";                      // 某类型道具数量查询
    public static final String MONTH_WEEK_CARD_REWARD_INFO      = "service/monthweekcard/v1/monthweekcard/getreceiverewardinfo"; // 获取可领取及周卡信息
    public static final String MONTH_WEEK_CARD_RECEIVE_REWARD   = "service/monthweekcard/v1/monthweekcard/receivereward"; //领取奖励

    public static final String KNAPSACK_COUPON_NEWEST           = "service/knapsack/V1/$0/goods/coupon/newest"; //最新兑换卷
    public static final String KNAPSACK_OBTAIN                  = "service/knapsack/V1/$0/goods/obtain";//领取兑换卷
    /**
     * KNAPSACK_GOODS_INFO and KNAPSACK_GOODS_TYPE30 hold both a $0 slot in the path and a fixed
     * goodsType=30 query.
     */
    public static final String KNAPSACK_GOODS_INFO              = "service/knapsack/V1/$0/goods/info?goodsType=30";// 获取福利券
    public static final String KNAPSACK_GOODS_TYPE30            = "service/knapsack/V1/$0/goods?goodsType=30";//是否有绑定金额抵用券
    public static final String ACTIVITY_NEWS_GET          = "service/activitynews/v1/activity/news/get";  //获取活动动态

    public static final String INVITE_REMIND                    = "user/invite/remind"; //检查是否可以填写邀请码

    public static final String QUICK_ENTRANCE_QUIT              = "service/room/quick/entrance/quit";

    /**
     * The version check and download paths share service/misc/version/.
     */
    public static final String VERSION_CHECK                    = "service/misc/version/check";
    public static final String VERSION_DOWNLOAD                 = "service/misc/version/download";
    //登陆
    public static final String LOGIN                            = "login/user/login";
    public static final String LOGOUT                           = "login/user/logout";
    /**
     * The login paths sit under login/user/ without the service/ prefix.
     */
    public static final String WX_LOGIN                         = "login/user/wxlogin";
    public static final String SESSION_LOGIN                    = "login/user/session/login";
    /**
     * PUSH_REGISTER repeats push in its path, service/push/push/, and is sent as written.
     */
    public static final String PUSH_REGISTER                    = "service/push/push/pushToMobileRegister";
    //测试
    public static final String TEST_USER_QUERY                  = "service/misc/testUser/queryTestUser";
    /**
     * 充值列表
     */
    public static final String COIN_PRODUCT_LIST                = "service/coinorder/v1/product/list";
    /**
     * COIN_HISTORY ends in historyV2 while also holding a v1 segment, as COIN_PUSHER_FIND does
     * with findV2; ACTIVITY_LIST ends in listV2 with no v1 segment.
     */
    public static final String COIN_HISTORY                     = "service/coinorder/v1/historyV2";
    /**
     * 金币积分
     */
    /** 查询金币明细 */
    public static final String COIN_RECORD_LIST                 = "service/user/v1/coinRecord/list";
    /** /查看用户金币数量 */
    public static final String USER_COIN_GET                    = "service/user/v1/user/coin/get";
    /**
     * USER_SCORE_GET and USER_COIN_GET differ only in the score or coin segment.
     */
    public static final String USER_SCORE_GET                   = "service/user/v1/user/score/get";
    /** 查看积分类型详情 */
    public static final String SCORE_RECORD_DETAIL              = "service/user/v1/scoreRecord/detail";
    /** 将积分转换成娃娃 */
    public static final String SCORE_RECORD_EXCHANGE            = "service/user/v1/scoreRecord/exchange";
    /** 金币兑换 */
    public static final String SCORE_TO_COIN                    = "wallet/score/to/coin";
    public static final String COIN_PRODUCT_INFO                = "service/coinorder/v1/product/info";
    public static final String GAME_RECORD_LIST                 = "service/game/v1/gameRecord/list";
    /**
     * ROOM_ENTER_CHECK, ROOM_INTEND_PLAY and the room/ constants below are short-form paths, while
     * ROOM_GAME_INFO and ROOM_GAME_RULE sit under service/room/.
     */
    public static final String ROOM_ENTER_CHECK                 = "room/enter/check";
    public static final String ROOM_INTEND_PLAY                 = "room/intend/play";

    public static final String ROOM_USER_LIST                   = "room/user/list";
    public static final String ROOM_GAME_INFO                   = "service/room/game/info";
    public static final String ROOM_LAST_CLAWED_RECORD          = "room/last/clawed/record";
    public static final String ROOM_CLAWED_MASTER_RECORD        = "room/clawed/master/record";
    public static final String ROOM_GAME_RULE                   = "service/room/game/rule";

    public static final String EXCHANGE_CODE                    = "user/exchange/code";                         //兑换码
    public static final String EXCHANGE_GOODS_LIST              = "service/user/v1/scoreRecord/exchange/list";  //兑换记录
    public static final String AIM_EXPIRE_TIME                  = "service/misc/aim/expire/time";               //积分目标倒计时
    public static final String ACTIVITY_REWARD_DETAIL           = "activities/v2/activity/reward/detail";       //助力奖品详情
    public static final String INVITATION_SHARE_URLS            = "misc/invitation/share/urls";                 //邀请分享链接
    //支付服务器
    public static final String PAY_ORDER_CREATE                 = "order/create";
    /**
     * Both order paths are two segments long, with no service/ or version prefix.
     */
    public static final String PAY_ORDER_UNIFIED                = "order/unified";
}

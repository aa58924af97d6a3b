/*
 * Holds process-wide settings as public static fields that any code can read or overwrite at run
 * time. They supply defaults for socket retry, game timeouts, feature switches and display names.
 * The two currency names are looked up from string resources once, when the class is initialized.
 * The getCurrencyTypeName pair turns a currency type, given as an enum or an int, into the text
 * shown for it.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;
import com.valrotra.wawa.R;
import com.valrotra.wawa.room.proto.Wawaji;

import unnamed.ResourceUtil;

public class GlobalConfig implements IProguardFree {

	/**
	 * These three config beans start null and stay null until assigned, so readers must null-check
	 * them.
	 */
	public static GlobalConfigData.NewGlobalConfigInfo.AgentBean agent;
	public static GlobalConfigData.NewGlobalConfigInfo.TuibiBean tuibi;
	public static GlobalConfigData.NewGlobalConfigInfo.DuibaConfigBean duibaConfig;
	// 礼包显示开关
	public static boolean giftSwitch;
	// 游客登录前置
	public static boolean loginBeforeGuide;
	// 分享功能开关
	public static boolean shareEnable;
	// socket配置
	public static int socketRetryTimes = 30; // socket重连次数
	public static int socketRetryInterval = 3 * 1000; // socket重连时间间隔(毫秒)
	public static int socketCheckInterval = 5 * 1000; // socket更新检测时间间隔
	public static int socketHeartInterval = 1; // 心跳时间间隔
	public static int socketLostTime = 3; // 脱机时间
	public static int socketConnectTimeout = 5 * 1000; // socket连接超时时间(毫秒)

	public static int roomRefreshInterval = 15; // 房间列表刷新时间间隔
	public static int mySyncInv = 10 * 1000; //自定义动作检查同步时间间隔(毫秒
	public static int socketRunInv = 1 * 1000; //socket状态检测时间间隔
	/**
	 * 1000 * 1024 is 1,024,000 ms, about 17 minutes, against a minimum of 1000 ms.
	 */
	public static int socketReConnMax = 1000 * 1024; //网络重置重连间隔最大值(毫秒
	public static int socketReConnMin = 1 * 1000; //网络重置重连间隔最小值(毫秒

	// socket服务器数据获取配置
	//方案一:若发现丟封包，則延迟呼叫socket重连
	public static boolean tcpDelay = false;
	public static int clickCount = 20;//同一点击鍵超过多少次呼叫socket重连(tcpDelay=true情况
	//方案2:自定义頻道，同时发送多个数据
	public static boolean emoji = false;
	public static int gameTimeout = 30; // 游戏过程有效时长(秒)
	public static int waitingForUserTimeout = 10; // 等待用户启动游戏超时时间(秒)
	public static int waitingForAppointmentTimeout = 10; // 等待用户送机超时(秒)
	public static int watchUserLimit = 5; // 观看时长

	// 控制配置
	public static int qnSkeQl = 50;
	public static boolean nqnSke = false;

	public static int mainDialogDelay = 2000;

	// 游戏配置
	public static boolean cancelPostage = false;
	public static int actDelay = 1 * 1000;
	public static boolean scoreToCoin = false; // 代币可兑换游戏币
	public static boolean roomChat = false; // 房间聊天
	public static int logicStateTimeout = 10000; // 游戏逻辑等待时间(毫秒)

	/**
	 * Resolved once during class initialization. Reassigning coinName or scoreName later changes
	 * what getCurrencyTypeName returns from then on.
	 */
	public static String scoreName = ResourceUtil.getString(R.string.score_name); //代币名称
	public static String coinName = ResourceUtil.getString(R.string.coin_name); // 游戏币名称

	public static int insertCoinInv = 1 * 1000; // 连续送币请求间隔时间（毫秒）

	public static int secondsBeforeStarting = 3; //游戏预加载倒计时
	public static int secondsBeforeEnding = 3; //游戏下爪倒计时
	public static int frameRate = 20; // 帧率

	public static long networkRefreshTime = 1000; // 网络数据变化刷新时间

	public static String dollAnimationDescribe = "如果爱我你就带我走~~";
	public static boolean guidePageSwitch = false;

	public static String USER_AGREEMENT_URL = "https://activity.clawgame.example/userAgreement.html";

	public static boolean invitationGroupAvailable = false;
	/**
	 * Null yields an empty string, and Coin and Score map to coinName and scoreName. Any other
	 * constant falls back to its enum name(), so a newly added CurrencyType still gets a non-empty
	 * label.
	 */
	public static String getCurrencyTypeName(Wawaji.CurrencyType currencyType) {
		if (currencyType == null) {
			return "";
		}
		return currencyType == Wawaji.CurrencyType.Coin ? coinName : currencyType == Wawaji.CurrencyType.Score ?
				scoreName : currencyType.name();
	}

	/**
	 * Converts the int with GlobalType.getCurrencyType first. If that returns null, the overload
	 * above returns an empty string.
	 */
	public static String getCurrencyTypeName(int currencyType) {
		return getCurrencyTypeName(GlobalType.getCurrencyType(currencyType));
	}
}

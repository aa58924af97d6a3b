/*
 * Holds one room snapshot split into six parts: room settings and queue state, DollInfo, the
 * machine and its stream addresses, the user's balances, game timing, and the user's own game.
 * Every member is a plain getter or setter over a private field, so nothing is validated, copied
 * or derived. Unset object fields stay null and unset numbers stay zero. The nested types shown
 * here are static, so each can be built and passed around without a DollRoom.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class DollRoom implements IProguardFree {

	/**
	 * The six parts are independent references, and setting one never touches another. A room may
	 * therefore be partly filled, so callers must null-check each getter.
	 */
	private RoomInfo roomInfo;
	private DollInfo dollInfo;
	private MachineInfo machineInfo;
	private UserInfo userInfo;
	private GameInfo gameInfo;
	private UserGameInfo userGameInfo;

	public RoomInfo getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(RoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public DollInfo getDollInfo() {
		return dollInfo;
	}

	public void setDollInfo(DollInfo dollInfo) {
		this.dollInfo = dollInfo;
	}

	public MachineInfo getMachineInfo() {
		return machineInfo;
	}

	public void setMachineInfo(MachineInfo machineInfo) {
		this.machineInfo = machineInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public UserGameInfo getUserGameInfo() {
		return userGameInfo;
	}

	public void setUserGameInfo(UserGameInfo userGameInfo) {
		this.userGameInfo = userGameInfo;
	}

	/**
	 * Room settings, costs, rewards and the caller's queue position. The two constants are plain
	 * ints, and nothing in this class compares roomType with them, so any int can be stored.
	 */
	public static class RoomInfo implements IProguardFree {
		/**
		 * 普通房间
		 */
		public static final int ORDINARY_ROOM = 1;
		/**
		 * 免费房间
		 */
		public static final int FREE_ROOM = 2;

		/**
		 * roomId is an int here, while UserGameInfo keeps its roomId as a long. Comparing the two
		 * widens this value to long.
		 */
		private int roomId;
		private String roomName;
		private String pic;
		private String sharePic;
		/**
		 * The three inUsing fields describe the current occupant. They are set separately, so they
		 * stay in step only if the caller sets all three.
		 */
		private int inUsingUserId;
		private String inUsingUserAvatar;
		private String inUsingNickName;
		private int roomCost;// 房间消耗
		private int freeTicketCost; // 免费抓取券消耗
		private int clawRewardScore; // 代币奖励分值
		private int queuingNumber; // 排队人数
		private int myQueuingNumber; // 我的排队号
		private int userRoomStatus; // 用户排队状态
		private String publicNotice; // 公告
		/**
		 * Each reward amount is paired with its own type int (successRewardType,
		 * failureRewardType). The amount alone does not say what is rewarded.
		 */
		private int successReward;
		private int successRewardType;
		private int failureReward; // 失败奖励
		private int failureRewardType;
		private int roomScore; // 房间分值
		private int roomOriginScore; // 房间原始分值
		private int clawFailRewardScore; // 抓取失败奖励分值
		private String gameType; // 机器的游戏类型
		/**
		 * This flag is separate from UserGameInfo.playing, and the two fields can hold different
		 * values.
		 */
		private boolean playing; // 是否正在游戏
		private boolean havePassWord; // 是否有密码房间
		private int roomType; // 房间类型
		/**
		 * index and currencyType have no range check. currencyType is a raw int that can be passed
		 * to GlobalConfig.getCurrencyTypeName(int) to get its display name.
		 */
		private int index;
		private int currencyType;

		public int getCurrencyType() {
			return currencyType;
		}

		public void setCurrencyType(int currencyType) {
			this.currencyType = currencyType;
		}

		public int getClawFailRewardScore() {
			return clawFailRewardScore;
		}

		public void setClawFailRewardScore(int clawFailRewardScore) {
			this.clawFailRewardScore = clawFailRewardScore;
		}

		public int getRoomScore() {
			return roomScore;
		}

		public void setRoomScore(int roomScore) {
			this.roomScore = roomScore;
		}

		public int getRoomOriginScore() {
			return roomOriginScore;
		}

		public void setRoomOriginScore(int roomOriginScore) {
			this.roomOriginScore = roomOriginScore;
		}

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public int getRoomType() {
			return roomType;
		}

		public void setRoomType(int roomType) {
			this.roomType = roomType;
		}

		public int getFreeTicketCost() {
			return freeTicketCost;
		}

		public void setFreeTicketCost(int freeTicketCost) {
			this.freeTicketCost = freeTicketCost;
		}

		public int getSuccessReward() {
			return successReward;
		}

		public void setSuccessReward(int successReward) {
			this.successReward = successReward;
		}

		public int getSuccessRewardType() {
			return successRewardType;
		}

		public void setSuccessRewardType(int successRewardType) {
			this.successRewardType = successRewardType;
		}

		public int getFailureReward() {
			return failureReward;
		}

		public void setFailureReward(int failureReward) {
			this.failureReward = failureReward;
		}

		public int getFailureRewardType() {
			return failureRewardType;
		}

		public void setFailureRewardType(int failureRewardType) {
			this.failureRewardType = failureRewardType;
		}

		public String getSharePic() {
			return sharePic;
		}

		public void setSharePic(String sharePic) {
			this.sharePic = sharePic;
		}

		public int getInUsingUserId() {
			return inUsingUserId;
		}

		public void setInUsingUserId(int inUsingUserId) {
			this.inUsingUserId = inUsingUserId;
		}

		public String getInUsingUserAvatar() {
			return inUsingUserAvatar;
		}

		public void setInUsingUserAvatar(String inUsingUserAvatar) {
			this.inUsingUserAvatar = inUsingUserAvatar;
		}

		public String getInUsingNickName() {
			return inUsingNickName;
		}

		public void setInUsingNickName(String inUsingNickName) {
			this.inUsingNickName = inUsingNickName;
		}

		public int getRoomId() {
			return roomId;
		}

		public void setRoomId(int roomId) {
			this.roomId = roomId;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getRoomName() {
			return roomName;
		}

		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}

		public int getRoomCost() {
			return roomCost;
		}

		public void setRoomCost(int roomCost) {
			this.roomCost = roomCost;
		}

		public int getClawRewardScore() {
			return clawRewardScore;
		}

		public void setClawRewardScore(int clawRewardScore) {
			this.clawRewardScore = clawRewardScore;
		}

		public int getQueuingNumber() {
			return queuingNumber;
		}

		public void setQueuingNumber(int queuingNumber) {
			this.queuingNumber = queuingNumber;
		}

		public int getMyQueuingNumber() {
			return myQueuingNumber;
		}

		public void setMyQueuingNumber(int myQueuingNumber) {
			this.myQueuingNumber = myQueuingNumber;
		}

		public int getUserRoomStatus() {
			return userRoomStatus;
		}

		public void setUserRoomStatus(int userRoomStatus) {
			this.userRoomStatus = userRoomStatus;
		}

		public String getPublicNotice() {
			return publicNotice;
		}

		public void setPublicNotice(String publicNotice) {
			this.publicNotice = publicNotice;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setPlaying(boolean playing) {
			this.playing = playing;
		}

		public boolean isHavePassWord() {
			return havePassWord;
		}

		public void setHavePassWord(boolean havePassWord) {
			this.havePassWord = havePassWord;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}

	/**
	 * Describes the machine behind the room's video. camNum and the two address lists are stored
	 * as given, and nothing here checks that either list holds camNum entries.
	 */
	public static class MachineInfo implements IProguardFree {
		private String machineId; // id
		private int camNum; // 摄像头数量
		/**
		 * The getters hand back the stored list itself, so a caller that edits the returned list
		 * changes this object. Both lists are null until set.
		 */
		private List<String> cdnPullAddress;
		private List<String> mediaPullAddress;
		/**
		 * gameType exists on both MachineInfo and RoomInfo as separate strings, and neither is
		 * copied from the other.
		 */
		private String gameType; // 机器游戏类型

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public int getCamNum() {
			return camNum;
		}

		public void setCamNum(int camNum) {
			this.camNum = camNum;
		}

		public String getMachineId() {
			return machineId;
		}

		public void setMachineId(String machineId) {
			this.machineId = machineId;
		}

		public List<String> getCdnPullAddress() {
			return cdnPullAddress;
		}

		public void setCdnPullAddress(List<String> cdnPullAddress) {
			this.cdnPullAddress = cdnPullAddress;
		}

		public List<String> getMediaPullAddress() {
			return mediaPullAddress;
		}

		public void setMediaPullAddress(List<String> mediaPullAddress) {
			this.mediaPullAddress = mediaPullAddress;
		}
	}

	/**
	 * User balances as plain ints. coins and scores are separate counters, and nothing here
	 * converts between them.
	 */
	public static class UserInfo implements IProguardFree {
		private int userId;
		private String nickName;
		private int coins;
		private int scores;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public int getCoins() {
			return coins;
		}

		public void setCoins(int coins) {
			this.coins = coins;
		}

		public int getScores() {
			return scores;
		}

		public void setScores(int scores) {
			this.scores = scores;
		}
	}

	/**
	 * Game timing as delivered: a start timestamp, the server's current timestamp and three
	 * timeouts. The fields are protected so UserGameInfo can reach them. gameTimeout is an int
	 * while the two waiting timeouts are longs, and this class fixes no units.
	 */
	public static class GameInfo implements IProguardFree {
		protected int gameId;
		protected long gameStartTimestamp;
		protected int gameTimeout;
		protected long waitingForAppointmentTimeout;
		protected long waitingForUserTimeout;
		/**
		 * UserGameInfo declares its own serverNowTimestamp and overrides both accessors. On a
		 * UserGameInfo, the accessors therefore use the subclass field, and this inherited field
		 * keeps its default 0 unless it is written directly.
		 */
		protected long serverNowTimestamp;

		public int getGameId() {
			return gameId;
		}

		public void setGameId(int gameId) {
			this.gameId = gameId;
		}

		public long getGameStartTimestamp() {
			return gameStartTimestamp;
		}

		public void setGameStartTimestamp(long gameStartTimestamp) {
			this.gameStartTimestamp = gameStartTimestamp;
		}

		public int getGameTimeout() {
			return gameTimeout;
		}

		public void setGameTimeout(int gameTimeout) {
			this.gameTimeout = gameTimeout;
		}

		public long getWaitingForAppointmentTimeout() {
			return waitingForAppointmentTimeout;
		}

		public void setWaitingForAppointmentTimeout(long waitingForAppointmentTimeout) {
			this.waitingForAppointmentTimeout = waitingForAppointmentTimeout;
		}

		public long getWaitingForUserTimeout() {
			return waitingForUserTimeout;
		}

		public void setWaitingForUserTimeout(long waitingForUserTimeout) {
			this.waitingForUserTimeout = waitingForUserTimeout;
		}

		public long getServerNowTimestamp() {
			return serverNowTimestamp;
		}

		public void setServerNowTimestamp(long serverNowTimestamp) {
			this.serverNowTimestamp = serverNowTimestamp;
		}
	}

	/**
	 * Adds a user id, a room id held as a long, and a playing flag to the inherited timing.
	 * gameId, gameStartTimestamp and the timeouts come from GameInfo unchanged.
	 */
	public static class UserGameInfo extends GameInfo {
		private int userId;
		private long roomId;
		private boolean playing;
		private long serverNowTimestamp;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public long getRoomId() {
			return roomId;
		}

		public void setRoomId(long roomId) {
			this.roomId = roomId;
		}

		/**
		 * Reads the subclass field, not GameInfo.serverNowTimestamp. A value written straight into
		 * the protected parent field is not seen here.
		 */
		@Override
		public long getServerNowTimestamp() {
			return serverNowTimestamp;
		}

		/**
		 * Writes only the subclass field, so the hidden parent field keeps whatever it held
		 * before.
		 */
		@Override
		public void setServerNowTimestamp(long serverNowTimestamp) {
			this.serverNowTimestamp = serverNowTimestamp;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setPlaying(boolean playing) {
			this.playing = playing;
		}
	}
}

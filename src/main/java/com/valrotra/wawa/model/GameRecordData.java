/*
 * Extends PageData with a list of DataBean entries, each describing one play. An entry holds its
 * outcome status, complaint state, video, creation time and currency amounts. The list is null
 * until set and is returned as stored.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.List;

public class GameRecordData extends PageData {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * The short constants widen to int when compared with the int status field. For example,
	 * getStatus() == GRASPFAILD is true when status is 3. No setter restricts status to the values
	 * 1 to 6.
	 */
	public static class DataBean implements IProguardFree {
		/**
		 * 抓取中
		 */
		public static final short GRASPUNDERWAY = 1;
		/**
		 * 抓取成功
		 */
		public static final short GRASPSUCCESS = 2;
		/**
		 * 抓取失败
		 */
		public static final short GRASPFAILD = 3;
		/**
		 * 免费抓取成功
		 */
		public static final short FREEGRASPSUCCESS = 4;
		/**
		 * 免费抓取失败
		 */
		public static final short FREEGRASPFAILD = 5;
		/**
		 * 游戏
		 */
		public static final short GAME = 6;
		private int gameId;
		private String name;
		private String pic;
		private String gameVideo;
		private String complaintDetail;
		/**
		 * complaintStatus and complaintDetail are set independently, so a record can carry a
		 * status with null detail text.
		 */
		private int complaintStatus;
		private int status;
		/**
		 * createTime is kept as a string, so any ordering or date arithmetic needs the caller to
		 * parse it first.
		 */
		private String createTime;
		private String gameType;
		/**
		 * Unlike the other fields, this name starts with a capital letter, yet its accessors are
		 * getCurrencyBundles and setCurrencyBundles. The list is null until set.
		 */
		private List<CurrencyBundle> CurrencyBundles;
		/**
		 * realRewardMode and realRewardSuccess are two separate flags, each set on its own and not
		 * derived from status.
		 */
		private boolean realRewardMode;
		private boolean realRewardSuccess;

		public boolean isRealRewardMode() {
			return realRewardMode;
		}

		public void setRealRewardMode(boolean realRewardMode) {
			this.realRewardMode = realRewardMode;
		}

		public boolean isRealRewardSuccess() {
			return realRewardSuccess;
		}

		public void setRealRewardSuccess(boolean realRewardSuccess) {
			this.realRewardSuccess = realRewardSuccess;
		}

		public int getGameId() {
			return gameId;
		}

		public void setGameId(int gameId) {
			this.gameId = gameId;
		}

		public String getGameVideo() {
			return gameVideo;
		}

		public void setGameVideo(String gameVideo) {
			this.gameVideo = gameVideo;
		}

		public int getComplaintStatus() {
			return complaintStatus;
		}

		public void setComplaintStatus(int complaintStatus) {
			this.complaintStatus = complaintStatus;
		}

		public String getComplaintDetail() {
			return complaintDetail;
		}

		public void setComplaintDetail(String complaintDetail) {
			this.complaintDetail = complaintDetail;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public List<CurrencyBundle> getCurrencyBundles() {
			return CurrencyBundles;
		}

		public void setCurrencyBundles(List<CurrencyBundle> currencyBundles) {
			CurrencyBundles = currencyBundles;
		}

		/**
		 * CurrencyBundle is an inner, non-static class, so every instance is tied to an enclosing
		 * DataBean and can only be created through one, e.g. dataBean.new CurrencyBundle(). Each
		 * instance holds one currency type int and one amount.
		 */
		public class CurrencyBundle {
			private int currencyType;
			private int value;

			public int getCurrencyType() {
				return currencyType;
			}

			public void setCurrencyType(int currencyType) {
				this.currencyType = currencyType;
			}

			public int getValue() {
				return value;
			}

			public void setValue(int value) {
				this.value = value;
			}

		}
	}
}

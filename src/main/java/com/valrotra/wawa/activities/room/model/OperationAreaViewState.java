/*
 * Display states of the operation area, each tagged with an int code that also equals its ordinal.
 */
package com.valrotra.wawa.activities.room.model;

public enum OperationAreaViewState {
  WAWA_START_GAME(0), //开始游戏
  WAWA_START_APPOINTMENT(1), //预约中
  WAWA_CANCEL_APPOINTMENT(2), //退出预约
  WAWA_GAME_INPROGRESS(3), //游戏中
  WAWA_GAME_OVER(4), //游戏结束
  ARCADE_START_GAME(5), //开始游戏
  ARCADE_TIME_INPROGRESS(6),
  ARCADE_ROUND_INPROGRESS(7),
  ARCADE_OTHERING(8),
  ARCADE_MAINTAIN(9),
  ARCADE_REPAIRING_PLAYING(10),//维修中，进行中
  ARCADE_REPAIRING_UNPLAYING(11);//维修中，排队中

  private int value;

  OperationAreaViewState(int value) {
    this.value = value;
  }

  /**
   * Looks up by array position, which works because the codes run 0 to 11 in declaration order.
   * For example, 3 gives WAWA_GAME_INPROGRESS, and 12 or more gives null.
   */
  public static OperationAreaViewState valueOf(int value) {
    OperationAreaViewState[] states = OperationAreaViewState.values();

    return value >= states.length ? null : states[value];
  }
}

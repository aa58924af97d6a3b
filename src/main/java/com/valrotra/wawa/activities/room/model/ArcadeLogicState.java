package com.valrotra.wawa.activities.room.model;

/**
 * 娃娃机逻辑总状态
 */
public enum ArcadeLogicState {
    /**
     * The numeric values equal the ordinals, so reordering the constants breaks that match.
     */
    NONE(0),             //未定义状态
    IDLE(1),             //空闲状态
    PLAYING(2),          //游戏状态
    SELF_CLEANING(3),    //自己抛投剩余娃娃状态
    OTHER_CLEANING(4),   //他人抛投剩余娃娃状态
    OTHERING(5),         //观看他人游戏状态
    WAITING(6),          //排队等待状态
    MAINTAIN(7),         //维修中状态
    BONUS(8),            //奖池状态
    REPAIRING_PLAYING(9),   //维修中, 游戏进行中状态
    REPAIRING_UNPLAYING(10);     //维修中, 排队等待游戏状态
    private int value;

    ArcadeLogicState(int value) {
        this.value = value;
    }
}

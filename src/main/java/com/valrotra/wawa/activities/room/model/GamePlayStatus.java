/*
 * Stage of a claw game's result. Each constant's value equals its ordinal, from GAME_START 0 to
 * CLAW_FAIL 3, read through getValue.
 */
package com.valrotra.wawa.activities.room.model;

/**
 * 游戏结果状态
 * GAME_START=0;
 * CLAW_FINISH=1;//等待结果
 * CLAW_SUCCESS=2;//抓中
 * CLAW_FAIL=3;//未抓中
 */
public enum GamePlayStatus {
    GAME_START(0),
    CLAW_FINISH(1),
    CLAW_SUCCESS(2),
    CLAW_FAIL(3);
    private int value;

    GamePlayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.valrotra.wawa.activities.room.model;

/**
 * 游戏操作事件类型：
 * UP_KEYDOWN = 1;              //上箭头按下
 * DOWN_KEYDOWN = 2;            //下箭头按下
 * LEFT_KEYDOWN = 3;            //左箭头按下
 * RIGHT_KEYDOWN = 4;           //右箭头按下
 * CLAW_KEYDOWN = 5;            //抓高按下
 * UP_KEYUP = 6;                //上箭头松开
 * DOWN_KEYUP = 7;              //下箭头松开
 * LEFT_KEYUP = 8;              //左箭头松开
 * RIGHT_KEYUP = 9;             //右箭头松开
 * SWITCH = 10;                 //摄像头切换
 * CLAW_FINISH = 11;            //抓到结束
 * CLAW_SUCCESS = 12;           //抓取成功
 * CLAW_FAIL = 13;              //抓取结束失败
 */

public enum GameOperType {
    /**
     * The values start at 1 and do not equal the ordinals, so the value field, not ordinal(),
     * carries the code.
     */
    UP_KEYDOWN(1),
    DOWN_KEYDOWN(2),
    LEFT_KEYDOWN(3),
    RIGHT_KEYDOWN(4),
    CLAW_KEYDOWN(5),
    UP_KEYUP(6),
    DOWN_KEYUP(7),
    LEFT_KEYUP(8),
    RIGHT_KEYUP(9),
    SWITCH(10),
    CLAW_FINISH(11),
    CLAW_SUCCESS(12),
    CLAW_FAIL(13),
    /**
     * Going to the background and coming back are logged as operations as well.
     */
    ENTER_BG(14), //进入后台
    ENTER_FG(15); //进入前台
    private int value;

    GameOperType(int value) {
        this.value = value;
    }
}

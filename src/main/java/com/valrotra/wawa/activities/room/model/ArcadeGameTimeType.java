/*
 * Game mode of an arcade session; the ordinals match the documented codes, UNKNOWN 0, TIME 1 and
 * ROUND 2.
 */
package com.valrotra.wawa.activities.room.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * 两种游戏模式：时间模式和回合模式
 * * 1、（时间模式）用户在限定的时长范围内，使用多次娃娃抓取特定的娃娃，娃娃的入袋数量决定抓取的优劣
 * * 2、（回合模式）用户根据规定回合数进行一次娃娃的抓取，娃娃的入袋与否决定抓取的成功与否
 * *
 * * TIME = 1;
 * * ROUND = 2;
 */
public enum ArcadeGameTimeType implements IProguardFree {
    UNKNOWN,
    TIME,
    ROUND,
}

package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * 用户当前所在场景类型
 */
public enum UserSceneType implements IProguardFree {
    /**
     * UNKNOWN comes first, so it has ordinal 0. Adding constants in the middle of the list shifts
     * later ordinals.
     */
    UNKNOWN,//未知类型
    HALL,//官服房间列表大厅
    CHILD_HALL,//子服房间列表大厅
    ROOM,//房间内
    OTHER, // 其它场景
    ARCADE_ROOM//街机厅房间
}

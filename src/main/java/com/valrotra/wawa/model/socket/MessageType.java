/*
 * Lists the kinds of socket message: connection and chat, machine control, claw results, queue
 * notices, and room and list updates. NONE is declared first, so its ordinal is 0.
 */
package com.valrotra.wawa.model.socket;

import com.valrotra.lib.modules.IProguardFree;

public enum MessageType  implements IProguardFree {
    NONE,
    CONNECT,
    CHAT,
    WAWAJI_OPERATION,//遥控手柄
    USER_KEEP_ON_PLAYING,//玩家确认开始
    USER_APPOINTMENT_ACCEPTANCE,//玩家确认是否接受预约排队
    USER_LAST_GAME_INFO,
    GAME_START,//遥控游戏开始
    CLAW_FINISH,//抓取结束
    USER_CLAW_SUCCESS,//抓取成功
    USER_CLAW_FAILURE,//抓取失败
    USER_APPOINTMENT_NOTICE,//预约排队通知
    USER_START_NEW_GAME,//开始新的一局游戏
    ROOM_INFO_UPDATE,
    ROOM_LIST_UPDATE,
    USER_IN_ROOM,
    USER_OUT_ROOM,
    USER_INFO_UPDATE,
    TOAST,
    SYS_NOTICE,
    SYS_CHAT,
    PARENT_LIST_UPDATE,
    CHILD_LIST_UPDATE,

}

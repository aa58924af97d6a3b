/*
 * Lists three modes for the invite input step: required, skippable, or always skipped.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public enum InviteStatus implements IProguardFree {
    /**
     * 强制输入
     */
    FORCE_INPUT,
    /**
     * 可跳过输入
     */
    SKIP_ABLE,

    /**
     * 强制跳过输入
     */
    FORCE_SKIP;
}

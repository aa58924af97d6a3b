package com.valrotra.wawa.model.socket;

/**
 * SYS_CHAT: a system chat line; the op alone is read.
 */
public class SysChatMessageData extends MessageData {
}

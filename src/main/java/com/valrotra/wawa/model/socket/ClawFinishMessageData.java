package com.valrotra.wawa.model.socket;

/**
 * CLAW_FINISH: the claw has come back up; the op alone carries it.
 */
public class ClawFinishMessageData extends MessageData {
}

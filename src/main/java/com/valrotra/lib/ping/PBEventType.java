/*
 * Enumerates the two ping event kinds, stream logging and payment.
 */
package com.valrotra.lib.ping;

public enum PBEventType {
	STREAM_LOG, PAY;
}

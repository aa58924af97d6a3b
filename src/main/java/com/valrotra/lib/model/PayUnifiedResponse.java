package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

import java.io.Serializable;

/**
 * Server answer to a unified pay order, kept on the PayOrderRequest; one subclass per pay channel.
 */
public class PayUnifiedResponse implements IProguardFree, Serializable {
}

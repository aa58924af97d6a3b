package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Message handed to the native scene through VrPlugin.sendSceneMessage.
 */
public class NativeCallbackResult implements IProguardFree {
}

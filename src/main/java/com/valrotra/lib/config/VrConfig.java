package com.valrotra.lib.config;

import com.valrotra.lib.modules.IProguardFree;

/**
 * VR settings saved with LocalCache.
 */
public class VrConfig implements IProguardFree {
}

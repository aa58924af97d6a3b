package com.valrotra.lib.modules;

/**
 * Marks a class whose names must survive obfuscation (JSON beans, events, reflection targets).
 */
public interface IProguardFree {
}

/*
 * Declares no fields or methods and adds only the IProguardFree type.
 */
package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

public class MyDollBean implements IProguardFree {
}

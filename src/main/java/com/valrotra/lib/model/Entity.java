package com.valrotra.lib.model;

import com.valrotra.lib.modules.IProguardFree;

/**
 * Base of the account models read from the server.
 */
public class Entity implements IProguardFree {
}

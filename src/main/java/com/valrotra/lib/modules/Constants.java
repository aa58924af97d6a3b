package com.valrotra.lib.modules;

/**
 * Names of the lib's stored files.
 */
public class Constants {
    /**
     * A new name starts an empty store; data saved under the old one is no longer found.
     */
    public static final String VALROTRA_CONFIG_NAME = "valrotra_config";
}

package com.valrotra.lib.modules;

import org.json.JSONObject;

/**
 * Key/value settings handed to a module's onLoad.
 */
public class Parameter extends JSONObject {
}

package com.valrotra.wawa.modules;

/**
 * Address of the gateway, the first request of the app, which names every other server. Set by the
 * system property wawa.gateway; the default is the stand-in server on this machine.
 */
public class GlobalConfig {

    /**
     * Read once when the class loads, so setting the property later does not change the address.
     */
    public static String GATEWAY_ADD = System.getProperty("wawa.gateway", "http://127.0.0.1:8765/gateway");
}

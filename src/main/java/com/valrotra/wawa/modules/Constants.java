package com.valrotra.wawa.modules;

/**
 * Build switches, SDK keys and the server paths that the gateway reply fills in.
 */
public class Constants {
    public static final String TAG = "wawa";
    public static final String LOG_PREFIX = "[wawa] ";
    public static final boolean DEBUG = false;
    public static final boolean LOG_ENABLE = true;
    public static final String APP_PACKAGE_NAME = "com.valrotra.wawa";

    /**
     * Null until the gateway reply fills them.
     */
    public static String SERVER_PATH;
    public static String WEBSOCKET_PATH;
    public static String NEO_WEBSOCKET_PATH;
    public static String IMAGE_PATH;
    public static boolean MAINTAINING;

    public static final int PAGE_SIZE = 20;
    /**
     * Money in fen is yuan times 100: 5 yuan is 500 fen.
     */
    public static final int YUAN_TO_FEN = 100;
    public static final int FEN_TO_YUAN_INT = 100;
    /**
     * Divide by the float form to keep fractions: 250 fen / 100f is 2.5 yuan, while 250 / 100 is
     * 2.
     */
    public static final float FEN_TO_YUAN_FLOAT = 100f;

    public static final String PAY_APPID = "wawa";
    public static final String TALKINGDATA_ID = "wawa";
    public static final String TRACKINGIO_APPKEY = "wawa";
    public static final String BUGLY_APPID = "wawa";
    public static final String WC_APP_ID = "wawa";
    public static final String WC_APP_SECRECT = "wawa";

    public static final boolean QQ_SHARE_ENABLE = true;
    public static final boolean WEIBO_SHARE_ENABLE = true;
    public static final boolean TRACKINGIO_ENABLE = false;
    public static final boolean BETA_UPGRADE_USE = false;
    public static final boolean BETA_AUTO_CHECK_UPGRADE = false;
    public static final boolean WEB_CONTENT_DEBUGGING_ENABLED = false;
    public static final boolean TP_DEMO_BUILD = false;
    public static final boolean CHAT_SCROOL = true;
    public static final boolean GAME_MACHINE_FIRST = false;
    public static final boolean USER_LOGIN_USE = true;
}

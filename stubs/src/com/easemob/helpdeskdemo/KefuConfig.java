// Stand-in for the Easemob customer service demo module's settings: the service number, the welcome text and the visitor.
package com.easemob.helpdeskdemo;

public class KefuConfig {
    public static String TARGET = "YOUR_KEFU_IM_NUMBER";
    public static String WELCOME = "";
    public static String NamePre = "";
    public static String USER_ID;
    public static String USER_NAME;
    public static String NICK_NAME;
}

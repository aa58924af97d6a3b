package com.valrotra.lib.modules;

import android.content.SharedPreferences;
import android.text.TextUtils;

import unnamed.UserLoginDatabase;

/**
 * 用户信息管理类
 */
public final class UserInfoCache  extends Module {

    private UserLoginDatabase sqlite;
    private SharedPreferences sp;
    /**
     * 0 is Context.MODE_PRIVATE.
     */
    private static final int CONTEXT_MODE = 0;
    private static final String SP_KEY="SHOW_USERINFO";//用户登录信息
    private static final String USERNAME_KEY = "SHOW_SUSERNAME_";
    private static final String USERID_KEY = "SHOW_USER_ID";
    private static final String NICKNAME_KEY="SHOW_NICK_NAME";
    private static final String LOGIN_TOKEN_KEY = "SHOW_UUID";
    private static final String PASSWORD_KEY = "SHOW_PASSWORD_";
    private static final String IS_SAVED_KEY = "SHOW_SAVED";
    private static final String USERTYPE_KEY = "SHOW_USERTYPE";



    /**
     * Constant names must equal the key strings, because deleteInfo removes by toString().
     * Renaming one breaks deletion.
     */
    public enum UserInformation {
        SHOW_USER_ID, SHOW_SUSERNAME_, SHOW_UUID, SHOW_PASSWORD_;
    }

    @Override
    protected void onLoad(Parameter parameters) {
        // Must run before any other call. After onDump sp is null and every accessor throws.
        sp = kernel.getContext().getSharedPreferences(SP_KEY, CONTEXT_MODE);
        sqlite = new UserLoginDatabase(kernel.getContext());
    }

    @Override
    protected void onDump() {
        sp = null;
        sqlite.close();
    }


    /**
     * 保存信息
     *
     * @param key
     * @param value the value
     */
   public  void save(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the caller's thread. Its result is ignored.
        editor.commit();
    }


    /**
     * 读取信息
     *
     * @param key the key
     * @return the string
     */
    public String load(String key) {
        // Returns null when absent, unlike the typed getters, which return "".
        return sp.getString(key, null);
    }

    /**
     * 读取信息
     *
     * @param key
     * @param value the default value
     */
    public String load(String key, String value) {
        return sp.getString(key, value);
    }

    /**
     * Save username.
     *
     * @param username the username
     */
  public  void saveUsername(String username) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERNAME_KEY, username);
        editor.commit();
    }

    /**
     * Save password.
     *
     * @param password the password
     */
  public  void savePassword(String password) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PASSWORD_KEY, password);
        editor.commit();
    }

    /**
     * Save login info.
     *
     * @param id         the id
     * @param username   the username
     * @param loginToken the login token
     * @param pwd        the pwd
     */
   public void saveLoginInfo(String id, String username, String loginToken, String pwd) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERID_KEY, id);
        editor.putString(USERNAME_KEY, username);
        editor.putString(LOGIN_TOKEN_KEY, loginToken);
        editor.putString(PASSWORD_KEY, pwd);
        editor.commit();
    }

    /**
     * 删除信息
     *
     * @param info the info
     */
   public  void deleteInfo(UserInformation info) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(info.toString());
        editor.commit();
    }

    /**
     * 更新保存
     *
     * @param save the save
     */
   public void updateSaved(boolean save) {
        // An unset flag counts as saved. A write only happens when the value changes.
        if (save != sp.getBoolean(IS_SAVED_KEY, true)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(IS_SAVED_KEY, save);
            editor.commit();
        }
    }

    /**
     * 验证是否保存
     *
     * @return true, if successful
     */
   public  boolean checkSaved() {
        return sp.getBoolean(IS_SAVED_KEY, true);
    }

    /**
     * 获取用户名
     *
     * @return the username
     */
   public  String getUsername() {
        return sp.getString(USERNAME_KEY, "");
    }

    /**
     * 获取密码
     *
     * @return the password
     */
   public  String getPassword() {
        return sp.getString(PASSWORD_KEY, "");
    }

    /**
     * 获取昵称
     *
     * @return the display name
     */
   public  String getDisplayName() {
        // Nothing in this class writes NICKNAME_KEY.
        return sp.getString(NICKNAME_KEY, "");
    }

    /**
     * 获取用户ID
     *
     * @return the user id
     */
   public String getUserId() {
       return sp.getString(USERID_KEY, "");
   }

    /**
     * 获取登录令牌
     *
     * @return the login token
     */
   public String getLoginToken() {
       return sp.getString(LOGIN_TOKEN_KEY, "");
   }

    /**
     * 获取用户类型
     *
     * @return the string
     */
   public String getUserType() {
       return sp.getString(USERTYPE_KEY, "");
   }

    /**
     * 保存用户类型
     *
     * @param userType the user type
     */
   public void saveUsertype(String userType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USERTYPE_KEY, userType);
        editor.commit();
    }

    /**
     * 获取用户类型
     *
     * @return the usertype
     */
    public String getUsertype() {
        // Reads the same key as getUserType.
        return sp.getString(USERTYPE_KEY, "");
    }

    /**
     * 保存个人用户信息
     *
     * @param username the username
     * @param password the password
     */
  public   void saveUser(String username, String password) {
        // The account goes into the database keyed by username and also becomes the single
        // current-user entry in prefs.
        sqlite.saveAccount(username, password);
        saveUsername(username);
        savePassword(password);
    }

    /**
     * 获取密码 从 sqlite数据库
     *
     * @param username the username
     * @return the user password
     */
    public String getUserPassword(String username) {
        UserLoginDatabase.UserAccount target = sqlite.findAccount(username);
        // Null for an unknown user or an empty stored password.
        if (target != null && !TextUtils.isEmpty(target.getPassword())) {
            return target.getPassword();
        }
        return null;
    }
}

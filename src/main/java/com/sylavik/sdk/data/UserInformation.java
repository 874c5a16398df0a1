/*
 * One process-wide holder for the signed-in account, the user id and the network type. All fields
 * start null and are plain fields, written by callbacks and read by whoever needs them.
 */
package com.sylavik.sdk.data;

/**
 * The signed-in user (set by LoginCallBack) and the network type (set by ConnectListener).
 */
public class UserInformation {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserInformation instance = new UserInformation();

    private String LOGIN_ACCOUNT;
    private String userId;
    private String netType;

    public static UserInformation getInstance() {
        return instance;
    }

    public String getLOGIN_ACCOUNT() {
        return LOGIN_ACCOUNT;
    }

    public void setLOGIN_ACCOUNT(String loginAccount) {
        LOGIN_ACCOUNT = loginAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }
}

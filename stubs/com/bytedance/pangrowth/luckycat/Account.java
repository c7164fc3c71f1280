// Stand-in for the growth SDK's account, as the host app fills it in.
package com.bytedance.pangrowth.luckycat;

public class Account {
    private String avatarUrl;
    private String country;
    private int gender;
    private String did;
    private boolean login;
    private String language;
    private String nickName;
    private String userId;
    private String sessionId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Account setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public Account setCountry(String country) {
        this.country = country;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public Account setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public String getDid() {
        return did;
    }

    public Account setDid(String did) {
        this.did = did;
        return this;
    }

    public boolean isLogin() {
        return login;
    }

    public Account setLogin(boolean login) {
        this.login = login;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public Account setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public Account setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Account setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Account setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}

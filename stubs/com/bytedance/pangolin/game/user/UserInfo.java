// Stand-in for the mini-game SDK's user.
package com.bytedance.pangolin.game.user;

public class UserInfo {
    public String avatarUrl;
    public String country;
    public int gender;
    public String did;
    public boolean isLogin;
    public String language;
    public String nickName;
    public String userId;
    public String sessionId;
}

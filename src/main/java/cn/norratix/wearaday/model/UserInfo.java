/*
 * Holds a user's profile, which fromJson reads from a JSON object, filling every field through its
 * setter. Missing text keys give empty strings, and missing numbers give 0, except the three level
 * fields, which give 1. toString prints most fields for logging but leaves out the level credits,
 * the level title and the sign-in day count.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class UserInfo extends BaseInfo {
    /**
     * Filled from the key uid, not userid.
     */
    int userId;
    String userName;
    String email;
    /**
     * headPic and avatar are both read from the same avatar key, so after fromJson they hold the
     * same value.
     */
    String headPic;
    String nickName;
    int level;
    /**
     * Along with level and currentLevelCredits, this defaults to 1 when its key is missing.
     */
    int levelCredits;
    int currentLevelCredits;
    String levelTitle;
    String avatar;
    String joinDate;

    /**
     * gender, adminId and groupId are whole-number codes kept as read, 0 when absent.
     */
    int gender;
    int adminId;
    int groupId;

    String signature;
    String sightml;
    String realname;
    String idcard;
    /**
     * Read from the key phone.
     */
    String mobile;
    /**
     * credits and score are both kept as text, not numbers, and default to an empty string.
     */
    String credits;
    String score;
    int signDays;    //连续签到天数

    /**
     * Text values are wrapped in single quotes and numbers are printed bare; a null text value
     * prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", headPic='" + headPic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", level=" + level +
                ", avatar='" + avatar + '\'' +
                ", joindate='" + joinDate + '\'' +
                ", gender=" + gender +
                ", adminid=" + adminId +
                ", groupid=" + groupId +
                ", signature='" + signature + '\'' +
                ", sightml='" + sightml + '\'' +
                ", realname='" + realname + '\'' +
                ", idcard='" + idcard + '\'' +
                ", mobile='" + mobile + '\'' +
                ", credits='" + credits + '\'' +
                ", score='" + score + '\'' +
                '}';
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Despite its parameter name, this stores into score; credits has its own setter.
     */
    public void setScore(String credits) {
        this.score = credits;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserId() {
        return userId;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevelTitle(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public int getLevelCredits() {
        return levelCredits;
    }

    public int getCurrentLevelCredits() {
        return currentLevelCredits;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelCredits(int levelCredits) {
        this.levelCredits = levelCredits;
    }

    public void setCurrentLevelCredits(int currentLevelCredits) {
        this.currentLevelCredits = currentLevelCredits;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSightml(String sightml) {
        this.sightml = sightml;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    /**
     * Builds a fresh object and fills it in the order of the keys below, storing values as read
     * with no range checks.
     */
    public static UserInfo fromJson(JSONObject object) {
        UserInfo userInfo = new UserInfo();
        // optInt also accepts a number sent as a numeric string, such as "42"; any other text
        // yields the fallback.
        userInfo.setUserId(object.optInt("uid", 0));
        userInfo.setUserName(object.optString("username", ""));
        userInfo.setEmail(object.optString("email", ""));
        userInfo.setHeadPic(object.optString("avatar", ""));
        userInfo.setNickName(object.optString("nickname", ""));
        // level, levelcredits and currentlevelcredits each fall back to 1 when absent, unlike the
        // other numeric fields, which fall back to 0.
        userInfo.setLevel(object.optInt("level", 1));
        userInfo.setLevelCredits(object.optInt("levelcredits", 1));
        userInfo.setCurrentLevelCredits(object.optInt("currentlevelcredits", 1));
        userInfo.setLevelTitle(object.optString("leveltitle", ""));
        userInfo.setAvatar(object.optString("avatar", ""));
        userInfo.setJoinDate(object.optString("joindate", ""));
        userInfo.setGender(object.optInt("gender", 0));
        userInfo.setAdminId(object.optInt("adminid", 0));
        userInfo.setGroupId(object.optInt("groupid", 0));
        userInfo.setSignature(object.optString("signature", ""));
        userInfo.setSightml(object.optString("sightml", ""));
        userInfo.setRealname(object.optString("realname", ""));
        userInfo.setIdcard(object.optString("idcard", ""));
        userInfo.setMobile(object.optString("phone", ""));
        userInfo.setCredits(object.optString("credits", ""));
        userInfo.setScore(object.optString("score", ""));
        // Defaults to 0 when the key is absent.
        userInfo.setSignDays(object.optInt("signdays", 0));// 连续签到天数
        return userInfo;
    }

}

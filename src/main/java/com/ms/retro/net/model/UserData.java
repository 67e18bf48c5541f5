package com.ms.retro.net.model;

import java.util.HashMap;
import java.util.Map;

/**
 * User record for the remote store, holding a name, uid, avatar and timestamps. fromMap reads
 * user_name, user_avatar, uid, create_time and update_time and skips other keys, and toMap writes
 * those same five keys. Missing times are filled when read: the creation time falls back to the
 * current clock and the update time to the creation time.
 */
public class UserData implements Model {
    private String userName;
    private String uid;
    private String avatar;
    private Long createTime;
    private Long updateTime;

    public static UserData fromMap(final Map<String, Object> map) {
        final UserData userData = new UserData();
        for (final Map.Entry<String, Object> item : map.entrySet()) {
            switch (item.getKey()) {
                case "user_name":
                    userData.setUserName((String) item.getValue());
                    break;
                case "user_avatar":
                    userData.setAvatar((String) item.getValue());
                    break;
                case "uid":
                    userData.setUid((String) item.getValue());
                    break;
                case "create_time":
                    // Assigned directly because there is no setter. A stored number that is not a
                    // Long throws ClassCastException.
                    userData.createTime = (Long) item.getValue();
                    break;
                case "update_time":
                    userData.updateTime = (Long) item.getValue();
                    break;
                default:
                    break;
            }
        }
        return userData;
    }

    /**
     * Alias of getUid.
     */
    public String getUserId() {
        return this.getUid();
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Long getCreateTime() {
        return this.createTime == null
                ? System.currentTimeMillis()
                : this.createTime;
    }

    /**
     * When both times are unset this reads the clock again, so it can differ slightly from an
     * earlier getCreateTime result.
     */
    public Long getUpdateTime() {
        return this.updateTime == null
                ? this.getCreateTime()
                : this.updateTime;
    }

    public Map<String, Object> toMap() {
        final Map<String, Object> userMap = new HashMap<>();
        userMap.put("user_name", this.getUserName());
        userMap.put("user_avatar", this.getAvatar());
        userMap.put("uid", this.getUid());
        // Neither time can be null here, because both getters fill in a value.
        userMap.put("create_time", this.getCreateTime());
        userMap.put("update_time", this.getUpdateTime());
        return userMap;
    }
}

/*
 * Immutable header value: the constructor sets all three fields once, they are read directly, and
 * null values and the status number are not checked.
 */
package com.vallenix.android.module.home.profile.data;

/**
 * The header row: the shown name, the avatar and the avatar's review status.
 */
public class ProfileMeHeaderData {

    public final String nickName;
    public final String avatarUrl;
    public final int avatarStatus;

    public ProfileMeHeaderData(String nickName, String avatarUrl, int avatarStatus) {
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.avatarStatus = avatarStatus;
    }
}

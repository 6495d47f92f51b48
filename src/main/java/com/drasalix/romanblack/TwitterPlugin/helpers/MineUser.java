/*
 * Wraps a twitter4j User with a follow flag that callers set and read, and an avatar field. It is
 * Serializable so a list of them can pass through an Intent extra, where the transient avatar is
 * dropped and reads back as null.
 */
package com.drasalix.romanblack.TwitterPlugin.helpers;

import android.graphics.Bitmap;

import java.io.Serializable;

import twitter4j.User;

/**
 * A Twitter user of the list, with its avatar and whether the app's account follows it.
 */
public class MineUser implements Serializable {

    private final User user;
    /**
     * Null while there is no avatar; not serialized.
     */
    private transient Bitmap profileImage;
    private boolean followed;

    public MineUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public Bitmap getProfileImage() {
        return profileImage;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}

/*
 * Realm model of a dream post, written by DL_RecordDreamActivity and read by DL_HomeAdapter and
 * DL_DreamActivity. homeId is the key those screens and DL_CommentVo use to find the post, and
 * userId names its author. type holds the category code chosen when the dream was recorded, which
 * that screen sets to 1, 2 or 3.
 */
package com.dl.dreamlover.dl_main.dl_home;

import io.realm.RealmObject;

public class DL_HomeVo extends RealmObject {
    private long homeId;
    private int type;
    private long userId;
    private String title;
    private String content;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

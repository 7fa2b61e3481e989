/*
 * A Realm-persisted conversation between this device's user and one partner. Each partner gets a
 * conversation with its own id, counting up from 500. It points to its newest ChatModel through
 * lastChatId, which the messages tab uses to show the last line and time.
 */
package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

/**
 * A conversation stored in Realm, from userId (this device's user) to toUserId, with the id of
 * its newest chat.
 */
public class MessageModel extends RealmObject {
    private long id;
    private long userId;
    private long toUserId;
    private long createTime;
    /**
     * This is updated on every send. For example, "a" to 20002, then "b" to 20003, then "c" to
     * 20002 gives conversation 500 the value 2002 and conversation 501 the value 2001.
     */
    private long lastChatId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastChatId() {
        return lastChatId;
    }

    public void setLastChatId(long lastChatId) {
        this.lastChatId = lastChatId;
    }
}

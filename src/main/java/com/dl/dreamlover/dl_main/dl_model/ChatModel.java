/*
 * A Realm-persisted chat message, as a plain bean that Realm fills and saves through its getters
 * and setters. The tests look messages up by id and by chatId: a new conversation's first message
 * gets id 2000, and that conversation's chatId is 500.
 */
package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

/**
 * One chat message stored in Realm. chatId is the id of its conversation (MessageModel), userId
 * its sender.
 */
public class ChatModel extends RealmObject {
    private long id;
    private long chatId;
    private long userId;
    private String content;
    /**
     * Epoch milliseconds. The messages tab shows this value as new Date(createTime) formatted
     * "HH:mm".
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

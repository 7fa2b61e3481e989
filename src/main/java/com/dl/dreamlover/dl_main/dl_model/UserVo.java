/*
 * A read-only bean that Gson fills by reflection from the getUserList payload. It has no setters,
 * so the fields hold whatever the server's JSON supplied.
 */
package com.dl.dreamlover.dl_main.dl_model;

/**
 * A user as the server sends it in getUserList.
 */
public class UserVo {
    private long userId;
    private String nick;
    private int sex;
    private int age;
    private String face;

    public long getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getFace() {
        return face;
    }
}

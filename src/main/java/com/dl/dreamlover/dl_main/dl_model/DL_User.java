package com.dl.dreamlover.dl_main.dl_model;

import io.realm.RealmObject;

/**
 * A user stored in Realm. sex is 1 for a boy, anything else for a girl; master marks the user of
 * this device.
 */
public class DL_User extends RealmObject {
    private long userId;
    private String nick;
    private int sex;
    private int age;
    private String face;
    private boolean master;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }
}

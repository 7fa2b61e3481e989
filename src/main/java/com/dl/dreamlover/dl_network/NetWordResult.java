package com.dl.dreamlover.dl_network;

/**
 * The server's reply: a code (200 for success), a message and the payload as a JSON string.
 */
public class NetWordResult {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}

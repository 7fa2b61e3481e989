/*
 * View contract with hooks around work and a message callback.
 */
package com.dl.dreamlover.dl_base;

public interface DL_BaseView {

    void onBegin();

    void onFinish();

    void onMessageShow(String warn);
}

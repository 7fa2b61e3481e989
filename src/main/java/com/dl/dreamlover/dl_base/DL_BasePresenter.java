/*
 * Presenter contract with paired start and stop hooks.
 */
package com.dl.dreamlover.dl_base;

public interface DL_BasePresenter {

    void start();

    void stop();

}

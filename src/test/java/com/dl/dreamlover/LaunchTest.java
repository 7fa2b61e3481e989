/*
 * Starts the launch screen and checks where it leads once it finishes: to login on a first start,
 * and to main once a user is stored. The first test also prints the short class name of the screen
 * reached, and checks that the loaded config's static URL is the test server's address.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_launch.DL_LaunchActivity;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import org.junit.Test;

/** The start; also the README's start command, which prints the screen it reaches. */
public class LaunchTest extends AppTest {

    @Test
    public void firstStartLoadsConfigAndOpensLogin() throws Exception {
        DL_LaunchActivity launch = start(DL_LaunchActivity.class);
        waitFor(launch::isFinishing);
        Intent next = started(DL_LoginActivity.class);
        System.out.println("DL_LaunchActivity opened " + next.getComponent().getShortClassName());
        assertEquals(serverUrl(), AppUtil.getLoadDataResponse().getStaticUrl());
    }

    @Test
    public void storedUserOpensMain() throws Exception {
        // Storing a user before launch is what turns the target from login to main.
        logIn();
        DL_LaunchActivity launch = start(DL_LaunchActivity.class);
        waitFor(launch::isFinishing);
        started(DL_MainActivity.class);
    }
}

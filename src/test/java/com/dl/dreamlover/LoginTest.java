/*
 * Checks the login screen's consent flow. Each answer to a consent dialog sets or clears the check
 * mark on checkTv, and login acts only while the mark is set. A consent dialog is already on top
 * once login starts, so each test begins by answering it. The consent rows reopen the dialogs with
 * their own titles.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_launch.DL_LaunchActivity;
import com.dl.dreamlover.dl_main.dl_login.DL_LoginActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_utils.dl_data.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent and login. */
public class LoginTest extends AppTest {
    private DL_LoginActivity login;
    private View checkTv;

    @Before
    public void openLogin() throws Exception {
        DL_LaunchActivity launch = start(DL_LaunchActivity.class);
        waitFor(launch::isFinishing);
        started(DL_LoginActivity.class);
        login = start(DL_LoginActivity.class);
        checkTv = login.findViewById(R.id.checkTv);
    }

    /** Clicks a button of the dialog on top and checks that it closed and what checkTv shows. */
    private void answer(int buttonId, int checkImage) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(buttonId));
        assertFalse(dialog.isShowing());
        assertEquals(checkImage, shadowOf(checkTv.getBackground()).getCreatedFromResId());
    }

    /**
     * Taps a consent row, checks that its dialog is showing, and returns the dialog's title, read
     * through the dialog's root view.
     */
    private String openedTitle(int rowId) {
        click(login.findViewById(rowId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return text(dialog.findViewById(R.id.titleTv).getRootView(), R.id.titleTv);
    }

    @Test
    public void withoutConsentLoginOnlyShowsTheToast() {
        // Dismiss and disagree clear the mark (pick_n) and agree sets it (pick_p). The last answer
        // clears it, so login must refuse, store no user and stay open.
        answer(R.id.dismissTv, R.mipmap.pick_n);
        assertEquals("用户协议", openedTitle(R.id.userAgreementTv));
        answer(R.id.agreeTv, R.mipmap.pick_p);
        assertEquals("隐私政策", openedTitle(R.id.privacyPoliceTv));
        answer(R.id.disagreeTv, R.mipmap.pick_n);
        click(login.findViewById(R.id.loginTv));
        assertEquals("请阅读并理解用户协议和隐私政策", toast());
        assertNull(UserUtil.getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void withConsentLoginCreatesTheUserAndOpensMain() {
        // Confirming the first dialog gives consent, and login then creates the default user:
        // Dragon, age 18, sex 1.
        answer(R.id.confirmTv, R.mipmap.pick_p);
        click(login.findViewById(R.id.loginTv));
        DL_User user = UserUtil.getUser();
        assertEquals("Dragon", user.getNick());
        assertEquals(18, user.getAge());
        assertEquals(1, user.getSex());
        started(DL_MainActivity.class);
        assertTrue(login.isFinishing());
    }
}

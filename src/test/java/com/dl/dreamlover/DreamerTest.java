/*
 * Drives the dreamer tab of the main screen through its views and checks what the tab shows and
 * what it stores. Every test starts from openDreamerTab, which opens main, switches to the dreamer
 * tab and waits until the first slot shows the first page's first nick, so each test sees the same
 * page. A refresh, a filter result and a finished quiz each move the tab to the next page, and the
 * first nick of each page tells which page is showing. Tapping a user slot stores that user in
 * Realm and opens a card dialog whose chat button starts the chat screen with that user's id.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dl.dreamlover.dl_main.DL_MainActivity;
import com.dl.dreamlover.dl_main.dl_fdream.DL_DreamerFragment;
import com.dl.dreamlover.dl_main.dl_fdream.DL_QuestionAction;
import com.dl.dreamlover.dl_main.dl_home.DL_ScreenActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_ChatActivity;
import com.dl.dreamlover.dl_main.dl_model.DL_User;
import com.dl.dreamlover.dl_main.dl_model.UserVo;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.Arrays;

import io.realm.Realm;

/** The dreamer tab's users, their card, and the filter and quiz that page them. */
public class DreamerTest extends AppTest {
    private DL_MainActivity main;
    private View tab;

    @Before
    public void openDreamerTab() throws Exception {
        main = startMain();
        click(main.findViewById(R.id.dreamerLl));
        tab = fragmentView(main, DL_DreamerFragment.class);
        waitForFirstUser("梦游的猫");
    }

    /**
     * Polls until slot 1 shows the given nick, because a new page reaches the slots after the
     * click that asked for it. Reading the slot at once could still see the previous page.
     */
    private void waitForFirstUser(String nick) throws InterruptedException {
        waitFor(() -> nick.equals(text(tab, R.id.nick1Tv)));
    }

    @Test
    public void showsSixUsersOfAPageWithTheirMatchAndRefreshShowsTheNext() throws Exception {
        assertEquals("不眠夜", text(tab, R.id.nick6Tv));
        int[] matches = {R.id.match1Tv, R.id.match2Tv, R.id.match3Tv, R.id.match4Tv, R.id.match5Tv, R.id.match6Tv};
        for (int id : matches) {
            String match = text(tab, id);
            // The pattern accepts any value from 70% to 89%. For example 匹配度：83% passes and
            // 匹配度：91% fails, so only the range of the match is fixed, not its exact figure.
            assertTrue(match, match.matches("匹配度：(7|8)\\d%"));
        }
        click(tab.findViewById(R.id.refreshTv));
        waitForFirstUser("云朵糖");
    }

    @Test
    public void tappedUserIsStoredAndItsCardLeadsToChat() throws Exception {
        click(tab.findViewById(R.id.refreshTv));
        waitForFirstUser("云朵糖");
        click(tab.findViewById(R.id.refreshTv));
        waitForFirstUser("柠檬汽水");
        // Two refreshes reach the third page, whose fourth slot holds the user with id 20016. The
        // tap must both store that user and open its card.
        click(tab.findViewById(R.id.user4));
        DL_User user = Realm.getDefaultInstance().where(DL_User.class).equalTo("userId", 20016).findFirst();
        assertEquals("木子", user.getNick());
        assertEquals(21, user.getAge());
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        // The card's match label must equal the slot's. It is read through the dialog's root view,
        // because text() takes a container and an id.
        assertEquals(text(tab, R.id.match4Tv), text(card.findViewById(R.id.matchTv).getRootView(), R.id.matchTv));
        click(card.findViewById(R.id.chatTv));
        assertFalse(card.isShowing());
        assertEquals(20016, started(DL_ChatActivity.class).getLongExtra("userId", -1));
    }

    @Test
    public void userSlotsFollowOnlyFullPages() throws Exception {
        // A list of two users is fewer than the six a page needs, so the slots keep the first page
        // and nick 1 is unchanged.
        fragment(main, DL_DreamerFragment.class).getUserListSuccess(Arrays.asList(new UserVo(), new UserVo()));
        assertEquals("梦游的猫", text(tab, R.id.nick1Tv));

        // Port 0 asks for a free port, and closing the socket at once leaves nothing listening
        // there. The offline main screen's requests to that domain are therefore refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppUtil.setDomain_name("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        DL_MainActivity offline = start(DL_MainActivity.class);
        click(offline.findViewById(R.id.dreamerLl));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        click(offline.findViewById(R.id.user1));
        // The latest dialog is the same object before and after tapping slot 1, so an unfilled
        // slot opens no card.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void filterResultAndFinishedQuizEachLoadTheNextPage() throws Exception {
        click(tab.findViewById(R.id.screenTv));
        Intent request = started(DL_ScreenActivity.class);
        DL_ScreenActivity screen = start(DL_ScreenActivity.class, request);
        assertEquals("筛选梦中人类型", text(screen.getWindow().getDecorView(), R.id.titleTv));
        click(screen.findViewById(R.id.goodDream));
        click(screen.findViewById(R.id.finishTv));
        // Handing the filter screen's result back to main makes the tab load the next page, which
        // starts with 云朵糖.
        returnResult(main, request, screen);
        waitForFirstUser("云朵糖");

        click(tab.findViewById(R.id.testTv));
        request = started(DL_QuestionAction.class);
        DL_QuestionAction quiz = start(DL_QuestionAction.class, request);
        click(quiz.findViewById(R.id.nextTv));
        // Next without a chosen answer only toasts. Six rounds of picking the second option and
        // pressing next then finish the quiz.
        assertEquals("请选择一个答案", toast());
        for (int i = 0; i < 6; i++) {
            click(quiz.findViewById(R.id.l2));
            click(quiz.findViewById(R.id.nextTv));
        }
        returnResult(main, request, quiz);
        waitForFirstUser("柠檬汽水");
    }
}

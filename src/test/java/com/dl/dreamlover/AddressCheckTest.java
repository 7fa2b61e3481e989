/*
 * Exercises DL_BaseActivity.checkUrl against the local test server. The checks cover fallback from
 * main to redirect, the fail path, alternation of which address is tried first on repeated calls,
 * and a cap of five results. Each result is recorded in calls, along with the domain stored at
 * that moment.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;

import com.dl.dreamlover.dl_base.DL_BaseActivity;
import com.dl.dreamlover.dl_main.dl_mime.DL_FeedbackActivity;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The address check, with its alternation and its cap. */
public class AddressCheckTest extends AppTest {
    /**
     * A path the test server answers with 200; "icon/missing.jpg" is used for one it doesn't.
     */
    private static final String ICON = "icon/1592476883995-100-120-1.jpg";

    private final List<String> calls = new ArrayList<>();
    private final DL_BaseActivity.RequestListener listener = new DL_BaseActivity.RequestListener() {
        @Override
        public void success() {
            // Records the domain stored at the moment of success, so each entry shows which
            // address checkUrl saved.
            calls.add(AppUtil.getDomain_name());
        }

        @Override
        public void fail() {
            calls.add("fail");
        }
    };
    private DL_BaseActivity activity;

    @Before
    public void setUp() {
        // AppTest's @Before has already set the domain; clearing it lets the fail test prove
        // nothing was stored.
        AppUtil.setDomain_name("");
        activity = start(DL_FeedbackActivity.class);
    }

    private void check(String main, String redirect, int expectedCalls) throws InterruptedException {
        activity.checkUrl(main, redirect, listener);
        // Results arrive from OkHttp threads through the main looper, so this idles until the
        // count is reached.
        waitFor(() -> calls.size() == expectedCalls);
    }

    @Test
    public void failingMainFallsBackToRedirectWhoseAddressIsStored() throws Exception {
        // main answers 404 and redirect answers 200. The stored value is the redirect's root,
        // serverUrl(), not the full icon URL.
        check(serverUrl() + "icon/missing.jpg", serverUrl() + ICON, 1);
        assertEquals(serverUrl(), calls.get(0));
        assertEquals(serverUrl(), AppUtil.getDomain_name());
    }

    @Test
    public void neitherAnsweringCallsFail() throws Exception {
        // Nothing is expected to answer on port 1, so both attempts fail and only "fail" is
        // recorded.
        check(serverUrl() + "icon/missing.jpg", "http://127.0.0.1:1/", 1);
        assertEquals(Arrays.asList("fail"), calls);
        assertEquals("", AppUtil.getDomain_name());
    }

    @Test
    public void callsAlternateWhichAddressGoesFirstAndStopAfterFive() throws Exception {
        String a = serverUrl();
        // Same server under another host name, so the two successes can be told apart in calls.
        String b = a.replace("127.0.0.1", "localhost");
        for (int i = 1; i <= 5; i++) {
            check(a + ICON, b + ICON, i);
        }
        // Both addresses answer, yet the first result is a, then b, and so on alternately.
        assertEquals(Arrays.asList(a, b, a, b, a), calls);
        activity.checkUrl(a + ICON, b + ICON, listener);
        // A sixth result should never come, so this idles for a fixed half second rather than
        // waiting for a count.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(5, calls.size());
    }
}

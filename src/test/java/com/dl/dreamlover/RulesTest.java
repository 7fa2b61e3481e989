/*
 * Checks two rules below the screens: the phone numbers StringUtil.isMobileNO accepts, and the
 * order, thread and outcome of NetWorkCallBack's calls for one checkUpdate request. checkUpdate
 * records each callback as a line in events, with true when it ran on the main looper, then waits
 * until three lines exist. Each network test points the domain elsewhere to pick a path. It uses
 * the test server, a refused port, a URL that answers with something other than the server's
 * reply, or a local server that returns an error code.
 */
package com.dl.dreamlover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dl.dreamlover.dl_network.NetWordResult;
import com.dl.dreamlover.dl_network.NetWorkCallBack;
import com.dl.dreamlover.dl_network.NetWorkRequest;
import com.dl.dreamlover.dl_utils.dl_data.AppUtil;
import com.dl.dreamlover.dl_utils.dl_data.StringUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules under the screens: phone numbers and the network callback's paths. */
public class RulesTest extends AppTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void mobileNumbers() {
        assertTrue(StringUtil.isMobileNO("13812345678"));
        assertTrue(StringUtil.isMobileNO("19912345678"));
        // The rejected numbers are the empty string, a second digit of 2, ten digits, twelve
        // digits, a letter, and a first digit other than 1.
        for (String bad : new String[]{"", "12812345678", "1381234567", "138123456789", "1381234567a", "23812345678"}) {
            assertFalse(bad, StringUtil.isMobileNO(bad));
        }
    }

    private List<String> checkUpdate() throws InterruptedException {
        NetWorkRequest.checkUpdate(new NetWorkCallBack(new NetWorkCallBack.BaseCallBack() {
            @Override
            public void onSuccess(NetWordResult netWordResult) {
                events.add("success " + onMain());
            }

            @Override
            public void onFail(NetWordResult netWordResult, String msg) {
                // A failure without a parsed result records no message and reads "fail true". With
                // a result, its message is put before the thread flag.
                events.add("fail " + (netWordResult == null ? "" : msg + " ") + onMain());
            }

            @Override
            public void onBegin() {
                events.add("begin " + onMain());
            }

            @Override
            public void onEnd() {
                events.add("end " + onMain());
            }

            private boolean onMain() {
                return Looper.myLooper() == Looper.getMainLooper();
            }
        }));
        // onBegin has already run on the main thread before checkUpdate returns; success or
        // failure and then end arrive later.
        assertEquals(Arrays.asList("begin true"), events);
        waitFor(() -> events.size() == 3);
        return events;
    }

    @Test
    public void successfulReplyCallsBeginSuccessEndOnMainThread() throws Exception {
        // A reply from the test server gives begin, success and end, each on the main thread.
        assertEquals(Arrays.asList("begin true", "success true", "end true"), checkUpdate());
    }

    @Test
    public void refusedRequestFailsWithoutReply() throws Exception {
        // Nothing is expected to listen on port 1, so the connection is refused and onFail gets no
        // result.
        AppUtil.setDomain_name("http://127.0.0.1:1/");
        assertEquals(Arrays.asList("begin true", "fail true", "end true"), checkUpdate());
    }

    @Test
    public void replyThatIsNotTheServersFailsWithoutReply() throws Exception {
        // Requests then go under icon/ on the test server, whose answer is not the server's reply
        // format. This fails like a refused request, without a result.
        AppUtil.setDomain_name(serverUrl() + "icon/");
        assertEquals(Arrays.asList("begin true", "fail true", "end true"), checkUpdate());
    }

    @Test
    public void replyWithAnErrorCodeFailsWithItsMessage() throws Exception {
        // Port 0 binds a free port, read back below to build the domain.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            // The HTTP status is 200, but the body's code is 500, so the failure comes from the
            // body and its msg reaches onFail.
            byte[] body = "{\"code\":500,\"msg\":\"服务器忙\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        busy.start();
        try {
            AppUtil.setDomain_name("http://127.0.0.1:" + busy.getAddress().getPort() + "/");
            assertEquals(Arrays.asList("begin true", "fail 服务器忙 true", "end true"), checkUpdate());
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            busy.stop(0);
        }
    }
}

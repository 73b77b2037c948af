/*
 * Checks how the call classes turn unusual HTTP replies into callbacks. A class-wide loopback
 * HttpServer answers every request with the status and body last set by reply(), which also points
 * the connector.baseUrl property at it, and counts each request it gets. run() starts a call with
 * a proxy callback that records the callback method and its arguments as one string, then polls
 * until that string is set. useStandIn points the base URL back at the shared stub server after
 * each test, so a test that never calls reply() reaches that server instead.
 */
package com.mivoza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivoza.app.callbacks.AccessCodeCall;
import com.mivoza.app.callbacks.GameListCall;
import com.mivoza.app.callbacks.InterviewListCall;
import com.mivoza.app.callbacks.LiveListCall;
import com.mivoza.app.callbacks.LocationListCall;
import com.mivoza.app.callbacks.OnDemandListCall;
import com.mivoza.app.callbacks.ScheduleInfoCall;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The reply rules of the call classes, fed odd replies by a server answering a fixed body. */
public class CallRulesTest extends ServerTest {

    /**
     * Created and started once for the whole class and stopped after the last test, so every test
     * shares the same port.
     */
    private static HttpServer fixed;
    /**
     * Written by the test thread in reply() and read by the server's handler thread, so the writes
     * must be volatile to be seen there.
     */
    private static volatile int status;
    private static volatile String body;
    /**
     * Counts requests that reach the fixed server, so a test can prove a call never went on the
     * network.
     */
    private static final AtomicInteger hits = new AtomicInteger();

    @BeforeClass
    public static void startFixed() throws Exception {
        // Port 0 lets the system pick a free port, which reply() then reads back from
        // getAddress(); a backlog of 0 takes the system default.
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        fixed.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, so an empty body is sent as a
            // reply with no content at all rather than a zero-length stream; "ok" would be sent
            // with length 2.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
    }

    @AfterClass
    public static void stopFixed() {
        fixed.stop(0);
    }

    @After
    public void useStandIn() {
        // reply() leaves the base URL on the fixed server, so it is reset here before the next
        // test, which may rely on the stub server's data.
        System.setProperty("connector.baseUrl", server.baseUrl());
    }

    @Test
    public void envelopeCallsSucceedOnlyOnTrueWithResults() {
        // success given as the string "true" still counts as true; the one result is recorded by
        // run() as its list size, giving "onSuccess 1 ok".
        reply(200, "{\"success\":\"true\",\"results\":[{\"id\":4,\"title\":\"Final\"}],\"msg\":\"ok\"}");
        assertEquals("onSuccess 1 ok", live());
        reply(200, "{\"success\":false,\"results\":[],\"msg\":\"Closed\"}");
        assertEquals("onFailure Closed", live());
        // success is true but results is absent, which the call treats as a failure carrying the
        // server's msg.
        reply(200, "{\"success\":true,\"msg\":\"No locations\"}");
        assertEquals("onFailure No locations", run(LocationListCall.LocationListCallback.class,
                c -> new LocationListCall(app(), c).start(1)));
        // A null results field reaches the callback as an empty list of size 0, not as null, and
        // the empty msg leaves a trailing space.
        reply(200, "{\"success\":true,\"results\":null,\"msg\":\"\"}");
        assertEquals("onSuccess 0 ", run(OnDemandListCall.OnDemandListCallback.class,
                c -> new OnDemandListCall(app(), c).start()));
        // A non-JSON body must still end in onFailure with some non-empty message; the exact text
        // is not checked.
        reply(200, "<html>Bad gateway</html>");
        assertTrue(live().matches("onFailure .+"));
    }

    @Test
    public void bareArrayCallsTakeNoBodyAsNoVideosAndAnObjectAsFailure() {
        // Sent with length -1, so the interview call receives no body and reports success with an
        // empty list.
        reply(200, "");
        assertEquals("onSuccess 0 ", run(InterviewListCall.InterviewListCallback.class,
                c -> new InterviewListCall(app(), c).start(1, 1)));
        // The game list call expects a bare array, so an envelope object, even one with success
        // true, must fail.
        reply(200, "{\"success\":true,\"results\":[]}");
        assertTrue(games().matches("onFailure .+"));
    }

    @Test
    public void httpErrorAndNoNetworkFail() {
        reply(500, "{\"msg\":\"down\"}");
        assertTrue(games().startsWith("onFailure Server error 500"));

        // The request count is taken before the network goes down; it must not change, which shows
        // the call checks connectivity before sending anything.
        int before = hits.get();
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("onFailure No internet connection", live());
        assertEquals(before, hits.get());
    }

    @Test
    public void scheduleInfoOfUnknownIdFailsWithServerMessage() {
        // reply() is not called, so this request is answered by the stub server behind the base
        // URL that useStandIn restored.
        assertEquals("onFailure No schedule with id 99", run(ScheduleInfoCall.ScheduleInfoCallback.class,
                c -> new ScheduleInfoCall(app(), c).start(99)));
    }

    @Test
    public void accessCodeReplyWithoutIsValidIsNotValidated() {
        // Without an isValid field, the code is reported as not valid rather than as a failure.
        reply(200, "{\"msg\":\"\"}");
        assertEquals("onSuccess false ", run(AccessCodeCall.AccessCodeCallback.class,
                c -> new AccessCodeCall(app(), c).start("103", "Hockey", "BEARS103")));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets both status and body before redirecting the base URL, so the next request sees a
     * consistent pair; the trailing slash lets paths be appended.
     */
    private static void reply(int code, String text) {
        status = code;
        body = text;
        System.setProperty("connector.baseUrl", "http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
    }

    private static String live() {
        return run(LiveListCall.LiveListCallback.class, c -> new LiveListCall(app(), c).start());
    }

    private static String games() {
        return run(GameListCall.GameListCallback.class, c -> new GameListCall(app(), c).start(1, 1));
    }

    /**
     * Lets each test build and start its own call around the callback that run() creates.
     */
    interface Starter<T> {
        void start(T callback);
    }

    /** Starts a call with a callback of type that records "method arg...", a list as its size. */
    private static <T> String run(Class<T> type, Starter<T> starter) {
        // A one-element array, because the proxy's handler lambda cannot assign to a local
        // variable.
        String[] got = new String[1];
        starter.start(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    StringJoiner out = new StringJoiner(" ").add(method.getName());
                    // List arguments are recorded as their size and anything else through string
                    // concatenation, so a null message would appear as "null".
                    for (Object arg : args) out.add(arg instanceof List ? "" + ((List<?>) arg).size() : "" + arg);
                    // Each callback call overwrites the record, so only the last one is returned.
                    got[0] = out.toString();
                    return null;
                })));
        // Polls up to 200 times with idle(50) in between, about 10 s in all, and returns null if
        // no callback came.
        for (int i = 0; i < 200 && got[0] == null; i++) idle(50);
        return got[0];
    }
}

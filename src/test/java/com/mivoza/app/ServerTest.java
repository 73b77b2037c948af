package com.mivoza.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivoza.stub.ApiServer;
import com.google.android.gms.cast.framework.CastContext;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the stand-in API server on 127.0.0.1 with the Connector pointed at it,
 * and the Cast stand-in reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startDefault();
        System.setProperty("connector.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("connector.baseUrl");
    }

    @Before
    public void clearShared() {
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).reset();
    }

    /** Runs the main looper for about ms milliseconds, letting the server's replies arrive. */
    protected static void idle(long ms) {
        for (long waited = 0; waited < ms; waited += 50) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}

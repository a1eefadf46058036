/*
 * Checks where SplashActivity sends the user, depending on what PrefManager holds and how the
 * backend answers. Each case seeds the preferences through save, builds the splash screen, and
 * reads the first started intent from waitForStarted. With nothing saved, the test expects
 * LoginActivity. With saved values, the outcome of a fresh login call decides between MainActivity
 * and LoginActivity, and the toast text tells the failures apart. Inside a test, the backend field
 * is redirected, stopped or rebuilt to produce a refused password, an HTTP error and a dropped
 * connection.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.app_maktoob.Login.LoginActivity;
import com.example.app_maktoob.helper.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.ExamBackend;

/** SplashActivity, the launcher, signs in again with the saved phone and password. */
public class LaunchTest extends AppTest {

    @Test
    public void withoutTokenOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Replays the recorded intent into a real LoginActivity so its phone, password and login
        // views can be checked as inflated.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.phone));
        assertNotNull(login.findViewById(R.id.pass));
        assertNotNull(login.findViewById(R.id.login));
    }

    @Test
    public void savedTokenSignsInAgain() {
        save(PASSWORD);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals("سارا احمدی", PrefManager.getInstance(RuntimeEnvironment.getApplication()).getname());
        // ExamBackend issues a UUID string as the token, which is 36 characters long. So the saved
        // "old-token" must have been replaced by a fresh sign-in.
        assertEquals(36, PrefManager.getInstance(RuntimeEnvironment.getApplication()).gettoken().length());
    }

    @Test
    public void refusedPasswordOpensLogin() {
        save("wrong");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // The expected toast is the same text ExamBackend's login refuses with.
        assertEquals("شماره موبایل یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpErrorOpensLogin() {
        save(PASSWORD);
        // ExamBackend registers a handler only under /api/, so the JDK HTTP server answers every
        // shortened path itself.
        System.setProperty("maktoob.baseUrl", backend.baseUrl().replace("/api/", "/")); // a 404 without a body
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // An HTTP error gives the generic toast, not the connection message seen when the server
        // cannot be reached.
        assertEquals("خطایی پیش آمد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallShowsTheToastAndTriesAgainAfterFourSeconds() throws Exception {
        save(PASSWORD);
        int port = backend.port();
        // The port is kept first so that a new backend can later listen at the same base URL;
        // stopping the server makes the splash call fail at connection level.
        backend.stop();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms so the failure callback can run and
            // show its toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.getLatestToast() != null;
        });
        assertEquals("خطایی پیش آمد لطفا از اتصال اینترنت خود مطمین باشید", toast());
        backend = new ExamBackend(port);
        // After the restart on the same port, moving the clock four seconds fires the retry, which
        // now reaches MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    /**
     * Writes a non-empty token together with the test phone and the given password, the state that
     * a previous sign-in would leave.
     */
    private static void save(String password) {
        PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.settoken("old-token");
        prefs.setPhone(PHONE);
        prefs.setPassword(password);
    }
}

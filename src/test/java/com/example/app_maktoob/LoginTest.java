/*
 * Exercises LoginActivity's sign-in button, first with valid credentials through AppTest's signIn,
 * then with missing and wrong ones typed into the screen. Success is judged by what PrefManager
 * holds afterwards. Failure is judged by the latest toast, by no activity being started, and by
 * the token staying empty.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.example.app_maktoob.Login.LoginActivity;
import com.example.app_maktoob.helper.PrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signing in on LoginActivity. */
public class LoginTest extends AppTest {

    @Test
    public void rightCredentialsSaveTheStudentAndOpenHome() {
        signIn();
        PrefManager prefs = PrefManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("سارا احمدی", prefs.getname());
        assertEquals(PHONE, prefs.getphone());
        assertEquals(PASSWORD, prefs.getpassword());
        // 36 characters is the length of the UUID string that ExamBackend hands out as a token.
        assertEquals(36, prefs.gettoken().length());
    }

    @Test
    public void emptyOrWrongCredentialsShowTheFailureToast() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
        // With the password still empty, the refusal toast is read at once, with no waiting.
        login.findViewById(R.id.login).performClick();
        assertEquals("لطفا رمز عبور و شماره موبایل خود را وارد کنید", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((TextView) login.findViewById(R.id.pass)).setText("4321");
        login.findViewById(R.id.login).performClick();
        // The wrong password needs a round trip, so the test polls for the toast; its text is not
        // the message ExamBackend's login refuses with.
        waitFor(() -> toast().equals("رمز یا نام کاربری اشتباه است"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PrefManager.getInstance(login).gettoken());
    }
}

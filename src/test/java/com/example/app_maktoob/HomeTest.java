/*
 * Drives MainActivity under Robolectric to check two ways of leaving the home screen: the double
 * back press and the exit card's sign-out. Both tests take the activity through setup. The back
 * press test then advances the main looper's clock to step past the two-second window without real
 * waiting. The sign-out test first signs in through AppTest's signIn so that there are saved
 * values to clear.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.app_maktoob.Login.LoginActivity;
import com.example.app_maktoob.helper.PrefManager;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The home screen, its back presses and sign-out. */
public class HomeTest extends AppTest {

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Confirms that MainFragment is on top and has inflated its view before any back press, so
        // later checks run against a laid-out screen.
        assertEquals("آزمون های ۱۸ مرحله ای", text(top(main, MainFragment.class).getView(), R.id.txt_exam));

        main.onBackPressed();
        // Runs queued main-thread work so that the snackbar is attached before its text view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.exit), snack.getText().toString());
        assertFalse(main.isFinishing());

        // Moving the clock 2.1 s, just past the two seconds, makes the next press count as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse("a back after 2 s only shows the snackbar again", main.isFinishing());
        // This is the second press inside the fresh window, and it finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitCardSignsOut() {
        MainActivity main = signIn();
        top(main, MainFragment.class).getView().findViewById(R.id.exit).performClick();
        // getNextStartedActivity reads the intent that Robolectric recorded, instead of launching
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PrefManager prefs = PrefManager.getInstance(main);
        // After sign-out, phone, token and password are expected to be empty strings, not null.
        assertEquals("", prefs.getphone());
        assertEquals("", prefs.gettoken());
        assertEquals("", prefs.getpassword());
        assertTrue(main.isFinishing());
    }
}

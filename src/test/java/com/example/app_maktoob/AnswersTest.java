/*
 * Checks the answers screen. A student answers exam 1 and finishes it through direct API calls;
 * the screen, opened from the exam details, then marks each option by drawable and still loads
 * after the activity is recreated. Before the exam is finished, the refusal appears as a toast and
 * the home fragment returns, unless the user has already backed out while the request was loading.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.Answers.AnswersFragment;
import com.example.app_maktoob.ExamList.ExamResModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The right answers of a finished exam. */
public class AnswersTest extends AppTest {

    @Test
    public void listMarksTheChoiceAndTheRightOption() {
        MainActivity main = signIn();
        call(main, api -> api.StartExam(1));
        call(main, api -> api.SendAnswer(1, 2, 1)); // question 1's right option is 1
        call(main, api -> api.SendAnswer(2, 1, 1)); // question 2's too
        call(main, api -> api.FinishExam(1));
        View info = openExamInfo(main).getView();
        waitFor(() -> info.findViewById(R.id.txt_see_answer).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.txt_see_answer).performClick();
        RecyclerView list = top(main, AnswersFragment.class).getView().findViewById(R.id.rec);
        // The rows are bound only after the server's reply arrives, so the test waits for more
        // rows than the two it checks.
        waitFor(() -> list.getChildCount() > 2);

        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("۱- حاصل 12 - 6 چیست؟", text(first, R.id.txt));
        // Question 1 was answered with option 2 while option 1 is right, so chip1 gets the right
        // border, chip2 the wrong-choice border and chip3 stays a plain circle.
        assertEquals(R.drawable.true_border, background(first, R.id.chip1));
        assertEquals(R.drawable.false_border, background(first, R.id.chip2));
        assertEquals(R.drawable.bg_circle_lite, background(first, R.id.chip3));
        // Question 2 was answered with its right option, so only chip1 is marked and no wrong
        // border appears.
        assertEquals(R.drawable.true_border, background(second, R.id.chip1));
        assertEquals(R.drawable.bg_circle_lite, background(second, R.id.chip2));

        // The recreated activity must rebuild the answers screen and load its rows again, or the
        // wait times out.
        main = home.recreate().get(); // as a rotation does
        RecyclerView again = top(main, AnswersFragment.class).getView().findViewById(R.id.rec);
        waitFor(() -> again.getChildCount() > 2);
    }

    @Test
    public void beforeFinishingTheRefusalShowsAndGoesBack() {
        MainActivity main = signIn();
        ExamResModel exam = new ExamResModel();
        exam.setId(1);
        main.GoToAnswerFragment(exam);
        main.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Leaving while the loading dialog shows must still close that dialog, and no refusal
        // toast may appear for a screen the user has left.
        main.onBackPressed(); // before the reply
        waitFor(() -> !loading.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // This time the test waits for the reply: exam 1 is not finished, so the server's refusal
        // text shows and the home fragment returns.
        main.GoToAnswerFragment(exam);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("پاسخ‌ها پس از پایان آزمون نمایش داده می‌شوند", toast());
        top(main, MainFragment.class);
    }

    /**
     * Uses Robolectric's shadow to read which drawable resource the chip's background was created
     * from, so assertions compare resource ids.
     */
    private static int background(View row, int chip) {
        return shadowOf(row.findViewById(chip).getBackground()).getCreatedFromResId();
    }
}

/*
 * Runs a real exam through TestActivity. startExam signs in, opens exam 1's details, confirms the
 * start dialog, builds TestActivity from the started intent and waits for its 20 question pages.
 * The tests check the timer and first course, answers being sent, cleared and replaced against
 * what the server stores, and moving through questions and courses with the lesson dialog and the
 * course sheet. They also cover recreation, refusals that end the screen, the finish dialog, and
 * time-out driven by the main looper's clock. screen, exam and pager are set by startExam and
 * replaced after recreation, and question, page and option read them, so they always act on the
 * current activity.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.TestingActivity.ExamPagerAdapter;
import com.example.app_maktoob.TestingActivity.ExamingFragment;
import com.example.app_maktoob.TestingActivity.ExamQuestionFragment;
import com.example.app_maktoob.TestingActivity.TestActivity;
import com.example.app_maktoob.helper.PrefManager;
import com.example.app_maktoob.view.MultiLineRadioButton;
import com.example.app_maktoob.view.ViewPagerX;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Starting, answering, finishing and timing out an exam. */
public class ExamTest extends AppTest {
    /**
     * Kept so that tests can recreate or destroy this same activity as the system would.
     */
    private ActivityController<TestActivity> screen;
    private TestActivity exam;
    /**
     * Must be looked up again after recreation, because the old view belongs to the destroyed
     * activity.
     */
    private ViewPagerX pager;

    /** Starts the running exam from its details, through the start dialog. */
    private void startExam() {
        MainActivity main = signIn();
        View info = openExamInfo(main).getView();
        waitFor(() -> info.findViewById(R.id.tab_exam).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.txt_start_exam).performClick();
        assertEquals("شروع آزمون", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
        // Yes in the start dialog starts TestActivity; Robolectric only records the intent, so the
        // test builds the activity from it itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent intent = waitForStarted();
        assertEquals(TestActivity.class.getName(), intent.getComponent().getClassName());
        exam = (screen = Robolectric.buildActivity(TestActivity.class, intent).setup()).get();
        pager = exam.findViewById(R.id.card_stack_view);
        // The adapter is set only after the server's questions arrive, and the first course of
        // exam 1 has 20.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
    }

    /** The question number of the page the pager shows, after checking that page's text. */
    private int question() {
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the shown question in the adapter's static list, then checks that the visible
        // page's text starts with that number in Persian digits followed by a dash, so a pager
        // that disagrees with its page fails here.
        int number = ExamPagerAdapter.selectedQuestionList.get(pager.getCurrentItem()).getNumberquestion();
        assertTrue(text(page(), R.id.txt_question).startsWith(com.example.app_maktoob.helper.DialogHelper.NumberToFa(number + "-")));
        return number;
    }

    private View page() {
        // The pager keeps neighbouring pages alive as well, so the page actually on screen is the
        // child fragment whose user-visible hint is set.
        for (Fragment f : exam.getSupportFragmentManager().findFragmentByTag("EXAM_ING_FRAMENG").getChildFragmentManager().getFragments())
            if (f instanceof ExamQuestionFragment && f.getUserVisibleHint())
                return f.getView();
        throw new AssertionError("no question shown");
    }

    private MultiLineRadioButton option(int n) {
        // Maps options 1 to 4 to their view ids; any other n throws an index exception.
        return page().findViewById(new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}[n - 1]);
    }

    @Test
    public void startShowsTheTimeAndTheFirstCourse() {
        startExam();
        String timer = text(exam.findViewById(android.R.id.content), R.id.txt_timer);
        // 5400 seconds shown as minutes : seconds. If the clock ticked once during start, 89 : 59
        // shows instead.
        assertTrue(timer, timer.equals("۹۰ : ۰") || timer.equals("۸۹ : ۵۹")); // 5400 s, less what the start took
        assertEquals("ریاضی", text(exam.findViewById(android.R.id.content), R.id.catselected));
        // Question 1 sits at index 19, the last of the 20 pages.
        assertEquals(19, pager.getCurrentItem());
        assertEquals(1, question());
    }

    @Test
    public void missingExamIdOrRefusalEndsTheScreen() {
        // Without an examid extra, the screen shows its error toast at once, even with no one
        // signed in.
        TestActivity noId = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("خطا!", toast());

        signIn();
        // Exam 2 is finished, so the server refuses it and the screen closes, showing the server's
        // message.
        Intent inactive = new Intent(noId, TestActivity.class).putExtra("examid", 2);
        TestActivity refused = Robolectric.buildActivity(TestActivity.class, inactive).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("این آزمون در دسترس نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersAreSentClearedAndKeptAcrossCourses() {
        startExam();
        option(2).performClick();
        assertTrue(option(2).isChecked());
        // Waits until the server has stored option 2 for question 1, which proves the click was
        // sent.
        waitFor(() -> backend.answer(PHONE, 1, 1) == 2);
        // Clicking the checked option again clears the answer, which the server then stores as 0.
        option(2).performClick();
        assertFalse(option(2).isChecked());
        waitFor(() -> toast().equals("پاسخ پاک شد"));
        assertEquals(0, backend.answer(PHONE, 1, 1));
        option(3).performClick();
        exam.findViewById(R.id.btn_next_question).performClick();
        exam.findViewById(R.id.btn_next_question).performClick(); // question 1's page goes before the reply
        // The reply and its toast must still arrive even though question 1's page has left the
        // screen.
        waitFor(() -> backend.answer(PHONE, 1, 1) == 3 && toast().equals("پاسخ ثبت شد"));
        // Two next clicks from question 1 reach question 3.
        assertEquals(3, question());
        exam.findViewById(R.id.btn_prev_question).performClick();
        assertEquals(2, question());
        exam.findViewById(R.id.btn_prev_question).performClick();
        assertEquals(1, question());

        // The lesson dialog lists the two courses; choosing the second jumps to that course's
        // first question, 21.
        exam.findViewById(R.id.txt_select_lesson).performClick();
        lessons().getChildAt(1).performClick();
        waitFor(() -> question() == 21);
        assertEquals("فیزیک", text(exam.findViewById(android.R.id.content), R.id.catselected));

        // Tapping the course name opens a bottom sheet of courses, and its first entry returns to
        // maths at question 1.
        exam.findViewById(R.id.catselected).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        ((ViewGroup) sheet.findViewById(R.id.layoutcategory)).getChildAt(0).performClick();
        waitFor(() -> question() == 1);
        assertEquals("ریاضی", text(exam.findViewById(android.R.id.content), R.id.catselected));
        assertTrue("the saved answer shows again", option(3).isChecked());
    }

    /** The lessons of the lesson dialog, once it shows them. */
    private RecyclerView lessons() {
        // The dialog is a child fragment of the exam fragment, found by tag, and its list fills
        // only after the courses have loaded.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment examing = exam.getSupportFragmentManager().findFragmentByTag("EXAM_ING_FRAMENG");
        Dialog dialog = ((DialogFragment) examing.getChildFragmentManager().findFragmentByTag("Select_Lesson_Dialog")).getDialog();
        RecyclerView list = dialog.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void recreatedScreenKeepsTheExamAndTheLessonDialog() {
        startExam();
        option(2).performClick();
        exam.findViewById(R.id.txt_select_lesson).performClick();
        waitFor(() -> backend.answer(PHONE, 1, 1) == 2);
        // After recreation, the first question must show again with its saved answer, and the
        // lesson dialog restored with the activity must still switch courses.
        exam = screen.recreate().get(); // as a rotation does
        pager = exam.findViewById(R.id.card_stack_view);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
        // A single fragment means the restored exam fragment was not joined by a second one.
        assertEquals(1, exam.getSupportFragmentManager().getFragments().size());
        assertEquals(1, question());
        assertTrue(option(2).isChecked());
        lessons().getChildAt(1).performClick();
        waitFor(() -> question() == 21);
    }

    @Test
    public void refusedAnswerClosesTheExam() {
        startExam();
        // After finishing through the API, the next answer is refused, and the screen must close
        // with the server's reason.
        call(exam, api -> api.FinishExam(1));
        option(1).performClick();
        waitFor(exam::isFinishing);
        assertEquals("پاسخ ثبت نشد: آزمون در جریان نیست", toast());
    }

    @Test
    public void finishDialogEndsTheExamOnlyOnYes() {
        startExam();
        exam.findViewById(R.id.txt_finish_exam).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("پایان آزمون", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals("آیا می‌خواهید آزمون را به پایان برسانید؟", text(dialog.getWindow().getDecorView(), R.id.detail));
        // No only closes the dialog, and btn_close also closes it without finishing the exam.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        exam.findViewById(R.id.txt_finish_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        PrefManager prefs = PrefManager.getInstance(exam);
        String token = prefs.gettoken();
        // With a refused token, yes shows an error toast and the screen stays open.
        prefs.settoken("expired");
        exam.findViewById(R.id.txt_finish_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> toast().equals("خطا"));
        assertFalse(exam.isFinishing());

        // With the real token back, yes finishes the exam and opens MainActivity, and the server
        // then reports the workbook flag as 1.
        prefs.settoken(token);
        exam.findViewById(R.id.txt_finish_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(exam.isFinishing());
        assertEquals("با موفقیت آزمون شما به اتمام رسید", toast());
        assertEquals(1.0, ((java.util.Map<?, ?>) call(exam, api -> api.GetExamInfo(1)).getData()).get("workbook"));
    }

    @Test
    public void countdownEndsWithTheScreen() {
        startExam();
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(exam.isFinishing());
        screen.pause().stop().destroy(); // as the system does after finish()
        // Running the clock past the full 5400 s after destroy must start nothing, which shows the
        // countdown ended with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5401));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void timeOutClosesTheExam() {
        startExam();
        // Advancing the looper's clock by the whole exam length makes the countdown reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5400));
        assertTimeOver();
    }

    @Test
    public void countdownEndWithoutALateTickClosesTheExam() throws Exception {
        startExam(); // on an exact clock the last tick shows 0 : 1, and only onFinish follows
        // Reads the fragment's private timer by reflection and calls onFinish directly, covering
        // an end with no tick at zero.
        Field timer = ExamingFragment.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((CountDownTimer) timer.get(exam.getSupportFragmentManager().findFragmentByTag("EXAM_ING_FRAMENG"))).onFinish();
        assertTimeOver();
    }

    private void assertTimeOver() {
        // At time-out, MainActivity opens, the exam screen finishes and the time-over toast shows.
        assertEquals(MainActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exam.isFinishing());
        assertEquals("زمان آزمون به اتمام رسید", toast());
    }
}

/*
 * Exercises the details screen of exam 1. It checks the time and the question range of each course
 * in Persian digits, and which tabs and buttons a running exam and a finished exam show. It also
 * covers switching between the two tabs, surviving recreation, the error toast when the token is
 * refused, and the workbook rows. State is changed through direct API calls before the screen
 * opens, and the workbook is checked against the server's own reply, so the screen has to match
 * what the server computes.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.ExamInfo.ExamInfoFragment;
import com.example.app_maktoob.helper.DialogHelper;
import com.example.app_maktoob.helper.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** An exam's details, its tabs, and the workbook once the exam is finished. */
public class ExamInfoTest extends AppTest {

    @Test
    public void detailsShowTimeRangesAndTheTabsTheFlagsAllow() {
        MainActivity main = signIn();
        View info = openExamInfo(main).getView();
        // The exam lasts 5400 seconds, shown here as 90 minutes.
        assertEquals("۹۰", text(info, R.id.txt_exam_time));
        RecyclerView courses = info.findViewById(R.id.list);
        waitFor(() -> courses.getChildCount() == 2);
        assertEquals("ریاضی", text(courses.getChildAt(0), R.id.txt_count));
        // Each course's range continues from the one before: with 20 questions per course, the
        // ranges are 1-20 and then 21-40.
        assertEquals("۱-۲۰", text(courses.getChildAt(0), R.id.txt_lesson));
        assertEquals("۲۱-۴۰", text(courses.getChildAt(1), R.id.txt_lesson));
        // Tabs appear only after the reply arrives. A running exam shows the exam tab and the
        // start button and hides the answer and workbook entries.
        waitFor(() -> info.findViewById(R.id.tab_exam).getVisibility() == View.VISIBLE);
        assertVisible(info, View.GONE, R.id.tab_answer, R.id.tab_karname, R.id.txt_see_answer);
        assertVisible(info, View.VISIBLE, R.id.txt_start_exam);

        // Finishing through the API makes the server report the exam as finished, with its
        // workbook available.
        call(main, api -> api.StartExam(1));
        call(main, api -> api.FinishExam(1));
        // Going back and reopening the details makes the list and the details load again with the
        // new state.
        main.onBackPressed();
        View done = openExamInfo(main).getView();
        waitFor(() -> done.findViewById(R.id.tab_karname).getVisibility() == View.VISIBLE);
        assertVisible(done, View.VISIBLE, R.id.tab_answer, R.id.txt_see_answer);
        assertVisible(done, View.GONE, R.id.tab_exam, R.id.txt_start_exam);
        ViewSwitcher switcher = done.findViewById(R.id.switcher);
        // tab_karname shows switcher child 1, and tab_answer shows child 0.
        done.findViewById(R.id.tab_karname).performClick();
        assertEquals(1, switcher.getDisplayedChild());
        done.findViewById(R.id.tab_answer).performClick();
        assertEquals(0, switcher.getDisplayedChild());

        // After recreation, the details fragment must come back and show its data again.
        main = home.recreate().get(); // as a rotation does
        assertEquals("۹۰", text(top(main, ExamInfoFragment.class).getView(), R.id.txt_exam_time));
    }

    @Test
    public void refusedDetailsShowTheErrorToast() {
        MainActivity main = signIn();
        RecyclerView rows = openExamList(main);
        // The token is replaced only after the list has loaded, so only the details request is
        // refused.
        PrefManager.getInstance(main).settoken("expired");
        rows.getChildAt(0).findViewById(R.id.go).performClick();
        View info = top(main, ExamInfoFragment.class).getView();
        // Waits until every shown dialog, the loading one included, has closed, which happens once
        // the refused reply is handled.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("خطایی پیش آمد", ShadowToast.getTextOfLatestToast());
        // When the details fail to load, no tab is shown.
        assertVisible(info, View.GONE, R.id.tab_exam, R.id.tab_answer, R.id.tab_karname);
    }

    @Test
    public void workbookShowsTheComputedScoresAndEstimatedRanks() {
        MainActivity main = signIn();
        // In maths this gives one right answer, one wrong answer and 18 blanks out of its 20
        // questions.
        call(main, api -> api.StartExam(1));
        call(main, api -> api.SendAnswer(1, 1, 1)); // right
        call(main, api -> api.SendAnswer(2, 2, 1)); // wrong
        call(main, api -> api.FinishExam(1));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) call(main, api -> api.GetWorkBook(1)).getData();

        ExamInfoFragment fragment = openExamInfo(main);
        View info = fragment.getView();
        waitFor(() -> info.findViewById(R.id.tab_karname).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.tab_karname).performClick();
        RecyclerView scores = info.findViewById(R.id.scores_list);
        waitFor(() -> scores.getChildCount() == 3);

        // Row 0 is the whole exam (courseid 0) and row 1 is the maths course.
        Map<String, Object> whole = rows.get(0), maths = rows.get(1);
        assertEquals(0.0, whole.get("courseid"));
        // Because the rank is above 10, the header shows an estimate instead: 4000 minus half the
        // whole-number taraz, cut to an int. For example, a taraz of 5000 gives 4000 - 2500 =
        // 1500.
        assertTrue("the student ranks below 10", (double) whole.get("rank") > 10);
        assertEquals(DialogHelper.NumberToFa("" + (int) (double) whole.get("taraz")), text(info, R.id.taraz));
        assertEquals(DialogHelper.NumberToFa("" + (int) (4000 - 0.5 * (int) (double) whole.get("taraz"))), text(info, R.id.rank));

        View row = scores.getChildAt(1);
        assertEquals("ریاضی", text(row, R.id.txt_lesson));
        assertEquals("۱", text(row, R.id.sahih));
        assertEquals("۱", text(row, R.id.qalat));
        assertEquals("۱۸", text(row, R.id.khali));
        assertEquals("۳.۰", text(row, R.id.darsad)); // (3 * 1 - 1) * 100 / 60, in whole numbers
        assertEquals(DialogHelper.NumberToFa("" + (int) (double) maths.get("taraz")), text(row, R.id.taraz));
        double rank = (double) maths.get("rank");
        // Repeats the screen's choice: above 10 it shows the estimate from taraz, otherwise the
        // rank itself, so a rank of 3 shows ۳.
        int shown = rank > 10 ? (int) (4000 - 0.5 * (int) (double) maths.get("taraz")) : (int) rank;
        assertEquals(DialogHelper.NumberToFa("" + shown), text(row, R.id.rank));
        // The second course was left unanswered, so (3 × 0 − 0) gives 0.0.
        assertEquals("۰.۰", text(scores.getChildAt(2), R.id.darsad));

        assertEquals("the whole-exam row shows in the header only", View.GONE, scores.getChildAt(0).getVisibility());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) scores.getAdapter();
        // Binding row 1, then row 0, then row 2 into one holder checks that every bind sets
        // visibility in both directions. A holder that last showed the hidden whole-exam row must
        // become visible again for a course.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(scores, 0);
        adapter.bindViewHolder(recycled, 1);
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.GONE, recycled.itemView.getVisibility());
        adapter.bindViewHolder(recycled, 2);
        assertEquals(View.VISIBLE, recycled.itemView.getVisibility());
    }

    /**
     * The resource entry name is the failure message, so a failing check names the view.
     */
    private static void assertVisible(View root, int visibility, int... ids) {
        for (int id : ids)
            assertEquals(root.getResources().getResourceEntryName(id), visibility, root.findViewById(id).getVisibility());
    }
}

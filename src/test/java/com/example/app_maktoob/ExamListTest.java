/*
 * Checks the exam list. For the running and the finished exam it verifies the title, status text
 * and colour, time, course count, question count, student count and workbook text. It also checks
 * that back returns home, that a refusal toast appears only while the list is still open, and the
 * media sheet, whose icons depend on media type and whose rows open a file in a viewer intent.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.ExamList.ExamListFragment;
import com.example.app_maktoob.helper.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exam list, and an exam's media sheet. */
public class ExamListTest extends AppTest {

    @Test
    public void rowsShowTheExamsAndBackReturnsHome() {
        MainActivity main = signIn();
        RecyclerView rows = openExamList(main);
        // The server lists the running exam first and the finished one second.
        View running = rows.getChildAt(0), finished = rows.getChildAt(1);
        assertEquals("آزمون مرحله 1", text(running, R.id.title));
        assertEquals("در حال برگزاری", text(running, R.id.active));
        // The status text is green for a running exam and uses the disabled colour for a finished
        // one.
        assertEquals(main.getColor(R.color.green), ((TextView) running.findViewById(R.id.active)).getCurrentTextColor());
        assertEquals("۹۰", text(running, R.id.time));
        // The row shows 2 courses, 40 questions at 20 per course, 12 students who started, and the
        // text for a workbook flag that is not 1.
        assertEquals("۲", text(running, R.id.category));
        assertEquals("۴۰", text(running, R.id.number));
        assertEquals("۱۲", text(running, R.id.person));
        assertEquals("ندارد", text(running, R.id.workbook));
        assertEquals("آزمون مرحله 2", text(finished, R.id.title));
        assertEquals("اتمام", text(finished, R.id.active));
        assertEquals(main.getColor(R.color.lesson_disable_sub), ((TextView) finished.findViewById(R.id.active)).getCurrentTextColor());
        assertEquals("۶۰", text(finished, R.id.time));

        top(main, ExamListFragment.class).getView().findViewById(R.id.img_back).performClick();
        top(main, MainFragment.class);
    }

    @Test
    public void refusalShowsTheServersTextUnlessTheListWasLeft() {
        MainActivity main = signIn();
        // A wrong token makes the server refuse the list request.
        PrefManager.getInstance(main).settoken("expired");
        main.findViewById(R.id.exams).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Backing out before the reply arrives: the loading dialog must still close, and no toast
        // may appear for a list that is no longer shown.
        main.onBackPressed(); // before the reply
        waitFor(() -> !loading.isShowing());
        assertNull(ShadowToast.getLatestToast());
        main.findViewById(R.id.exams).performClick();
        // Reopening the list and staying on it lets the refusal arrive, and the toast shows the
        // server's message.
        waitFor(() -> "لطفا دوباره وارد شوید".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pdfButtonListsTheMediaAndOpensOne() {
        MainActivity main = signIn();
        openExamList(main).getChildAt(0).findViewById(R.id.btn_pdf_download).performClick();
        // The sheet is built once the media reply arrives, so the test waits for a
        // BottomSheetDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView media = sheet.findViewById(R.id.rc_temcard);
        waitFor(() -> media.getChildCount() == 3);
        assertEquals("دفترچه سوالات", text(media.getChildAt(0), R.id.txt_of_tem_card_name));
        // Rows of different media types get different icons: row 0 is drawn with ic_pdf2 and row 2
        // with pdf.
        assertTrue(shadowOf(((android.widget.ImageView) media.getChildAt(0).findViewById(R.id.download)).getDrawable()).getCreatedFromResId() == R.drawable.ic_pdf2);
        assertTrue(shadowOf(((android.widget.ImageView) media.getChildAt(2).findViewById(R.id.download)).getDrawable()).getCreatedFromResId() == R.drawable.pdf);

        // Clicking a row starts ACTION_VIEW with that item's URL, handing the file to another app.
        media.getChildAt(1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.exam-app.example/1/answers.pdf", view.getDataString());
    }
}

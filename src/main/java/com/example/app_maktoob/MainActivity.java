/*
 * Hosts the app's screens after login as fragments stacked in the main_frame container. onCreate
 * adds MainFragment on a fresh start, and the GoTo methods called by fragments each add a new
 * fragment on top and record it on the back stack, so Back removes one screen at a time. On the
 * first screen, Back needs two presses within two seconds to close the activity. showSnackBar is
 * the shared way for fragments to show a message.
 */
package com.example.app_maktoob;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.app_maktoob.Answers.AnswersFragment;
import com.example.app_maktoob.ExamInfo.ExamInfoFragment;
import com.example.app_maktoob.ExamList.ExamListFragment;
import com.example.app_maktoob.ExamList.ExamResModel;
import com.example.app_maktoob.StartExam.StartExamFragment;
import com.google.android.material.snackbar.Snackbar;

public class MainActivity extends AppCompatActivity {
    LinearLayout exams, profile;
    MainFragment mainFragment;
    Fragment currenfragment;
    ExamInfoFragment examInfoFragment;
    StartExamFragment startExamFragment;
    AnswersFragment answersFragment;
    ExamListFragment examListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initview();
        // A recreated screen gets its fragments back from the saved state.
        if (savedInstanceState == null)
            GoToMainFragment();
    }
    /**
     * Nothing in this class shows these two views again after hiding them here.
     */
    private void initview(){
        exams = findViewById(R.id.exams);
        profile = findViewById(R.id.profile);
        exams.setVisibility(View.GONE);
        profile.setVisibility(View.GONE);
    }

    /**
     * Back on MainFragment goes to the exit check in onBackPressed instead of the default
     * handling, so this back stack entry is never popped by Back.
     */
    private void GoToMainFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mainFragment = new MainFragment();
        currenfragment = mainFragment;
        fragmentTransaction.add(R.id.main_frame, mainFragment, "Exam_Lesson_Selection");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void GoToKarnameFragment(){

    }


    /**
     * Fragments are added, not replaced, so the list sits over MainFragment and one Back press
     * removes it. commitAllowingStateLoss lets the commit go ahead even after the activity's state
     * is saved.
     */
    public void GoToListExam(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        examListFragment = new ExamListFragment();
        currenfragment = examListFragment;
        fragmentTransaction.add(R.id.main_frame, examListFragment, "Exam_Lesson_Selection");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The model is set before the commit, so the fragment already holds it when its views are
     * built.
     */
    public void GoToExamInfo(ExamResModel model){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        examInfoFragment = new ExamInfoFragment();
        examInfoFragment.setModel(model);
        currenfragment = examInfoFragment;
        fragmentTransaction.add(R.id.main_frame, examInfoFragment, "EXAM_INFO");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    public void GoToAnswerFragment(ExamResModel model){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        answersFragment = new AnswersFragment();
        answersFragment.setExamResModel(model);
        currenfragment = answersFragment;
        fragmentTransaction.add(R.id.main_frame, answersFragment, "EXAM_ANSWER");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Set by the first Back press on MainFragment and cleared by a delayed task two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Since fragments are stacked by add, this is the one most recently added to main_frame,
        // so the exit check applies only while MainFragment is on top.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment instanceof MainFragment) {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                showSnackBar(getResources().getString(R.string.exit));
                // Example: Back at 0 s shows the exit message and Back at 1.5 s finishes; a second
                // press at 2.5 s finds the flag cleared and shows the message again.
                new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        } else {
            // On any other screen the default pops the last transaction, so from the exam list one
            // press brings MainFragment back.
            super.onBackPressed();
        }

    }
    public void showSnackBar(String message) {
        // The literal "error", in any letter case, is replaced by the connection error text.
        if (message.equalsIgnoreCase("error")) {
            message = getResources().getString(R.string.connection_error);
        }

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.WHITE);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= 23)
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        else
            textView.setGravity(Gravity.CENTER);
        // An empty message is built but never shown.
        if (message.length() > 0)
            snackbar.show();


    }
}

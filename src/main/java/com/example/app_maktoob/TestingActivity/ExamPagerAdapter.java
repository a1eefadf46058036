/*
 * Pages through the selected exam questions, building a new ExamQuestionFragment for each position
 * from a static list. ExamQuestionFragment writes answers back into that list by position.
 */
package com.example.app_maktoob.TestingActivity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ExamPagerAdapter extends FragmentStatePagerAdapter  {
    public static List<Question> selectedQuestionList;
    ExamPagerAdapter(FragmentManager fm, int num_tab, List<Question> selectedquestionlist) {
        super(fm);
        // Clears the list returned by the fragment manager before the adapter starts using it.
        fm.getFragments().clear();
        // The list is static, so creating another adapter replaces the list for every page that
        // reads it.
        this.selectedQuestionList=selectedquestionlist;

    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        Question question=selectedQuestionList.get(position);
        return new ExamQuestionFragment(question,position);
    }


    @Override
    public int getCount() {
        return selectedQuestionList != null ? selectedQuestionList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every page count as changed, so notifyDataSetChanged
        // rebuilds all visible pages.
        return POSITION_NONE;
    }
}

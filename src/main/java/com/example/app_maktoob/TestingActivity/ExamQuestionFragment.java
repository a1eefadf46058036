/*
 * Shows one exam question with four options and reports each pick to the server. ExamPagerAdapter
 * creates the fragment with a Question and its page position, and both are also stored in the
 * arguments. onCreate reads them back, so the no-argument constructor works when the system
 * recreates the fragment. Once the view exists, the text is filled, click listeners are attached
 * and any stored answer is checked. Each pick goes through setuseranswer, which updates the
 * buttons and calls sendanswer. sendanswer records the answer in the pager's shared list and posts
 * it to the server. A failed post closes the host activity.
 */
package com.example.app_maktoob.TestingActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.DialogHelper;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.view.MultiLineRadioButton;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;

public class ExamQuestionFragment extends Fragment {

    public static final String POSITION = "position";
    public static final String QUESTION = "question";
    public static final String LESSON = "lesson";
    public static final String USER_TEST_MANAGEMENT_ID = "management_id";

    private Question question;
    private int position;

    private TextView txtQuestion;
    private MultiLineRadioButton rbOption1;
    private MultiLineRadioButton rbOption2;
    private MultiLineRadioButton rbOption3;
    private MultiLineRadioButton rbOption4;
    private static int allNumber ;

    private String selectedOption = "";
    private int userOnlineTestManagementId;

    /** For the system, which recreates the fragment from its arguments. */
    public ExamQuestionFragment() {
    }

    public ExamQuestionFragment(Question question,int position) {
        this.question=question;
        this.position=position;
        Bundle args = new Bundle();
        // Question must be Serializable for putSerializable to accept it.
        args.putSerializable(QUESTION, question);
        args.putInt(POSITION, position);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always reread from the arguments, so the values match on first creation and after
        // recreation. requireArguments throws if no arguments were set.
        question = (Question) requireArguments().getSerializable(QUESTION);
        position = requireArguments().getInt(POSITION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_question, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("erererere" ,""  + question.getTitle());
        if (question != null) {
            initview(view);
            initvalue();
        }
    }

    private void initvalue() {
        // The question text is its number and title joined by "-", for example "3-title", with
        // digits converted.
        txtQuestion.setText(DialogHelper.NumberToFa(question.getNumberquestion() + "-" + question.getTitle()));
        rbOption1.setText(DialogHelper.NumberToFa(question.getOptionA()));
        rbOption2.setText(DialogHelper.NumberToFa(question.getOptionB()));
        rbOption3.setText(DialogHelper.NumberToFa(question.getOptionC()));
        rbOption4.setText(DialogHelper.NumberToFa(question.getOptionD()));


        // tapping an already selected option clears the answer
        rbOption1.setOnClickListener((view -> {
            if(rbOption1.isChecked())
            {
                setuseranswer(0);
            }
            else {
                setuseranswer(1);
            }
        }));
        rbOption2.setOnClickListener((view -> {
            if(rbOption2.isChecked())
            {
                setuseranswer(0);
            }
            else {
                setuseranswer(2);
            }
        }));
        rbOption3.setOnClickListener((view -> {
            if(rbOption3.isChecked())
            {
                setuseranswer(0);
            }
            else {
                setuseranswer(3);
            }
        }));
        rbOption4.setOnClickListener((view -> {
            if(rbOption4.isChecked())
            {
                setuseranswer(0);
            }
            else {
                setuseranswer(4);
            }
        }));
       // Called after the listeners are attached. Checking a button from code does not fire a
       // click listener, so restoring the answer sends nothing to the server.
       setanswer();
    }

    /**
     * Unchecks all four buttons first so that at most one stays checked. Values 1 to 4 then check
     * the matching button and send that number. Example: i=3 unchecks all, checks option 3 and
     * sends 3. A value of 0 leaves all unchecked and sends 0, and any other value unchecks all but
     * sends nothing.
     */
    private void setuseranswer(int i) {
       Log.i("sendingianswre"  , ""+i);
       rbOption1.setChecked(false);
       rbOption2.setChecked(false);
       rbOption3.setChecked(false);
       rbOption4.setChecked(false);
       if(i==1)
       {
           rbOption1.setChecked(true);
           sendanswer(1);
       }
       else if(i==2)
       {
           rbOption2.setChecked(true);
           sendanswer(2);
       }
       else if(i==3)
       {
           rbOption3.setChecked(true);
           sendanswer(3);
       }
       else if(i==4)
       {
           rbOption4.setChecked(true);
           sendanswer(4);
       }
       else if(i==0)
       {
           Log.i("sendingianswre"  , ""+i);
           rbOption1.setChecked(false);
           rbOption2.setChecked(false);
           rbOption3.setChecked(false);
           rbOption4.setChecked(false);
           sendanswer(0);
       }

    }

    private void sendanswer(int i) {
        // Stores the answer in the pager's shared list at this page's position. ExamPagerAdapter
        // hands that list entry to the next page it builds for this position, so a rebuilt page
        // can show the answer.
        ExamPagerAdapter.selectedQuestionList.get(position).setAnswer(i);
        // The reply may come after the pager dropped this page, so it goes to the exam screen.
        FragmentActivity activity = getActivity();
        WebService.getInstance(activity)
                .SendAnswer(question.getNumberquestion() , i,  question.getExamid())
                .observe(activity,result -> {
                    if(result instanceof ResponseModel) {
                        ResponseModel responseModel = (ResponseModel) result;
                        if (responseModel.isStatus()) {

                            // On success, the response data is shown as text in a success toast.
                            CustomToast.getInstance(activity).done(responseModel.getData()+"");

                        }
                        else {
                            // A rejected answer shows the server's data as a message and then ends
                            // the whole exam activity, not just this page.
                            CustomToast.getInstance(activity).failure(responseModel.getData()+"");
                            activity.finish();
                        }
                    }
                    else {
                        // A result that is not a ResponseModel also ends the exam activity after a
                        // short error toast.
                        Toast.makeText(activity, "خطا", Toast.LENGTH_SHORT).show();
                        activity.finish();

                    }
                });
    }

    /**
     * Checks the button for a stored answer from 1 to 4. Any other value, such as 0 for no answer,
     * leaves the buttons as they are.
     */
    private void setanswer() {
        int answr=question.getAnswer();
        if(answr==1)
        {
            rbOption1.setChecked(true);

        }
        else if(answr==2)
        {
            rbOption2.setChecked(true);

        }
        else if(answr==3)
        {
            rbOption3.setChecked(true);
        }
        else if(answr==4)
        {
            rbOption4.setChecked(true);
        }
    }

    /**
     * The option views must be found here before initvalue, because every later step uses these
     * fields.
     */
    private void initview(View view) {
        rbOption1 = view.findViewById(R.id.option1);
        rbOption2 = view.findViewById(R.id.option2);
        rbOption3 = view.findViewById(R.id.option3);
        rbOption4 = view.findViewById(R.id.option4);

        txtQuestion = view.findViewById(R.id.txt_question);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public String getSelectedOption() {
        return selectedOption;
    }

}

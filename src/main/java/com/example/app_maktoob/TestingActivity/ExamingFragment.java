/*
 * Runs one timed exam inside its host activity. Once the view exists, StartExam asks the server to
 * start the exam and gets back the allowed time in seconds. Only on success does it start the
 * countdown and call getallcategort, which fills the bottom sheet with category rows and loads the
 * first category's questions through GetQuestionForExamCoures. Each load gives the pager a fresh
 * ExamPagerAdapter over the reversed question list, so the next and previous buttons walk the
 * indices downward and upward. The countdown reaching zero calls showScores, and the finish button
 * leads through a confirm dialog to finishexamapi; on success both leave for MainActivity and
 * close the activity.
 */
package com.example.app_maktoob.TestingActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.example.app_maktoob.MainActivity;
import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.DialogHelper;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.view.ViewPagerX;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamingFragment extends Fragment {
    ViewPagerX viewPagerX;
    /**
     * Static, so it is shared across instances. It holds the same list object the pager shows, so
     * it is in reversed order once the question load has reversed that list.
     */
    public  static List<Question> result;
    ExamPagerAdapter examPagerAdapter;
    TextView finish,category,texttimer;
    FrameLayout next,before;
    private int categoryid;
    BottomSheetDialog bottomSheetDialog;
    CountDownTimer timer;
    TextView  categoryselected;
    LinearLayout layoutCategory;
    List<CategoryResModel> categorylist=new ArrayList<>();
    /**
     * Overwritten in onViewCreated from the "examid" argument, so 341 is only seen before the view
     * exists.
     */
    int examid=341;
    /** For the system, which recreates the fragment from its arguments. */
    public ExamingFragment() {
    }

    /**
     * The id goes into the arguments Bundle as well as the field, because after recreation the
     * system uses the no-argument constructor and only the arguments come back.
     */
    public ExamingFragment(int examid) {
        this.examid=examid;
        Bundle args = new Bundle();
        args.putInt("examid", examid);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exam_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // no-argument constructor only works on the system's recreation path.
        examid=requireArguments().getInt("examid");
        initview(view);
        // A lesson dialog that was open when the screen was recreated gets its listener back.
        ExamSelectLessonDialog lessons = (ExamSelectLessonDialog) getChildFragmentManager().findFragmentByTag("Select_Lesson_Dialog");
        if (lessons != null)
            lessons.setOnClickListener(model -> GetQuestionForExamCoures(examid, model.getId()));
        StartExam(examid);
    }

    /** Stops the countdown when the exam screen ends, however it ends. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }

    private void StartExam(int examid) {

        // The observer is tied to the activity's lifecycle rather than to the fragment's view
        // lifecycle.
        WebService.getInstance(getActivity()).StartExam(examid).observe(getActivity(), response -> {
            if (response instanceof ResponseModel) {
                ResponseModel model = ((ResponseModel) response);
                if (model.isStatus()) {
                    Log.i("timechande",""+model.getData());
                    // The data is read as a number of seconds. The cast to long happens before the
                    // multiply, so any fraction is dropped first: 90.7 becomes 90 and then 90000
                    // ms.
                    double time=(double)model.getData();
                    timer=new CountDownTimer((long) time*1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Worked example: 125400 ms left gives 125 s, which is 2 minutes and 5
                            // seconds, shown as "2 : 5" before NumberToFa. Seconds are not
                            // zero-padded.
                            int minitofinish=((int) millisUntilFinished / 1000)/60;
                            int seconfinish=(int) (millisUntilFinished / 1000)%60;
                            texttimer.setText(DialogHelper.NumberToFa(minitofinish+" : "+seconfinish));
                            // A late tick with under one second left yields 0 and 0, and ends the
                            // exam as the end of the countdown does.
                            if(minitofinish==0&&seconfinish==0)
                            {
                                showScores();
                            }
                        }

                        @Override
                        public void onFinish() {
                            showScores();
                        }
                    };
                    timer.start();
                    // Categories are fetched only after a successful start, so a refused start
                    // never loads questions.
                    getallcategort();
                } else {
                    if (response instanceof ResponseModel)
                        Toast.makeText(getActivity(), "" + model.getData(), Toast.LENGTH_SHORT).show();
                    Log.i("timechande",""+model.getData());
                    // On a refused start the server's message is shown and the whole activity
                    // closes.
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        });
    }

    private void getallcategort() {

        WebService.getInstance(getActivity()).GetAllCategories(examid).observe(getActivity(), response -> {
            if (response instanceof ResponseModel) {
                ResponseModel model = ((ResponseModel) response);
                if (model.isStatus()) {
                    Type type = new TypeToken<List<CategoryResModel>>() {
                    }.getType();
                    // The untyped data is turned back into JSON so that Gson can rebuild it with
                    // the TypeToken as a list of CategoryResModel.
                    ArrayList<CategoryResModel> lstCategory = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(model.getData()), type);

                    int rightId = 0;
                    LinearLayout.LayoutParams lpTxt=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each category adds two children to the bottom sheet, a text row and a
                    // 3-pixel divider. Every row shares these two layout param objects.
                    LinearLayout.LayoutParams lpLine=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,3 );
                    lpLine.setMargins(6,6,6,6);
                    lpTxt.setMargins(6,6,6,6);
                    for (CategoryResModel category : lstCategory) {
                                TextView n = new TextView(getContext());
                            n.setTextSize(20);
                            n.setGravity(66);
                            n.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            n.setText(category.getName() + " >");

                        n.setOnClickListener(view -> {
                            GetQuestionForExamCoures(examid, category.getId());
                        });
                        View view=new View(getContext());
                        view.setBackgroundResource(R.color.colorPrimary);
                        n.setLayoutParams(lpTxt);
                        view.setLayoutParams(lpLine);

                        layoutCategory.addView(n);
                        layoutCategory.addView(view);
                    }
                    // With an empty list no category is selected and no questions load. The pager
                    // then has no adapter, so the next and previous buttons do nothing.
                    if (lstCategory.size() > 0) {
                        rightId = lstCategory.get(0).getId();
                        categorylist=lstCategory;
                        categoryid=rightId;
                        categoryselected.setText(lstCategory.get(0).getName());
                        GetQuestionForExamCoures(examid, rightId);
                    }

                } else {
                    Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Called for the first category, from the bottom sheet rows and from the lesson dialog. The
     * label is set before the request to the name of the matching category in categorylist; an id
     * missing from that list leaves the label as it was. Any failure to load questions closes the
     * activity.
     */
    final void GetQuestionForExamCoures(int examId, int courseId) {
        for (CategoryResModel category:categorylist)
        {
            if(category.getId()==courseId)
            {
                categoryselected.setText(category.getName());
            }
        }

        WebService.getInstance(getActivity()).GetQuestionForExamCoures(examId, courseId).observe(getActivity(), response -> {
            if (response instanceof ResponseModel) {
                ResponseModel model = ((ResponseModel) response);
                if (model.isStatus()) {
                    Type type = new TypeToken<List<Question>>() {
                    }.getType();
                    ArrayList<Question> lstQuestion = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(model.getData()), type);
                    Log.i("erererere",""+lstQuestion.size());
                    // result and lstQuestion are the same list object, so the reverse below also
                    // reverses result.
                    result=lstQuestion;
                    Collections.reverse(lstQuestion);
                    examPagerAdapter=new ExamPagerAdapter(getChildFragmentManager(), 0,lstQuestion);
                    viewPagerX.setAdapter(examPagerAdapter);
                    // ViewPager clamps an item past the end to count - 1, so the pager opens on
                    // the last page, which after the reverse holds the first question the server
                    // sent. With 10 questions it opens on index 9.
                    viewPagerX.setCurrentItem(examPagerAdapter.getCount());

                }
                else
                {
                    Toast.makeText(getActivity(), ""+(model.getData().toString()), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            } else {
                Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                getActivity().finish();

            }
        });
    }

    /**
     * The category rows live in the bottom sheet's layout, so layoutCategory must be found here
     * before getallcategort adds to it.
     */
    private void initview(View view) {

        bottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_show_category, null);
        layoutCategory=sheetView.findViewById(R.id.layoutcategory);
        bottomSheetDialog.setContentView(sheetView);


        next=view.findViewById(R.id.btn_next_question);

        next.setOnClickListener(v -> nextQuestion());
        before=view.findViewById(R.id.btn_prev_question);

        before.setOnClickListener(v -> prevQuestion());

        viewPagerX=view.findViewById(R.id.card_stack_view);

        viewPagerX.setAllowedSwipeDirection(ViewPagerX.SwipeDirection.all);
        viewPagerX.setPageTransformer(true,new CubeOutTransformer());
        viewPagerX.setPageMargin(0);
        viewPagerX.setClipToPadding(false);
        viewPagerX.setPadding(0,0,0,0);

        viewPagerX.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i("positiononselect","" +i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept alive.
        viewPagerX.setOffscreenPageLimit(0);

        category=view.findViewById(R.id.txt_select_lesson);
        categoryselected=view.findViewById(R.id.catselected);
        // There are two selectors. The selected-name label opens the bottom sheet of rows, while
        // txt_select_lesson opens a lesson dialog over the current categorylist.
        categoryselected.setOnClickListener(v -> bottomSheetDialog.show());
        category.setOnClickListener(v -> {
            ExamSelectLessonDialog examSelectLessonDialog = new ExamSelectLessonDialog(categorylist);
            examSelectLessonDialog.setOnClickListener(new ExamSelectLessonDialog.OnClickListener() {
                @Override
                public void onClick(CategoryResModel model) {
                    GetQuestionForExamCoures(examid, model.getId());

                }
            });
            // This tag must match the one onViewCreated looks up, or a recreated dialog loses its
            // listener.
            examSelectLessonDialog.show(getChildFragmentManager(), "Select_Lesson_Dialog");

        });
       finish=view.findViewById(R.id.txt_finish_exam);
        finish.setOnClickListener(v -> {


            finishexam();
        });
texttimer=view.findViewById(R.id.txt_timer);
    }

    /**
     * Ends the exam when its time is over: stops the countdown, leaves for MainActivity and closes
     * the exam screen with the time-over toast.
     */
    final void showScores(){
        // timer is non-null here, because showScores is only called from the timer's own
        // callbacks.
        timer.cancel();
        Intent intent=new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
        CustomToast.getInstance(getActivity()).failure("زمان آزمون به اتمام رسید");
    }


    /**
     * Asks before ending. The close icon and "no" only dismiss the dialog, while "yes" sends the
     * finish request and dismisses without waiting for the reply.
     */
    private void finishexam() {

        Dialog dial = new Dialog(getContext());
        dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dial.setContentView(R.layout.finish_exam);
        ImageView ivClose = dial.findViewById(R.id.btn_close);
        TextView tvDetail = dial.findViewById(R.id.detail);
        TextView tvTitle = dial.findViewById(R.id.title);
        TextView btn_yes = dial.findViewById(R.id.btn_yes);
        TextView btn_no = dial.findViewById(R.id.btn_no);

        ivClose.setOnClickListener(v -> dial.dismiss());
        btn_no.setOnClickListener(v -> dial.dismiss());

        btn_yes.setOnClickListener(v -> {
            finishexamapi();
            dial.dismiss();
        });
        dial.show();
    }
    /**
     * Only a successful reply leaves for MainActivity and closes the exam. A failed reply shows an
     * error toast and leaves the exam running with its countdown.
     */
    private void finishexamapi() {
        WebService.getInstance(getActivity()).FinishExam(examid).observe(getActivity(), response -> {
            if (response instanceof ResponseModel) {
                ResponseModel responseModel = (ResponseModel) response;
                if (responseModel.isStatus()) {
                    Intent intent=new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                    CustomToast.getInstance(getActivity()).done("با موفقیت آزمون شما به اتمام رسید");

                }
                else
                {
                    CustomToast.getInstance(getActivity()).failure("خطا");


                }

            } else {
                CustomToast.getInstance(getActivity()).failure("خطا");


            }
        });
    }
    /**
     * Because the list is reversed, the previous question sits at the next higher index. The index
     * stops at count - 1, the server's first question, so at index 9 of 10 nothing happens.
     */
    private void prevQuestion() {
        try {
            if (viewPagerX != null && examPagerAdapter != null) {
                int index = viewPagerX.getCurrentItem();

                if (index < examPagerAdapter.getCount() - 1)
                    viewPagerX.setCurrentItem(index + 1);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves to the lower index, toward the server's last question, and stops at 0.
     */
    private void nextQuestion() {
        try {
            if (viewPagerX != null && examPagerAdapter != null) {
                int index = viewPagerX.getCurrentItem();
                if (index > 0)
                    viewPagerX.setCurrentItem(index - 1);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}

/*
 * Shows one exam: its duration, which tabs and buttons apply, a category badge list, and a
 * workbook with header taraz and rank plus per-course scores. onViewCreated restores the model,
 * binds views, then starts three independent requests: exam info, categories and the rank formula.
 * The workbook request is chained after the formula. Every observer is bound to the view
 * lifecycle. The start-exam button opens a confirmation dialog that launches TestActivity with the
 * exam id.
 */
package com.example.app_maktoob.ExamInfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.ExamList.ExamResModel;
import com.example.app_maktoob.MainActivity;
import com.example.app_maktoob.R;
import com.example.app_maktoob.StartExam.ExamBudgeAdapter;
import com.example.app_maktoob.TestingActivity.CategoryResModel;
import com.example.app_maktoob.TestingActivity.TestActivity;
import com.example.app_maktoob.helper.DialogHelper;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Exam details, per-course scores and tabs for answers and the workbook. setModel must be called
 * before the view is created; it keeps the model in the arguments, so a recreated fragment has it.
 */
public class ExamInfoFragment extends Fragment {
    TextView back;
    RecyclerView recyclerView, scoreslist;

    /**
     * answer, start and karname are tab headers; getdata hides them first and the exam info reply
     * decides which reappear.
     */
    TextView taraz, rank, moadel, answer, start, karname, startexam, seeanswer, time;
    ViewSwitcher switcher;
    ExamResModel examResModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.start_exam_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when setModel was never called, so the model is never silently
        // null here.
        examResModel = (ExamResModel) requireArguments().getSerializable("model");
        // initview must run before the requests, since getdata and every callback write into the
        // views it binds.
        initview(view);
        getdata();
        getallcategort();
        GetFormool();
    }

    /**
     * Fetches the rank formula first. The workbook request starts only once it arrives, because
     * ranks may need it; a refusal loads no workbook.
     */
    private void GetFormool() {
        WebService.getInstance(getActivity()).GetFormool(examResModel.getId()).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Log.i("kosenanat", o + "");
                // A failed or non-ResponseModel result is dropped without any message, so the
                // header taraz and rank stay empty.
                if (o instanceof ResponseModel && ((ResponseModel) o).isStatus()) {
                    Type type = new TypeToken<FormoolResModel>() {
                    }.getType();
                    // The data goes through a JSON round trip so Gson can map it onto
                    // FormoolResModel.
                    FormoolResModel formoolResModel = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(((ResponseModel) o).getData()), type);
                    Log.i("kosenanat", "" + ((ResponseModel) o).getData());
                    // The parsed formula is captured by the workbook observer and reused for every
                    // item of that reply.
                    GetWorkBook(formoolResModel);
                }
            }
        });
    }

    private void GetWorkBook(FormoolResModel formoolResModel) {
        WebService.getInstance(getActivity()).GetWorkBook(examResModel.getId()).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Log.i("kosenanat", o + "");
                if (o instanceof ResponseModel && ((ResponseModel) o).isStatus()) {
                    Type type = new TypeToken<List<WorkBookResModel>>() {
                    }.getType();
                    List<WorkBookResModel> workBookResModels = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(((ResponseModel) o).getData()), type);
                    // If the data parses to null, the header and score list are left as they are.
                    if (workBookResModels == null)
                        return;
                    for (WorkBookResModel item : workBookResModels) {
                        // Ranks of 10 or less are kept; larger ones are replaced by the estimate.
                        // With delta 0.5, two 10 and taraz 7001, the rank becomes 3510.
                        if (item.getRank() > 10) {
                            item.setRank(setdoroogh(formoolResModel.getDelta(), formoolResModel.getTwo(), item.getTaraz()));
                        }
                        // The courseid 0 item fills the header; if several exist the last wins,
                        // and if none exists the header stays unchanged.
                        if(item.getCourseid()==0) {
                            taraz.setText(DialogHelper.NumberToFa("" + item.getTaraz()));
                            rank.setText(DialogHelper.NumberToFa("" + item.getRank()));
                        }
                    }
                    // The whole list goes to the adapter, which hides the courseid 0 row.
                    ExamScoreAdapter examScoreAdapter = new ExamScoreAdapter(getActivity(), workBookResModels);
                    // scoreslist already has its layout manager from initview, so only the adapter
                    // is set here.
                    scoreslist.setAdapter(examScoreAdapter);
                    Log.i("workbook", "" + ((ResponseModel) o).getData());
                }
            }
        });
    }

    // Estimates a rank from the taraz score with the linear formula two + delta * taraz
    private int setdoroogh(double delta, double two, int taraz) {
        // The cast truncates toward zero: 10 + 0.5 * 7001 = 3510.5 gives 3510.
        int res = (int) (two + (delta * taraz));
        Log.i("kosenanat", "/////");
        Log.i("kosenanat", "" + (delta * taraz));
        Log.i("kosenanat", "" + res);
        Log.i("kosenanat", "/////");
        return res;
    }

    /**
     * On success the categories fill recyclerView through ExamBudgeAdapter. A refused reply and a
     * result that is not a ResponseModel both show the same short error toast.
     */
    private void getallcategort() {
        WebService.getInstance(getActivity()).GetAllCategories(examResModel.getId()).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof ResponseModel) {
                    ResponseModel res = (ResponseModel) o;
                    if (res.isStatus()) {
                        Type type = new TypeToken<List<CategoryResModel>>() {
                        }.getType();
                        List<CategoryResModel> categoryResModels = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(res.getData()), type);
                        ExamBudgeAdapter examBudgeAdapter = new ExamBudgeAdapter(getContext(), categoryResModels);
                        recyclerView.setAdapter(examBudgeAdapter);
                    } else {
                        Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The three tabs start hidden, so none shows unless the exam info reply enables it. The
     * duration is set at once from the model, before any reply.
     */
    private void getdata() {
        answer.setVisibility(View.GONE);
        start.setVisibility(View.GONE);
        karname.setVisibility(View.GONE);
        // Integer division drops the remainder: 5400 gives 90, and 5459 also gives 90.
        int minuts = (examResModel.getTime() / 60);
        time.setText(DialogHelper.NumberToFa(minuts + ""));

        WebService.getInstance(getActivity()).GetExamInfo(examResModel.getId()).observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof ResponseModel && ((ResponseModel) o).isStatus()) {
                    ResponseModel responseModel = (ResponseModel) o;
                    Log.i("examinfofragment", "" + responseModel.getData());
                    Type type = new TypeToken<InfoResModel>() {
                    }.getType();
                    InfoResModel infoResModel = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(responseModel.getData()), type);

                    if (infoResModel != null) {

                        // Each flag is a double compared with 1, so 1.0 matches; any other value
                        // leaves that item hidden.
                        if (infoResModel.getStartexam() == 1) {
                            start.setVisibility(View.VISIBLE);
                        }
                        // An answer flag swaps the start button for the see-answer button. The
                        // click casts the host activity to MainActivity to open the answers for
                        // this exam.
                        if (infoResModel.getAnswer() == 1) {
                            answer.setVisibility(View.VISIBLE);
                            startexam.setVisibility(View.GONE);
                            seeanswer.setVisibility(View.VISIBLE);

                            seeanswer.setOnClickListener(v -> ((MainActivity) getActivity()).GoToAnswerFragment(examResModel));
                        }
                        // A workbook flag also hides the start button, so it stays visible only
                        // when neither answer nor workbook is set.
                        if (infoResModel.getWorkbook() == 1) {
                            karname.setVisibility(View.VISIBLE);
                            startexam.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }


    private void initview(View view) {
        taraz = view.findViewById(R.id.taraz);
        back = view.findViewById(R.id.img_back);
        back.setOnClickListener(v -> getActivity().onBackPressed());
        rank = view.findViewById(R.id.rank);
        moadel = view.findViewById(R.id.moadel);
        switcher = view.findViewById(R.id.switcher);
        answer = view.findViewById(R.id.tab_answer);
        start = view.findViewById(R.id.tab_exam);
        karname = view.findViewById(R.id.tab_karname);
        startexam = view.findViewById(R.id.txt_start_exam);
        seeanswer = view.findViewById(R.id.txt_see_answer);
        time = view.findViewById(R.id.txt_exam_time);
        scoreslist = view.findViewById(R.id.scores_list);
        // Both lists get their layout managers here, before any adapter arrives from a reply.
        scoreslist.setLayoutManager(new LinearLayoutManager(getActivity()));
        startexam.setOnClickListener(v -> {
            startexamdialog();
        });
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The answer tab shows switcher child 0 and the karname tab shows child 1. Each click
        // gives the tapped tab the active style and the other tab the disabled style. The start
        // tab gets no listener here.
        answer.setOnClickListener(v -> {
            switcher.setDisplayedChild(0);
            answer.setBackgroundResource(R.drawable.bg_rounded_top_exam);
            answer.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));

            karname.setBackgroundResource(R.drawable.bg_rounded_top_exam_disabled);
            karname.setTextColor(ContextCompat.getColor(getContext(), R.color.lite_blue_dark));
        });

        karname.setOnClickListener(v -> {
            switcher.setDisplayedChild(1);
            karname.setBackgroundResource(R.drawable.bg_rounded_top_exam);
            karname.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));

            answer.setBackgroundResource(R.drawable.bg_rounded_top_exam_disabled);
            answer.setTextColor(ContextCompat.getColor(getContext(), R.color.lite_blue_dark));
        });
    }

    private void setanswerfragment() {
    }

    /**
     * Reuses the finish_exam layout with its own title and prompt. Yes dismisses the dialog and
     * starts TestActivity with the exam id under "examid"; close and no only dismiss it.
     */
    private void startexamdialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.finish_exam);
        ImageView close = dialog.findViewById(R.id.btn_close);
        TextView detail = dialog.findViewById(R.id.detail);
        TextView title = dialog.findViewById(R.id.title);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        title.setText("شروع آزمون");
        detail.setText("یک آزمون عالی آماده ای؟");
        yes.setOnClickListener(v -> {
            dialog.dismiss();
            Intent i = new Intent(getActivity(), TestActivity.class);
            i.putExtra("examid", examResModel.getId());
            startActivity(i);
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
        });
        no.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * The field is overwritten in onViewCreated from these arguments, so the Bundle copy is the
     * one the view uses.
     */
    public void setModel(ExamResModel examResModel) {
        this.examResModel = examResModel;
        Bundle args = new Bundle();
        args.putSerializable("model", examResModel);
        setArguments(args);
    }
}

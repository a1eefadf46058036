/*
 * Shows the answer sheet of one exam. onViewCreated restores the ExamResModel from the arguments,
 * binds the list, then requests the answers by exam id. A successful reply is turned into a List
 * of Question and handed to AnswerAdapter. A refused reply shows its data as a failure toast and
 * goes back.
 */
package com.example.app_maktoob.Answers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.ExamList.ExamResModel;
import com.example.app_maktoob.R;
import com.example.app_maktoob.TestingActivity.Question;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * setExamResModel must be called before the view is created, because getdata reads its id in
 * onViewCreated. It keeps the model in the arguments, so a recreated fragment has it.
 */
public class AnswersFragment extends Fragment {
    RecyclerView recyclerView;
    ExamResModel examResModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.answer_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if no arguments were set, so a fragment shown without
        // setExamResModel fails here rather than later on a null model.
        examResModel = (ExamResModel) requireArguments().getSerializable("model");
        initview(view);
        getdata();
    }

    private void getdata() {
        // The observer is tied to this fragment's view, so a reply after the user left is dropped.
        // Results that are not a ResponseModel are ignored.
        WebService.getInstance(getActivity()).GetAnswers(examResModel.getId()).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object result) {
                if (result instanceof ResponseModel) {
                    ResponseModel res = (ResponseModel) result;
                    Log.i("psdhoskns", res.getData()+"");
                    if (res.isStatus()) {
                        Type type = new TypeToken<List<Question>>() {
                        }.getType();
                        // The reply data is serialized back to JSON and parsed with the TypeToken,
                        // turning the untyped data into a List of Question.
                        List<Question> questions = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(res.getData()), type);
                        AnswerAdapter answerAdapter = new AnswerAdapter(getActivity(), questions);
                        // The layout manager and a new adapter are set on every successful reply,
                        // replacing whatever adapter was there.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerView.setAdapter(answerAdapter);
                    } else {
                        // The reply data doubles as the error message, then the fragment leaves
                        // via onBackPressed.
                        CustomToast.getInstance(getActivity()).failure(res.getData() + "");
                        getActivity().onBackPressed();
                    }
                }
            }
        });
    }

    private void initview(View view) {
        recyclerView=view.findViewById(R.id.rec);
    }

    /**
     * The field set here is overwritten in onViewCreated from the arguments, so the Bundle copy is
     * what the view actually uses.
     */
    public void setExamResModel(ExamResModel examResModel) {
        this.examResModel=examResModel;
        Bundle args = new Bundle();
        args.putSerializable("model", examResModel);
        setArguments(args);
    }
}

/*
 * Hosts a two-tab exam start screen backed by a ViewSwitcher and can load an exam's categories
 * from the web service. setExamResModel must be called before getallcategort, because that method
 * reads the exam id from examResModel. changeTab uses the switcher that initview finds in
 * onViewCreated, so it only works once the view exists. Category replies are observed with the
 * host activity as the lifecycle owner.
 */
package com.example.app_maktoob.StartExam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.app_maktoob.ExamList.ExamResModel;
import com.example.app_maktoob.R;
import com.example.app_maktoob.TestingActivity.CategoryResModel;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StartExamFragment extends Fragment {


    ViewSwitcher switcher;
    ExamResModel examResModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.start_exam_fragment, container, false);
    }

    /**
     * Not kept in arguments, so a fragment recreated by the system has a null exam until this is
     * called again.
     */
    public void setExamResModel(ExamResModel examResModel) {
        this.examResModel = examResModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview(view);
    }

    private void initview(View view) {

        switcher=view.findViewById(R.id.switcher);
    }


    /**
     * Shows the child at index and restyles the two tab labels: sel gets the active background and
     * white text, and unsel gets the disabled background and dark blue text. It needs an attached
     * context for the colors.
     */
    private void changeTab(int index, TextView sel, TextView unsel) {
        switcher.setDisplayedChild(index);


        sel.setBackgroundResource(R.drawable.bg_rounded_top_exam);
        sel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));

        unsel.setBackgroundResource(R.drawable.bg_rounded_top_exam_disabled);
        unsel.setTextColor(ContextCompat.getColor(getContext(), R.color.lite_blue_dark));

    }

    private void getallcategort(){
        WebService.getInstance(getActivity())
                .GetAllCategories(examResModel.getId())
                .observe(getActivity(), result ->
                {
                    if(result instanceof ResponseModel) {
                        ResponseModel responseModel = (ResponseModel) result;
                        if (responseModel.isStatus()) {
                            // A TypeToken is needed because the generic list type cannot be
                            // written as List<CategoryResModel>.class.
                            Type type = new TypeToken<List<CategoryResModel>>(){}.getType();
                            List<CategoryResModel> lesson =  GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(responseModel.getData()), type);

                        }
                        else {
                            Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

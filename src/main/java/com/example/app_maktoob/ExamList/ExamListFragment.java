/*
 * Screen that lists exams and opens a bottom sheet of media for one exam. After the view is
 * created, initView binds the views, then getdata observes the exam request. On success it turns
 * the untyped response data into ExamResModel objects, builds an ExamListadapter and wires its PDF
 * callback to showmediabottom. showmediabottom requests that exam's media and shows the sheet only
 * once the list is ready. Both requests are observed with the view's lifecycle owner, so replies
 * stop being delivered once the view is destroyed.
 */
package com.example.app_maktoob.ExamList;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.R;
import com.example.app_maktoob.helper.GsonBuilder;
import com.example.app_maktoob.view.CustomToast;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ExamListFragment extends Fragment {

    RecyclerView recyclerView;
    TextView back;
    ExamListadapter examListadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exam_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because the observer in getdata writes to recyclerView.
        initView(view);
        getdata(view);
    }

    private void getdata(View view) {
        // The request always uses 1; this value is not taken from arguments or saved state.
        int id = 1;
        // This fragment's view is the lifecycle owner, so a reply after the user left is dropped.
        WebService.getInstance(getActivity()).GetAllOfExams(id).observe(getViewLifecycleOwner(), o -> {
            // Any emission that is not a ResponseModel is treated as a failure and shows the
            // generic error toast.
            if (o instanceof ResponseModel) {
                ResponseModel responseModel = (ResponseModel) o;
                Log.i("examlistfraeme", "" + responseModel.getData());
                if (responseModel.isStatus()) {
                    Type type = new TypeToken<List<ExamResModel>>() {
                    }.getType();
                    // getData() is untyped, so it is serialized back to JSON and parsed with the
                    // TypeToken. This turns, for example, a list of maps into a
                    // List<ExamResModel>.
                    List<ExamResModel> list = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(responseModel.getData()), type);
                    examListadapter = new ExamListadapter(getActivity(), list, getContext());
                    // The adapter reports only an exam id, which is handed on to showmediabottom.
                    examListadapter.setClickOnPdf(new ExamListadapter.ClickOnPdf() {
                        @Override
                        public void click(int id) {
                            showmediabottom(id);
                        }
                    });
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    recyclerView.setAdapter(examListadapter);

                } else {
                    // When the server reports failure, the data's toString() is shown as the
                    // message.
                    Toast.makeText(getActivity(), responseModel.getData().toString(), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rec);
        back = view.findViewById(R.id.img_back);
        // The back view simply delegates to the host activity's back handling.
        back.setOnClickListener(view1 -> {
            getActivity().onBackPressed();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    public void showmediabottom(int examId) {
        // Inflated with no parent, because the BottomSheetDialog becomes the view's container
        // through setContentView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.voicebootomsheetdialog, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());

        bottomSheetDialog.setContentView(view);
        RecyclerView bottomrecycler = view.findViewById(R.id.rc_temcard);
        bottomrecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The dialog is built up front but shown only on a successful reply. On failure the user
        // sees a message and no sheet.
        WebService.getInstance(getActivity()).GetMedia(examId).observe(getViewLifecycleOwner(), (Object o) -> {
            if (o instanceof ResponseModel) {
                ResponseModel responseModel = (ResponseModel) o;
                Log.i("mediasdad", "" + responseModel.getData());
                if (responseModel.isStatus()) {
                    Type type = new TypeToken<List<MediaResModel>>() {
                    }.getType();

                    List<MediaResModel> list = GsonBuilder.getInstance().fromJson(GsonBuilder.getInstance().toJson(responseModel.getData()), type);
                    MediaAdapter adapter = new MediaAdapter(getContext(), list);
                    bottomrecycler.setAdapter(adapter);

                    // Shown after the adapter is attached, so the sheet opens with its rows
                    // already in place.
                    bottomSheetDialog.show();
                } else {
                    CustomToast.getInstance(getActivity()).failure("" + responseModel.getData());
                }

            } else {
                Toast.makeText(getActivity(), "خطایی پیش آمد", Toast.LENGTH_SHORT).show();
            }


        });
    }
}

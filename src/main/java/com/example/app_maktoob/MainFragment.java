/*
 * Shows the home screen with two actions. One opens the exam list through the host MainActivity.
 * The other logs out by clearing the stored phone, token and password and returning to
 * LoginActivity.
 */
package com.example.app_maktoob;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.example.app_maktoob.Login.LoginActivity;
import com.example.app_maktoob.helper.DialogHelper;
import com.example.app_maktoob.helper.PrefManager;

public class MainFragment extends Fragment {
    LinearLayout exams;
    CardView cardView;
    TextView textView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_fragment,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview(view);
    }

    private void initview(View view){
        textView = view.findViewById(R.id.txt_exam);
        // The label text goes through DialogHelper.NumberToFa before it is set.
        textView.setText(DialogHelper.NumberToFa("آزمون های 18 مرحله ای"));
        exams = view.findViewById(R.id.exams);
        cardView = view.findViewById(R.id.exit);
        // Clearing the token makes SplashActivity's token length check fail at the next launch,
        // which sends the user to login. Finishing the activity also drops its whole fragment
        // stack.
        cardView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            PrefManager.getInstance(getContext()).setPhone("");
            PrefManager.getInstance(getContext()).settoken("");
            PrefManager.getInstance(getContext()).setPassword("");
            getActivity().finish();
        });
        // The cast requires MainActivity as the host; any other host would throw
        // ClassCastException.
        exams.setOnClickListener(v -> ((MainActivity)getActivity()).GoToListExam());

    }
}

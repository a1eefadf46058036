package com.example.app_maktoob.TestingActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.app_maktoob.R;
import com.example.app_maktoob.view.CustomToast;

public class TestActivity extends AppCompatActivity {

    ExamingFragment examingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        // -1 marks a missing "examid" extra. The screen then shows an error and stays without a
        // fragment. A recreated screen gets its fragment back from the saved state.
        int examid=getIntent().getIntExtra("examid", -1);
        if(examid==-1)
        {
            CustomToast.getInstance(this).failure("خطا!");
            return;
        }
        if (savedInstanceState == null)
            set(examid);
    }

    private void set(int examid) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.test_frame, examingFragment=new ExamingFragment(examid), "EXAM_ING_FRAMENG");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
    @Override
    public void onBackPressed() {
        finish();
       }
}

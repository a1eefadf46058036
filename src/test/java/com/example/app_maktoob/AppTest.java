package com.example.app_maktoob;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.example.app_maktoob.ExamInfo.ExamInfoFragment;
import com.example.app_maktoob.ExamList.ExamListFragment;
import com.example.app_maktoob.helper.PrefManager;
import com.example.app_maktoob.webservice.ApiService;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.RetrofitInstance;
import com.example.app_maktoob.webservice.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.ExamBackend;
import retrofit2.Call;

/**
 * Runs each test against a fresh exam backend stand-in, with the app's process-wide singletons
 * dropped, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PHONE = "09120000001", PASSWORD = "1234";
    protected ExamBackend backend;
    /** The MainActivity that signIn opened, to recreate it as a rotation does. */
    protected ActivityController<MainActivity> home;

    @Before
    public void startBackend() throws Exception {
        backend = new ExamBackend(0);
        System.setProperty("maktoob.baseUrl", backend.baseUrl());
        clear(RetrofitInstance.class, "retrofit");
        clear(PrefManager.class, "prefManager");
        WebService.release();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Idles the main looper until cond holds: replies arrive on OkHttp's threads and are posted to it. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Waits for the next activity the app starts, and returns its intent. */
    protected static Intent waitForStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in through LoginActivity as the user does, and returns the MainActivity it opens. */
    protected MainActivity signIn() {
        Activity login = Robolectric.buildActivity(com.example.app_maktoob.Login.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.pass)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        Intent main = waitForStarted();
        return (home = Robolectric.buildActivity(MainActivity.class, main).setup()).get();
    }

    /** Opens the exam list from the home screen and waits for its rows. */
    protected static RecyclerView openExamList(MainActivity main) {
        main.findViewById(R.id.exams).performClick();
        RecyclerView rows = top(main, ExamListFragment.class).getView().findViewById(R.id.rec);
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    /** Opens the details of the first exam (the running one) from the exam list. */
    protected static ExamInfoFragment openExamInfo(MainActivity main) {
        openExamList(main).getChildAt(0).findViewById(R.id.go).performClick();
        return top(main, ExamInfoFragment.class);
    }

    /** Sends a call of the app's ApiService, as the signed-in student, and returns the reply. */
    protected static ResponseModel call(Activity activity, Function<ApiService, Call<ResponseModel>> request) {
        try {
            return request.apply(RetrofitInstance.getApiService(activity)).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Fragment> T top(FragmentActivity activity, Class<T> type) {
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame)));
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest CustomToast, or "" before any, so that waitFor can wait for one. */
    protected static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView(), R.id.txtToast);
    }
}

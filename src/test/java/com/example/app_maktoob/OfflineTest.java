/*
 * Checks the dialogs WebService shows around a call. In the first test, the backend is stopped and
 * Robolectric reports no active network. A login call then shows a loading dialog holding a
 * ProgressBar. That dialog is replaced by a connection dialog whose reset button sends the call
 * again once a backend listens on the old port. In the second test, the network is left as set up
 * and only the backend is stopped, so the failure reaches the returned LiveData as a String and no
 * dialog is left showing.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;

import com.example.app_maktoob.webservice.LoginRequest;
import com.example.app_maktoob.webservice.ResponseModel;
import com.example.app_maktoob.webservice.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.ExamBackend;

/** The loading dialog, and the connection dialog whose retry sends the call again. */
public class OfflineTest extends AppTest {

    @Test
    public void offlineFailureOffersARetryThatSendsTheCallAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int port = backend.port();
        backend.stop();
        // Clearing the active network is what separates this case from
        // onlineFailureGoesToTheCaller, which leaves it set.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginRequest request = new LoginRequest();
        request.setUsername(PHONE);
        request.setPassword(PASSWORD);
        LiveData<Object> result = WebService.getInstance(main).login(request, main);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is the latest one right after the call, before any reply has arrived.
        assertTrue(loading.isShowing() && loading.findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);

        // A reset view appearing in the latest dialog marks the connection dialog having replaced
        // the loading one.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.reset) != null);
        Dialog connection = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        // The cancel action is hidden, so this dialog shows no cancel button.
        assertEquals(android.view.View.GONE, connection.findViewById(R.id.cancel_action).getVisibility());
        // While the retry is pending, nothing has been delivered to the caller's LiveData.
        assertNull(result.getValue());

        // A new backend on the saved port lets the retry reach the same base URL.
        backend = new ExamBackend(port);
        connection.findViewById(R.id.reset).performClick();
        assertFalse(connection.isShowing());
        // The resent login succeeds as a ResponseModel whose status is true.
        waitFor(() -> result.getValue() instanceof ResponseModel);
        assertTrue(((ResponseModel) result.getValue()).isStatus());
    }

    @Test
    public void onlineFailureGoesToTheCaller() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend.stop();
        LiveData<Object> result = WebService.getInstance(main).GetAllOfExams(1);
        waitFor(() -> result.getValue() != null);
        // With a network present, the error comes back to the caller as a String instead of a
        // dialog.
        assertTrue(result.getValue() instanceof String);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

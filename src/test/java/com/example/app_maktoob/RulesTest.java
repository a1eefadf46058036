/*
 * Pins two behaviours the screens depend on. A non-success HTTP reply reaches the LiveData as text
 * that contains the error. PrefManager's private updateValue rejects a value type it does not
 * handle, with a message naming that type.
 */
package com.example.app_maktoob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.example.app_maktoob.helper.PrefManager;
import com.example.app_maktoob.webservice.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Rules the screens rest on: what a failed reply hands on, and what the preferences store. */
public class RulesTest extends AppTest {

    @Test
    public void nonSuccessReplyPassesItsBodyTextToOnError() {
        // Without /api/, every path misses ExamBackend's handler, and the JDK server answers 404.
        System.setProperty("maktoob.baseUrl", backend.baseUrl().replace("/api/", "/"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveData<Object> result = WebService.getInstance(main).GetAllOfExams(1);
        waitFor(() -> result.getValue() != null);
        // The cast requires a String, and the extra message argument prints the actual value if
        // the check fails.
        assertTrue(String.valueOf(result.getValue()), ((String) result.getValue()).contains("404 Not Found"));
    }

    @Test
    public void preferencesRefuseAnUnsupportedType() throws Exception {
        // updateValue is private, so reflection reaches it, and anything it throws arrives wrapped
        // in InvocationTargetException.
        Method update = PrefManager.class.getDeclaredMethod("updateValue", String.class, Object.class);
        update.setAccessible(true);
        try {
            update.invoke(PrefManager.getInstance(RuntimeEnvironment.getApplication()), "key", new StringBuilder("x"));
            // An AssertionError is not an InvocationTargetException, so it escapes the catch and
            // fails the test.
            throw new AssertionError("stored a StringBuilder");
        } catch (InvocationTargetException e) {
            // The message names the rejected class by its simple name.
            assertEquals("Unsupported type: StringBuilder", e.getCause().getMessage());
        }
    }
}

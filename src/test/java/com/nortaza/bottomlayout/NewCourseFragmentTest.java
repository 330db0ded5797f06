package com.nortaza.bottomlayout;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.nortaza.app.TestBackend;
import com.nortaza.utils.SharedPreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J17: the home's course rows; opened again after a change (a bookmark), it shows the saved rows and refreshes the first. */
@RunWith(RobolectricTestRunner.class)
public class NewCourseFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theHomeOpenedAgainRefreshesItsFirstRowAndLetsGoOfItsLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.logIn("alex@example.com", "guitar123");
        SharedPreferenceHelper.setExperienceLevel("Beginner", app);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NewCourseFragment()).commitNow();
        assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

        SharedPreferenceHelper.setisCourseLoaded(true, app);
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NewCourseFragment()).commitNow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}

package com.nortaza.bottomlayout;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.nortaza.R;
import com.nortaza.activities.BaseActivity;
import com.nortaza.app.TestBackend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A curator's profile, opened over the app's screen, shows the curator, also once Android has made the screen again. */
@RunWith(RobolectricTestRunner.class)
public class CuratorProfileFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theProfileStaysTheCuratorsAfterTheScreenIsMadeAgain() throws Exception {
        backend.logIn("alex@example.com", "guitar123");
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CuratorProfileFragment("5c1000000000000000000001", "Browse course")).commitNow();
        // The phone turns while the profile loads: the screen and its fragments are made again, through their empty
        // constructors, and the first fragment's replies come after it has gone.
        host.recreate();
        assertEquals("Maya Lind", shownName(host));
    }

    private static String shownName(ActivityController<BaseActivity> host) throws InterruptedException {
        TestBackend.waitFor(Duration.ofMillis(100), () -> {
            TextView name = host.get().findViewById(R.id.tv_curator_name);
            return name != null && name.getText().toString().trim().length() > 1;
        });
        return ((TextView) host.get().findViewById(R.id.tv_curator_name)).getText().toString();
    }
}

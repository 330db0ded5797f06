/*
 * Checks that the generated data-binding classes attach to the views of real layouts under
 * Robolectric. Each test builds a plain Activity, binds or inflates a layout through
 * DataBindingUtil, and then checks two things: which generated binding class was picked, and that
 * each binding field is the same object that findViewById returns. The second test adds the
 * "large" resource qualifier so the large variant of the same layout is used. The third test
 * checks that an included layout is exposed as a nested binding.
 */
package com.nortaza.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.nortaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Screens get their views through DataBindingUtil and the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void theFirstScreenIsBoundToItsOwnViews() {
        // A bare Activity is enough because setContentView on DataBindingUtil sets the layout
        // itself and returns the binding.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityInitialScreenBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_initial_screen);
        // The declared type is the shared binding base; the concrete class shows which layout
        // variant was inflated, here the default one.
        assertTrue(binding instanceof ActivityInitialScreenBindingImpl);
        // assertSame needs the very same View instance, so a binding that inflated its own copy of
        // the views would fail here.
        assertSame(activity.findViewById(R.id.btnGetstarted), binding.btnGetstarted);
        assertSame(activity.findViewById(R.id.btnJustbrowse), binding.btnJustbrowse);
        assertSame(activity.findViewById(R.id.tvSignIn), binding.tvSignIn);
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenGetsTheLargeLayoutsBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityInitialScreenBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_initial_screen);
        // Under the "large" qualifier the layout resolves to its large variant, and the library
        // hands back that variant's Impl class behind the same base type.
        assertTrue(binding instanceof ActivityInitialScreenBindingLargeImpl);
        assertSame(activity.findViewById(R.id.btnGetstarted), binding.btnGetstarted);
    }

    @Test
    public void anIncludedToolbarGetsItsOwnBinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // inflate with a null parent and attachToRoot false gives a detached tree, so every lookup
        // goes through binding.getRoot().
        ActivityUserProfileNewBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.activity_user_profile_new, null, false);
        // The included toolbar is a binding of its own: its root is the view with id toolbar, and
        // its fields, such as title, reach into the included layout.
        assertSame(binding.getRoot().findViewById(R.id.toolbar), binding.toolbar.getRoot());
        assertSame(binding.getRoot().findViewById(R.id.title), binding.toolbar.title);
        assertSame(binding.getRoot().findViewById(R.id.etFirstName), binding.etFirstName);
    }
}

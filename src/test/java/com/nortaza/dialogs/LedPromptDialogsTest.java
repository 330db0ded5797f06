/*
 * Exercises three UI pieces used around the LED fretboard flow: a bottom sheet of options, a
 * dialog offering connect or cancel, and the first-lesson instruction fragment. Each test shows
 * the piece on a real FragmentActivity, clicks one button, and then checks the callback or side
 * effect plus whether the piece closed itself. Fragment-based pieces depend on the main looper
 * being idled, or on commitNow, so that their views exist before the click. The instructions test
 * also reads a shared preference and the next started activity.
 */
package com.nortaza.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.nortaza.R;
import com.nortaza.activities.NewLessonActivity;
import com.nortaza.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The prompts shown when a screen needs the LED fretboard, and the first-lesson instructions. */
@RunWith(RobolectricTestRunner.class)
public class LedPromptDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * activity and an empty fragment manager.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);

    @Test
    public void bottomSheetReportsTheChosenOptionAndCloses() {
        List<String> chosen = new ArrayList<>();
        // The listener records calls as "position:item", so a single string captures both
        // arguments.
        BottomSheetDialog sheet = new BottomSheetDialog((position, item) -> chosen.add(position + ":" + item));
        sheet.show(activity.getSupportFragmentManager(), "ModalBottomSheet");
        // show() only schedules a fragment transaction, so the looper must be idled before
        // getView() returns a view.
        ShadowLooper.idleMainLooper();

        sheet.getView().findViewById(R.id.tv_what_leds).performClick();
        // The dismissal after the click is also posted, so another idle is needed before the
        // fragment can be found missing.
        ShadowLooper.idleMainLooper();

        // Clicking tv_what_leds must report position 1 with item "what_leds", and it must be
        // reported exactly once.
        assertEquals(List.of("1:what_leds"), chosen);
        // Null here means the sheet removed itself from the fragment manager after reporting the
        // choice.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet"));
    }

    @Test
    public void nonFzUserMessageSendsConnectAndCancelToTheirCallbacks() {
        List<String> calls = new ArrayList<>();
        NonFzUserMessageDialog.DialogClickListener listener = new NonFzUserMessageDialog.DialogClickListener() {
            @Override
            public void onConnectClick() {
                calls.add("connect");
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel");
            }
        };
        // Two separate dialogs are used because each one closes after a button click, which is
        // checked at the end.
        NonFzUserMessageDialog connect = new NonFzUserMessageDialog(activity, listener);
        connect.show();
        connect.findViewById(R.id.button_connect).performClick();
        NonFzUserMessageDialog cancel = new NonFzUserMessageDialog(activity, listener);
        cancel.show();
        cancel.findViewById(R.id.button_cancel).performClick();

        // The order of the list shows that each button reached only its own callback.
        assertEquals(List.of("connect", "cancel"), calls);
        assertFalse(connect.isShowing() || cancel.isShowing());
    }

    @Test
    public void gotItMarksTheInstructionsSeenAndOpensTheLessons() {
        LessonsInstructions instructions = new LessonsInstructions();
        // commitNow runs the transaction at once, so the fragment's view exists without idling the
        // looper.
        activity.getSupportFragmentManager().beginTransaction().add(instructions, "instructions").commitNow();

        instructions.getView().findViewById(R.id.button_got_it).performClick();

        // The click must clear the first-lesson flag so the instructions are not shown again.
        assertFalse(SharedPreferenceHelper.isFirstTimeLessonOpen(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLessonActivity.class.getName(), next.getComponent().getClassName());
    }
}

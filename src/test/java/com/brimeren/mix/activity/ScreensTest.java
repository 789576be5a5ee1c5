/*
 * Covers the splash and exit screens and the finish event with the main looper clock moved by
 * hand. second advances Robolectric's main looper by one second, running whatever countdown tick
 * falls due, and the splash tests read the countdown text after each step. The exit test builds a
 * fresh MixThreeActivity for each button because each one finishes the activity. The last test
 * posts a FinishEvent on the default EventBus and expects a live activity to finish.
 */
package com.brimeren.mix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brimeren.mix.Constant;
import com.brimeren.mix.R;
import com.core.corelibrary.eventbus.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void second() {
        // idleFor moves the clock and runs every task that falls due in that second, here one
        // countdown tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String count(MixOneActivity splash) {
        return ((TextView) splash.findViewById(R.id.countDown)).getText().toString();
    }

    @Test
    public void splashCountsDownThenOpensHome() {
        MixOneActivity splash = Robolectric.buildActivity(MixOneActivity.class).setup().get();
        assertEquals("3", count(splash));
        second();
        assertEquals("2", count(splash));
        second();
        assertEquals("1", count(splash));
        // At 1 nothing has started yet; home opens only on the third tick.
        assertNull(shadowOf(splash).getNextStartedActivity());
        second();
        assertEquals(MixTwoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting the home screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLinkPausesTheCountUntilRestart() {
        ActivityController<MixOneActivity> controller = Robolectric.buildActivity(MixOneActivity.class).setup();
        MixOneActivity splash = controller.get();
        // Home and back while a tick is queued keeps one tick a second.
        controller.pause().stop().restart().start().resume();
        second();
        assertEquals("2", count(splash));
        splash.findViewById(R.id.privacyPolicy).performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Constant.PRIVACY_POLICY, policy.getDataString());
        // After the privacy link opens, the count stays at 2 through two more seconds.
        second();
        second();
        assertEquals("2", count(splash));
        // Restart without resume is enough to continue the countdown: the next second gives 1.
        controller.pause().stop().restart();
        second();
        assertEquals("1", count(splash));
    }

    @Test
    public void exitScreenButtonsAndBackKey() {
        MixThreeActivity exit = Robolectric.buildActivity(MixThreeActivity.class).setup().get();
        exit.findViewById(R.id.yesIcon).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the exit screen without opening anything.
        assertNull(shadowOf(exit).getNextStartedActivity());

        exit = Robolectric.buildActivity(MixThreeActivity.class).setup().get();
        // Back and cancel both return to the home screen and finish the exit screen.
        exit.onBackPressed();
        assertEquals(MixTwoActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(MixThreeActivity.class).setup().get();
        exit.findViewById(R.id.cancelIcon).performClick();
        assertEquals(MixTwoActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void finishEventFinishesLiveActivities() {
        MixThreeActivity exit = Robolectric.buildActivity(MixThreeActivity.class).setup().get();
        // The test checks right after posting, without idling the looper, so it expects the
        // activity's subscriber to run during post.
        EventBus.getDefault().post(new FinishEvent());
        assertTrue(exit.isFinishing());
    }
}

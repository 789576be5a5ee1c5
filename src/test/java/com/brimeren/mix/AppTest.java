/*
 * Runs the application under Robolectric and checks what a cold start sets up: the launcher entry
 * resolves to an alias, the splash opens with its countdown at 3, App.getInstance returns the
 * running application, the splash placement is allowed to show, and a MixCrashHandler is the
 * default crash handler. The second test rebuilds the crash handler singleton by reflection so
 * that it captures a counting default handler, then expects one crash to reach that handler
 * exactly once.
 */
package com.brimeren.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.brimeren.mix.activity.MixOneActivity;
import com.brimeren.mix.util.MixCrashHandler;
import com.core.corelibrary.ad_controller.ADConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsFromTheLauncherEntry() {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the alias declared for the launcher, not MixOneActivity itself,
        // so the alias is compared by its class name.
        assertEquals("com.brimeren.mix.SplashAlias", launch.getComponent().getClassName());

        MixOneActivity splash = Robolectric.buildActivity(MixOneActivity.class, launch).setup().get();
        assertEquals("3", ((TextView) splash.findViewById(R.id.countDown)).getText().toString());
        assertSame(app, App.getInstance());
        assertTrue(ADConfig.INSTANCE.remoteAllowShow(Constant.SPLASH_INSERT));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MixCrashHandler);
    }

    @Test
    public void crashGoesOnToThePreviousDefaultHandler() throws Exception {
        // The handler is a singleton: make it anew after a recording default handler is set.
        Field instance = MixCrashHandler.class.getDeclaredField("sCrashHandler");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a new handler after the counting
        // handler is installed; otherwise the instance made at app start would be reused.
        instance.set(null, null);
        int[] calls = {0};
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> calls[0]++);
        try {
            MixCrashHandler handler = MixCrashHandler.getInstance(RuntimeEnvironment.getApplication());
            Thread.setDefaultUncaughtExceptionHandler(handler);
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("crash"));
            assertEquals(1, calls[0]);
        } finally {
            // Restores the handler present before the test so later tests in the same JVM see it.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}

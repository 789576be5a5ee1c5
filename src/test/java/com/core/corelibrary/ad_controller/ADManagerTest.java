/*
 * Checks interstitial loading through InsertAD on the test ad platforms, where the tests add
 * platform names to the static set PlatformAD.filling to let those platforms fill. load builds an
 * InsertAD for a placement and attaches a listener that records show, close and error in order.
 * The set is cleared after each test so fills do not leak into the next.
 */
package com.core.corelibrary.ad_controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimeren.mix.Constant;
import com.core.corelibrary.CoreApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Placements come from the app's own remote config, which CoreApp reads when App starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {

    private final StringBuilder events = new StringBuilder();
    private int actions;

    private InsertAD load(String name) {
        InsertAD ad = new InsertAD(RuntimeEnvironment.getApplication());
        ad.load(name);
        // Only show, close and error are recorded, each followed by a space so the sequence
        // compares as one string.
        ad.setAdListener(new ADListener() {
            public void show() { events.append("show "); }
            public void click() {}
            public void close() { events.append("close "); }
            public void error() { events.append("error "); }
            public void loaded() {}
        });
        return ad;
    }

    @After
    public void tearDown() {
        // filling is static, so clearing it keeps one test's fills from reaching the next.
        PlatformAD.filling.clear();
    }

    @Test
    public void fallsToTheOtherPlatformAndClearsWhenBothFail() {
        PlatformAD.filling.add("facebook");
        // Whichever of admob and facebook is picked first, the filled one is reached.
        for (int i = 0; i < 10; i++) {
            assertTrue(load(Constant.SPLASH_INSERT).isFinishLoad());
        }
        InsertAD ad = load(Constant.SPLASH_INSERT);
        assertTrue(ad.show());
        // A shown interstitial reports show then close, with no error.
        assertEquals("show close ", events.toString());

        PlatformAD.filling.clear();
        events.setLength(0);
        ad = load(Constant.SPLASH_INSERT);
        assertTrue(ad.isFinishLoad());
        // With no platform filling, the load still finishes, show returns false and the listener
        // gets error once.
        assertFalse(ad.show());
        assertEquals("error ", events.toString());
    }

    @Test
    public void placementWithoutRemoteValuesLoadsNothing() {
        PlatformAD.filling.add("admob");
        PlatformAD.filling.add("facebook");
        // A placement with no remote config values gets no ad even though both platforms would
        // fill.
        assertFalse(load("NotAPlacement").show());
    }

    @Test
    public void showThenDoSthRunsTheActionOnce() {
        // With nothing filling, the action still runs once.
        CoreApp.showThenDoSth(load(Constant.HOME_INSERT), () -> { actions++; return null; });
        assertEquals(1, actions);

        PlatformAD.filling.add("admob");
        PlatformAD.filling.add("facebook");
        // With an ad to show the action also runs once, bringing the count to 2.
        CoreApp.showThenDoSth(load(Constant.HOME_INSERT), () -> { actions++; return null; });
        assertEquals(2, actions);
    }

    @Test(expected = Exception.class)
    public void bannerOfAnotherTypeNeedsAContainer() {
        // Asking for a native placement as a banner with type 1 and a null container is expected
        // to throw.
        new BannerAD(RuntimeEnvironment.getApplication()).load(Constant.FINISH_NATIVE, 1, null);
    }
}

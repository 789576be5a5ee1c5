/*
 * Tests NativeAd loading and click handling against the in-memory inventory in AdRequest and the
 * SDK's record table. Methods run in name order because SdkManager stays initialised across tests
 * in one run, and the load test needs the uninitialised state first. nativeAd attaches a listener
 * that appends each callback to events, with the ad id for loads and the error code for failures.
 * loadAd drains the main looper and returns the offset_load value from shared preferences.
 */
package com.syrozo.ads.nativead.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.syrozo.core.api.Ad;
import com.syrozo.core.api.AdError;
import com.syrozo.core.internal.AdRequest;
import com.syrozo.core.internal.SdkManager;
import com.syrozo.core.internal.db.AdRecordTable;
import com.syrozo.core.internal.model.AdData;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK stays initialised once a test has done it, so the load test, which starts before init,
 * runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NativeAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private NativeAd nativeAd(String placementId) {
        NativeAd nativeAd = new NativeAd(app, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            public void onAdClickEnd(Ad ad) {
                events.add("end");
            }

            public void onAdClickStart(Ad ad) {
                events.add("start");
            }

            public void onAdClicked(Ad ad) {
                events.add("clicked");
            }

            public void onAdLoaded(List<Ad> list) {
                for (Ad ad : list) {
                    events.add("loaded " + ((AdData) ad).getId());
                }
            }

            public void onLoadError(AdError adError) {
                events.add("error " + adError.getCode());
            }
        });
        return nativeAd;
    }

    private int loadAd(NativeAd nativeAd, int adCount) {
        nativeAd.loadAd(adCount);
        shadowOf(getMainLooper()).idle();
        // Reads the offset straight from the shared preferences file; 0 when nothing is stored.
        return app.getSharedPreferences("hartlion_sdk", 0).getInt("offset_load", 0);
    }

    @Test
    public void loadAdFromServerThenCache() {
        NativeAd nativeAd = nativeAd("load");
        // Before init the load reports error 6; after init with an empty inventory it reports
        // error 7.
        loadAd(nativeAd, 3);
        SdkManager.getInstance().init(app);
        loadAd(nativeAd, 3);
        assertEquals(Arrays.asList("error 6", "error 7"), events);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        // Ad 1 names this installed package, and only ad 3 of the three is delivered, as the
        // events below show.
        shadowOf(app.getPackageManager()).installPackage(installed);
        AdRequest.inventory.addAll(Arrays.asList(new AdData(1, "com.installed", 1, "http://ads.test/1"),
                new AdData(2, "com.two", 99, "http://ads.test/2"), new AdData(3, "com.three", 1, "http://ads.test/3")));
        // The request moves the stored offset to 1.
        assertEquals(1, loadAd(nativeAd, 3));
        // The record table keeps the delivered id 3 under the placement id.
        assertArrayEquals(new long[]{3}, AdRecordTable.getInstance(app).getAdIds("load"));
        // a request would move the offset
        assertEquals(1, loadAd(nativeAd, 1));
        // Ad 3 is reported twice, from the request and then from the record, while ads 1 and 2
        // never load.
        assertEquals(Arrays.asList("error 6", "error 7", "loaded 3", "loaded 3"), events);
    }

    @Test
    public void registerViewReportsClicksUntilUnregistered() {
        SdkManager.getInstance().init(app);
        NativeAd nativeAd = nativeAd("views");
        FrameLayout parent = new FrameLayout(app);
        View child = new View(app);
        parent.addView(child);
        // The parent is registered, yet clicking its child counts, so clicks anywhere in the
        // registered tree reach the ad.
        nativeAd.registerView(new AdData(4, "com.four", 1, "http://ads.test/4"), parent);
        child.performClick();
        shadowOf(getMainLooper()).idle();
        // One click reports start, clicked and end in that order and opens the ad's link with
        // ACTION_VIEW.
        assertEquals(Arrays.asList("start", "clicked", "end"), events);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ads.test/4", intent.getDataString());

        // After unRegisterView, clicks on the child add no events and start no activity.
        nativeAd.unRegisterView();
        child.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, events.size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

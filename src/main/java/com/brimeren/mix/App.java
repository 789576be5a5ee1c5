/*
 * Sets up the application process on start. It stores a static instance and configures screen
 * adaptation only in the main process. It then initialises the core library, the attribution
 * tracker and a default crash handler, and in debug-log builds it logs signing key hashes.
 * getCurrentProcessName decides whether the adaptation step runs, and getKeyHash only writes to
 * the log.
 */
package com.brimeren.mix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.core.corelibrary.CoreApp;
import com.brimeren.mix.activity.MixOneActivity;
import com.brimeren.mix.util.MixCrashHandler;
import com.kochava.base.Tracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class App extends MultiDexApplication {

    private static App app;

    public static App getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned first so that getInstance returns this object to any code run by the
        // init calls below; before onCreate it returns null.
        app = App.this;

        // Other processes of the same app have a process name that differs from the package name,
        // so they skip screen adaptation. An empty name from getCurrentProcessName also skips it.
        if (getApplicationContext().getPackageName().equals(getCurrentProcessName())) {
            // Scales layouts against screen width and turns off dp and sp adaptation, which leaves
            // millimetre subunits as the only adapted unit.
            AutoSizeConfig.getInstance().setBaseOnWidth(true).getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
        }

        CoreApp.checkIcon("com.brimeren.mix.SplashAlias", MixOneActivity.class);
        CoreApp.init(App.this, R.mipmap.ic_launcher, getString(R.string.flurry_id), "", getString(R.string.facebook_id), getString(R.string.mobpower_id), getString(R.string.mobpower_key), R.xml.remote_config, 120);
        CoreApp.startCoreService(getApplicationContext());

        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid(getString(R.string.app_tracker_id))
        );

        // This is set after the library setup, so it replaces any default handler installed during
        // those calls.
        Thread.setDefaultUncaughtExceptionHandler(MixCrashHandler.getInstance(App.this));

        if (BuildConfig.DEBUGLOG) {
            getKeyHash();
        }
    }

    /**
     * Logs the Base64 SHA hash of each signing certificate.
     */
    private void getKeyHash() {
        // Both failures are ignored, so a missing package or digest algorithm only skips the log
        // line and never breaks startup.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is made for each signature so that each hash covers only that
                // certificate's bytes.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("PaoPao", "---KeyHash---:" + keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running process, and the last entry whose pid matches this process wins. It
        // returns "" when none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }
}

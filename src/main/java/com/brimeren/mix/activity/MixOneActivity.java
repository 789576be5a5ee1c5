/*
 * Runs a splash countdown. A message handler ticks once per second and updates the label. At zero
 * it passes the interstitial manager and a callback to CoreApp.showThenDoSth; the callback opens
 * MixTwoActivity and finishes this screen. Opening the privacy policy clears pending ticks, and
 * onRestart starts them again from the current count.
 */
package com.brimeren.mix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.core.corelibrary.CoreApp;
import com.core.corelibrary.ad_controller.InsertAD;
import com.brimeren.mix.BuildConfig;
import com.brimeren.mix.Constant;
import com.brimeren.mix.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MixOneActivity extends MixActivity {

    private TextView countDown;
    private MyHandler handler;
    /**
     * Seconds left on the label; only the handler changes it.
     */
    private int count = 3;
    private static final int COUNT_DOWN = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        insertManager.load(Constant.SPLASH_INSERT);
        countDown = findViewById(R.id.countDown);
        countDown.setText(getString(R.string.countDown, String.valueOf(count)));

        handler = new MyHandler(MixOneActivity.this);
        // The first tick comes after one second. With count 3 the label reads 3, then 2, then 1,
        // and the third tick brings count to 0 and starts navigation.
        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);

        // This instance replaces the one made in MixActivity.onCreate, and it is the one passed to
        // showThenDoSth when the countdown ends.
        insertManager = new InsertAD(MixOneActivity.this);
        insertManager.load(Constant.SPLASH_INSERT);

        if (BuildConfig.DEBUGLOG) {
            Log.e("PaoPao", "----class--" + getClass().getName());
        }

        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown so the splash does not navigate away while the policy page
                // is open.
                handler.removeCallbacksAndMessages(null);
                Uri uri = Uri.parse(Constant.PRIVACY_POLICY);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so that none runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes from the current count; the count is not reset to 3. A tick still queued from
        // before the stop is dropped, so only one tick chain runs.
        handler.removeMessages(COUNT_DOWN);
        handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity in memory.
     * Ticks that arrive after it is collected do nothing.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MixOneActivity> mActivity;

        MyHandler(MixOneActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MixOneActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            if (msg.what == COUNT_DOWN) {
                // The count is decremented before the check, so the label never shows 0.
                activity.count--;
                if (activity.count > 0) {
                    activity.countDown.setText(activity.getString(R.string.countDown, String.valueOf(activity.count)));
                    sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                } else {
                    Intent intent = new Intent(activity, MixTwoActivity.class);
                    CoreApp.showThenDoSth(activity.insertManager, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            activity.startActivity(intent);
                            activity.finish();
                            return null;
                        }
                    });
                }
            }
        }
    }

}

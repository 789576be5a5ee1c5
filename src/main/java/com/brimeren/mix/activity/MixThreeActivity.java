/*
 * Shows a screen with a native ad and a preloaded interstitial. The yes icon only finishes this
 * activity. The cancel icon and Back both pass a callback to CoreApp.showThenDoSth that reopens
 * MixTwoActivity and then finishes this one.
 */
package com.brimeren.mix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.core.corelibrary.CoreApp;
import com.brimeren.mix.Constant;
import com.brimeren.mix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MixThreeActivity extends MixActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        findViewById(R.id.yesIcon).setOnClickListener(MixThreeActivity.this);
        findViewById(R.id.cancelIcon).setOnClickListener(MixThreeActivity.this);
        FrameLayout adRoot = findViewById(R.id.adRoot);
        // Fills adRoot with the FINISH_NATIVE placement, and the 3 is passed to BannerAD
        // unchanged.
        nativeManager.load(Constant.FINISH_NATIVE, 3, adRoot);
        // Loaded in onCreate so that the interstitial can be ready before either navigation path
        // asks showThenDoSth to show it.
        insertManager.load(Constant.FINISH_INSERT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelIcon:
                // This is the same path as onBackPressed, so cancel and Back lead to the same
                // place.
                CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Intent intent = new Intent(MixThreeActivity.this, MixTwoActivity.class);
                        startActivity(intent);
                        finish();
                        return null;
                    }
                });
                break;
            case R.id.yesIcon:
                // Closes only this screen; no ad is shown and no other screen is started.
                finish();
                break;
        }
    }

    /**
     * super is not called, so Back does not close this screen by itself. After the interstitial,
     * MixTwoActivity starts and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Intent intent = new Intent(MixThreeActivity.this, MixTwoActivity.class);
                startActivity(intent);
                finish();
                return null;
            }
        });
    }

}

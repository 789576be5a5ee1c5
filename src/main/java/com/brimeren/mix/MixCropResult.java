/*
 * Pairs a result code with its result Intent so that both travel as one value.
 */
package com.brimeren.mix;

import android.content.Intent;

public class MixCropResult {
    public int mResultCode;
    public Intent mResultData;

    public MixCropResult(int resultCode, Intent resultData) {
        mResultCode = resultCode;
        mResultData = resultData;
    }
}

package com.brimeren.mix.activity;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyMatrix;

/**
 * Robolectric's legacy Matrix empties itself on set(itself), which uCrop's TransformImageView
 * calls on every move; Android keeps the values, and so does this.
 */
@Implements(Matrix.class)
public class SelfSetMatrixShadow extends ShadowLegacyMatrix {
    @RealObject
    private Matrix realMatrix;

    @Override
    @Implementation
    protected void set(Matrix src) {
        if (src != realMatrix) {
            super.set(src);
        }
    }
}

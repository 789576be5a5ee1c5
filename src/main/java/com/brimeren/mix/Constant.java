/*
 * Holds app-wide constants: storage paths under external storage, ad placement keys paired per
 * screen as native and interstitial, two shared mutable fields and the photo request codes.
 */
package com.brimeren.mix;

import android.os.Environment;

public class Constant {

    /**
     * Evaluated once when the class loads. CREATION_PATH is a subfolder of OUTPUT_PATH, and both
     * end with a slash, so file names can be appended directly.
     */
    public static final String OUTPUT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixcutPhoto/";
    public static final String CREATION_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixcutPhoto/MyCreation/";

    /**
     * Not final, so any code can change it for the rest of the process.
     */
    public static boolean DELETE_ICON = true;
    public static final String PRIVACY_POLICY = "https://docs.example/privacy-policy";

    /**
     * These keys are passed to the ad managers' load calls, and each screen has a native key and
     * an interstitial key.
     */
    public static final String MAIN_FRAGMENT_NATIVE = "AutoMainFragmentNative";
    public static final String MAIN_FRAGMENT_INSERT = "AutoMainFragmentInsert";

    public static final String CUT_FRAGMENT_NATIVE = "AutoCutFragmentNative";
    public static final String CUT_FRAGMENT_INSERT = "AutoCutFragmentInsert";

    public static final String CUT_RESULT_FRAGMENT_NATIVE = "AutoCutResultFragmentNative";
    public static final String CUT_RESULT_FRAGMENT_INSERT = "AutoCutResultFragmentInsert";

    public static final String BACKGROUND_FRAGMENT_NATIVE = "FilterAdapterNative";
    public static final String BACKGROUND_FRAGMENT_INSERT = "AutoBackgroundFragmentInsert";
    /**
     * volatile makes a write from one thread visible to reads on other threads.
     */
    public static volatile int BACKGROUND_INDEX = 0;

    public static final String CROP_FRAGMENT_NATIVE = "AutoCropFragmentNative";
    public static final String CROP_FRAGMENT_INSERT = "AutoCropFragmentInsert";

    public static final String CREATION_PREVIEW_FRAGMENT_NATIVE = "AutoCreationPreviewFragmentNative";
    public static final String CREATION_PREVIEW_FRAGMENT_INSERT = "AutoCreationPreviewFragmentInsert";

    public static final String SUCCESS_FRAGMENT_NATIVE = "AutoSuccessFragmentNative";
    public static final String SUCCESS_FRAGMENT_INSERT = "AutoSuccessFragmentInsert";

    public static final String FINISH_NATIVE = "FinishNative";
    public static final String FINISH_INSERT = "FinishInsert";
    public static final String SPLASH_INSERT = "SplashInsert";
    public static final String HOME_INSERT = "HomeInsert";


    /**
     * The two codes have distinct values, so a result handler can tell a camera result from a
     * gallery pick.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 1002;
    public static final int SELECT_PHOTO_REQUEST_CODE = 1001;
}

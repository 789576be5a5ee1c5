/*
 * Runs a photo workflow as eight pages in a view pager that the user cannot swipe, and acts as the
 * one listener for every page. Each page reports user actions here, and this activity picks the
 * next page. initFragment builds the pages once, in a fixed order that the position constants
 * mirror. The crop, cut, cut-result and preview pages stay in fields so image URIs, a chosen file
 * or a cut path can be pushed into them before the switch. Most page changes are wrapped in a
 * block passed with the inherited insertManager to CoreApp.showThenDoSth, and the change happens
 * only when that call runs the block.
 */
package com.brimeren.mix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.core.corelibrary.CoreApp;
import com.brimeren.mix.Constant;
import com.brimeren.mix.MixCropResult;
import com.brimeren.mix.R;
import com.brimeren.mix.adapter.MixMyPagerAdapter;
import com.brimeren.mix.bean.MixGraphicPath;
import com.brimeren.mix.fragment.MixBackgroundFragment;
import com.brimeren.mix.fragment.MixCreationPreviewFragment;
import com.brimeren.mix.fragment.MixCropFragment;
import com.brimeren.mix.fragment.MixCutFragment;
import com.brimeren.mix.fragment.MixCutResultFragment;
import com.brimeren.mix.fragment.MixMainFragment;
import com.brimeren.mix.fragment.MixMyCreationFragment;
import com.brimeren.mix.fragment.MixSuccessFragment;
import com.brimeren.mix.listener.MixBackgroundListener;
import com.brimeren.mix.listener.MixCropFragmentCallback;
import com.brimeren.mix.listener.MixCutListener;
import com.brimeren.mix.listener.MixCutResultCallBack;
import com.brimeren.mix.listener.MixMainFragmentListener;
import com.brimeren.mix.listener.MixMyCreationListener;
import com.brimeren.mix.listener.MixPreviewListener;
import com.brimeren.mix.listener.MixSuccessCallBack;
import com.brimeren.mix.util.MixUtils;
import com.brimeren.mix.view.MixNoScrollViewPager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MixTwoActivity extends MixActivity
        implements MixMainFragmentListener, MixMyCreationListener, MixPreviewListener,
        MixCropFragmentCallback, MixBackgroundListener, MixCutListener, MixSuccessCallBack, MixCutResultCallBack {
    /**
     * Each constant must equal the index at which initFragment adds the matching fragment. If the
     * list is reordered without updating these, every navigation call lands on the wrong page.
     */
    private static final int FRAGMENT_MAIN_POSITION = 0;
    private static final int FRAGMENT_CREATION_POSITION = 1;
    private static final int FRAGMENT_PREVIEW_POSITION = 2;
    private static final int FRAGMENT_CROP_POSITION = 3;
    private static final int FRAGMENT_CUT_POSITION = 4;
    private static final int FRAGMENT_BACKGROUND_POSITION = 5;
    private static final int FRAGMENT_RESULT_POSITION = 6;
    private static final int FRAGMENT_SUCCESS_POSITION = 7;

    /**
     * The pager's current item is the only record of where the user is, and onBackPressed reads it
     * to choose the previous page.
     */
    private MixNoScrollViewPager viewPager;

    /**
     * These four pages are kept because callbacks feed them data after creation. The other four
     * pages get no input from here and are referenced only inside initFragment.
     */
    private MixCreationPreviewFragment creationPreviewFragment;
    private MixCropFragment cropFragment;
    private MixCutFragment cutFragment;
    private MixCutResultFragment cutResultFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // insertManager.load runs once here, before any page exists, so it precedes every callback
        // that hands insertManager to CoreApp.showThenDoSth.
        insertManager.load(Constant.HOME_INSERT);
        viewPager = findViewById(R.id.viewPager);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = initFragment();
        MixMyPagerAdapter myPagerAdapter = new MixMyPagerAdapter(supportFragmentManager, fragmentList);
        viewPager.setAdapter(myPagerAdapter);
    }

    /**
     * Registers this activity as each page's listener before adding it, so no page can report an
     * action that has no receiver. The add order defines the positions: main 0, creations 1,
     * preview 2, crop 3, cut 4, background 5, cut result 6, success 7. Calling it again would
     * point the four retained fields at fragments the adapter does not hold.
     */
    private List<Fragment> initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        MixMainFragment mainFragment = new MixMainFragment();
        mainFragment.setMainListener(this);
        MixMyCreationFragment myCreationFragment = new MixMyCreationFragment();
        myCreationFragment.setMyCreationListener(this);
        creationPreviewFragment = new MixCreationPreviewFragment();
        creationPreviewFragment.setOnPreviewListener(this);
        cropFragment = new MixCropFragment();
        cropFragment.setCropFragmentCallBack(this);
        cutFragment = new MixCutFragment();
        cutFragment.setCutListener(this);
        MixBackgroundFragment backgroundFragment = new MixBackgroundFragment();
        backgroundFragment.setBackgroundClickListener(this);
        cutResultFragment = new MixCutResultFragment();
        cutResultFragment.setCutResultCallBack(this);
        MixSuccessFragment successFragment = new MixSuccessFragment();
        successFragment.setSuccessCallBack(this);
        fragmentList.add(mainFragment);
        fragmentList.add(myCreationFragment);
        fragmentList.add(creationPreviewFragment);
        fragmentList.add(cropFragment);
        fragmentList.add(cutFragment);
        fragmentList.add(backgroundFragment);
        fragmentList.add(cutResultFragment);
        fragmentList.add(successFragment);
        return fragmentList;
    }

    /**
     * Passes both URIs to the crop page as strings under InputUri and OutputUri, then shows that
     * page. A null inputUri only raises a toast and the page stays. destinationUri is not checked,
     * so a null one is stored as the text null by String.valueOf.
     */
    @Override
    public void onMixSelectPhotoListener(Uri inputUri, Uri destinationUri) {
        if (inputUri != null) {
            Bundle bundle = new Bundle();
            bundle.putString("InputUri", String.valueOf(inputUri));
            bundle.putString("OutputUri", String.valueOf(destinationUri));
            cropFragment.setUri(bundle);
            viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMixPrivacyPolicyClickListener() {
        // An ACTION_VIEW intent hands this web address to whichever app can display it.
        Uri webPage = Uri.parse("https://policy.example/privacy");
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        startActivity(intent);
    }

    @Override
    public void onMixCreationClick() {
        viewPager.setCurrentItem(FRAGMENT_CREATION_POSITION);
    }

    /**
     * INVISIBLE rather than GONE keeps the progress bar's layout space, so hiding it does not
     * shift the views around it.
     */
    @Override
    public void loadingProgress(boolean show) {
        if (show) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only two result codes are handled. With RESULT_OK, the cropped image URI is read from the
     * result intent through UCrop.getOutput and given to the cut page, then onNextClick moves
     * there. With UCrop.RESULT_ERROR, the progress bar is hidden and a toast shown. Any other code
     * falls through the switch, leaving the page and the progress bar unchanged.
     */
    @Override
    public void onCropFinish(MixCropResult cropResult) {
        switch (cropResult.mResultCode) {
            case RESULT_OK:
                Uri resultUri = UCrop.getOutput(cropResult.mResultData);
                // The cut page must receive its URI before onNextClick, because that page change
                // can run as soon as CoreApp.showThenDoSth invokes the block.
                cutFragment.setBitmapUri(resultUri);
                onNextClick();
                break;
            case UCrop.RESULT_ERROR:
                findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onMixMyCreationFinish() {
        viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
    }

    @Override
    public void onMixPictureClick(String path) {
        // The path from the creations page is checked on disk first. Only an existing file reaches
        // the preview page; otherwise a toast is shown and the page stays.
        File file = new File(path);
        if (file.exists()) {
            creationPreviewFragment.setPreview(file);
            viewPager.setCurrentItem(FRAGMENT_PREVIEW_POSITION);
        } else {
            Toast.makeText(this, R.string.fileNotExits, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The back key never leaves a page directly: inside the block given to CoreApp.showThenDoSth,
     * the current page is mapped to its predecessor. For example, on the success page (7) back
     * goes to the result page (6), and from there to crop (3), not to background (5). Only the
     * main page ends this activity, after starting MixThreeActivity.
     */
    @Override
    public void onBackPressed() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                switch (viewPager.getCurrentItem()) {
                    case FRAGMENT_MAIN_POSITION:
                        startActivity(new Intent(MixTwoActivity.this, MixThreeActivity.class));
                        finish();
                        return null;
                    case FRAGMENT_CROP_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
                        return null;
                    case FRAGMENT_CUT_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                        return null;
                    case FRAGMENT_BACKGROUND_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                        return null;
                    case FRAGMENT_CREATION_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
                        return null;
                    case FRAGMENT_PREVIEW_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_CREATION_POSITION);
                        return null;
                    case FRAGMENT_RESULT_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                        return null;
                    case FRAGMENT_SUCCESS_POSITION:
                        viewPager.setCurrentItem(FRAGMENT_RESULT_POSITION);
                        return null;
                    // This branch is reached only if the pager reports a position outside 0 to 7.
                    // MixTwoActivity.super is required because a plain super here would refer to
                    // the anonymous Function0, not the activity.
                    default:
                        MixTwoActivity.super.onBackPressed();
                        return null;
                }
            }
        });
    }

    /**
     * Returns from the preview page to the creations list. Unlike onMixPictureClick, it waits on
     * CoreApp.showThenDoSth.
     */
    @Override
    public void onMixBackClick() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_CREATION_POSITION);
                return null;
            }
        });
    }

    /**
     * Also called directly by onCropFinish after a successful crop, so the cut page opens without
     * a separate user action.
     */
    @Override
    public void onNextClick() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_CUT_POSITION);
                return null;
            }
        });
    }

    /**
     * Matches what the back key does on the crop page: return to main.
     */
    @Override
    public void onCropBackClick() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
                return null;
            }
        });
    }

    /**
     * Builds the same bundle and opens the same page as onMixSelectPhotoListener, but inside the
     * showThenDoSth block and with no null check, so a null inputUri arrives at the crop page as
     * the text null.
     */
    @Override
    public void onMixEditorClick(Uri inputUri, Uri destinationUri) {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Bundle bundle = new Bundle();
                bundle.putString("InputUri", String.valueOf(inputUri));
                bundle.putString("OutputUri", String.valueOf(destinationUri));
                cropFragment.setUri(bundle);
                viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                return null;
            }
        });
    }

    /**
     * Only when File.delete reports success does the user get a toast and return to main. On
     * failure nothing is shown and the preview page stays.
     */
    @Override
    public void onMixDeleteClick(File file) {
        if (file.delete()) {
            Toast.makeText(this, R.string.deleteSuccess, Toast.LENGTH_SHORT).show();
            viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
        }
    }

    /**
     * The cut URI and MixGraphicPath are stored as arguments of the cut-result page while the
     * pager moves to the background page. They wait there until onMixBackgroundClick opens the
     * result page.
     */
    @Override
    public void onMixCutNext(Uri uri, MixGraphicPath graphicPath) {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Bundle bundle = new Bundle();
                bundle.putString("uri", String.valueOf(uri));
                bundle.putParcelable("MixGraphicPath", graphicPath);
                cutResultFragment.setArguments(bundle);
                viewPager.setCurrentItem(FRAGMENT_BACKGROUND_POSITION);
                return null;
            }
        });
    }

    /**
     * Goes from cut back to crop, matching the back key on the cut page.
     */
    @Override
    public void onCutBack() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                return null;
            }
        });
    }

    /**
     * Mirrors the back key on the success page and returns to the result page.
     */
    @Override
    public void onMixSuccessBack() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_RESULT_POSITION);
                return null;
            }
        });
    }

    /**
     * Jumps straight to main from the success page, skipping the pages in between.
     */
    @Override
    public void onMixGoHome() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
                return null;
            }
        });
    }

    /**
     * Goes back to the crop page so a new background run starts from cropping again.
     */
    @Override
    public void onMixNewBackground() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                return null;
            }
        });
    }

    /**
     * A captured photo takes the same path as a picked one: same bundle keys, same null check,
     * same toast.
     */
    @Override
    public void onMixTakePhoto(Uri inputUri, Uri destinationUri) {
        if (inputUri != null) {
            Bundle bundle = new Bundle();
            bundle.putString("InputUri", String.valueOf(inputUri));
            bundle.putString("OutputUri", String.valueOf(destinationUri));
            cropFragment.setUri(bundle);
            viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMixShare() {
        // MixUtils.share gets this activity as its context.
        MixUtils.share(this);
    }

    /**
     * A true result opens the success page; a false one skips it and returns to main.
     */
    @Override
    public void onMixResultNext(final boolean result) {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (result) {
                    viewPager.setCurrentItem(FRAGMENT_SUCCESS_POSITION);
                } else {
                    viewPager.setCurrentItem(FRAGMENT_MAIN_POSITION);
                }
                return null;
            }
        });
    }

    /**
     * The result page's own back action goes to background (5), whereas the back key on the same
     * page goes to crop (3).
     */
    @Override
    public void onMixResultBack() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_BACKGROUND_POSITION);
                return null;
            }
        });
    }

    /**
     * Opens the result page, which reads the arguments that onMixCutNext stored on it.
     */
    @Override
    public void onMixBackgroundClick() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_RESULT_POSITION);
                return null;
            }
        });
    }

    /**
     * Leaves the background page for crop, as the back key does on the background page.
     */
    @Override
    public void onMixBackgroundBack() {
        CoreApp.showThenDoSth(insertManager, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                viewPager.setCurrentItem(FRAGMENT_CROP_POSITION);
                return null;
            }
        });
    }
}

/*
 * Shared base for the cover-setting screens: it builds the subclass's presenter and CoverOptions,
 * fills the title bar and text views, and routes picture results. onCreate runs init, then
 * bindListeners, then the subclass's initViews. Picking a photo returns under request code 20000,
 * which starts a crop into mCropUri at the CoverProperties size. A result under 3000 becomes a
 * Bitmap handed to onPictureReady. The presenter reaches back through ICoverView to show or
 * dismiss the upload progress and the real-name dialog.
 */
package com.dallevex.live.cover.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cover.CoverProperties;

import app.presenter2.WebUrls;
import app.report4.ReportUtils2;
import channel.ChannelTypeHelper;
import bitmap.BitmapLoader;

import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.cover.CoverPhotoSelector;
import com.duowan.live.cropimg.ImageCropper;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.webview.api.IWebViewService;
import com.dallevex.live.cover.ui.ComicCoverActivity;
import com.dallevex.live.cover.ui.FaceScoreCoverActivity;
import com.dallevex.live.cover.ui.StarShowCoverActivity;
import com.dallevex.live.cover.ui.VoiceChatCoverActivity;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.ui.base.BaseFragmentActivity;

import java.io.File;

public abstract class BaseCoverActivity<V extends ICoverView, P extends BaseCoverPresenter<V>> extends BaseFragmentActivity
        implements View.OnClickListener {

    /**
     * File name of the crop output, placed in the app's downloads directory or at the external
     * storage root.
     */
    protected static final String CROP_JPG = "yy_cover_crop.jpg";
    protected ArkView<CoverTitleBar> mTitleBar;
    protected ArkView<TextView> mTvCoverGuide;
    protected ArkView<TextView> mTvCoverNotice;
    protected ArkView<TextView> mTvCoverTip;
    protected ArkView<TextView> mTvUploadCover;
    protected CoverOptions mOptions;
    protected ProgressDialog mProgressDialog;
    protected P mCoverPresenter;
    /**
     * Set from the photo selector's result and kept so a later upload can send it along with the
     * bitmap.
     */
    protected String md5;
    /**
     * Built in init before any result can arrive, and used as the crop destination in
     * onActivityResult.
     */
    protected Uri mCropUri;

    /**
     * Checks run in order and the first match wins, so a game id passing several checks maps to
     * the earliest one. Any id that matches none of them falls through to StarShowCoverActivity.
     */
    public static Class<?> getActivityClass(long gameId) {
        if (ChannelTypeHelper.isComicChannel(gameId)) {
            return ComicCoverActivity.class;
        } else if (ChannelTypeHelper.isFriendChannel(gameId)) {
            return VoiceChatCoverActivity.class;
        } else if (ChannelTypeHelper.isVoiceChannel(gameId)) {
            return VoiceChatCoverActivity.class;
        } else if (ChannelTypeHelper.isColorChannel(gameId)) {
            return FaceScoreCoverActivity.class;
        }
        return StarShowCoverActivity.class;
    }

    /**
     * Static entry point used by the anonymous dialog listener to reach the final instance method.
     */
    public static void openRealNameWebViewFor(BaseCoverActivity baseCoverActivity) {
        baseCoverActivity.openRealNameWebView();
    }

    /**
     * The request code 20000 given here is the one handled by the matching case in
     * onActivityResult.
     */
    public void showPhotoSelector() {
        CoverPhotoSelector.getInstance(20000)
                .show(getSupportFragmentManager(), CoverPhotoSelector.TAG);
    }


    /**
     * The dialog is returned unshown. Callers decide when to show it.
     */
    public ProgressDialog
    createProgressDialog(FragmentActivity context, String msg, boolean
                                 cancelable) {
        ProgressDialog p = new ProgressDialog(context);
        p.setMessage(msg);
        p.setIndeterminate(false);
        p.setCancelable(cancelable);
        return p;
    }

    /**
     * Needs mOptions, so it is only valid after init has run. The click is reported even when no
     * web view service is available.
     */
    public void openTutorial() {
        IWebViewService w = ServiceManager.getInstance().getService(IWebViewService.class);
        if (w != null) {
            w.openWebViewActivity(this, mOptions.getUrl(), mOptions.getTitle(), false);
        }

        ReportUtils2.reportEventWithValues("Click/Setting/Cover/Tutorial", "点击/配置页/封面/封面教程",
                mOptions.getTrackingLabel());
    }

    public final void openRealNameWebView() {
        IWebViewService iWebViewModel = ServiceManager.getInstance().getService(IWebViewService.class);
        if (iWebViewModel != null) {
            iWebViewModel.openWebViewActivity(this, WebUrls.verifyUrl.get(), R.string.hyzs_cover_real_name_title);
        }
    }

    /**
     * The back button dismisses any upload progress before finishing, so the dialog does not
     * outlive the activity window.
     */
    public void bindListeners() {
        mTvCoverGuide.get().setOnClickListener(this);
        mTitleBar.get().setICoverTitleBarCallback(new CoverTitleBar.ICoverTitleBarClickCallback() {
            @Override
            public void onBackClick() {
                dismissProgress();
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        // The right-hand title action is hidden, which matches its empty callback.
        mTitleBar.get().getTvRight().setVisibility(View.GONE);
        mTvUploadCover.setOnClickListener(this);
    }

    public abstract void initViews();

    /**
     * Any previous dialog is dismissed first so that only the newest one stays on screen.
     */
    public void showUploadProgress(boolean cancelable) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = createProgressDialog(this, getString(R.string.hyzs_cover_uploading_cover), cancelable);
        mProgressDialog.show();
    }

    /**
     * The field is not cleared, so calling this again just dismisses the same dialog a second
     * time.
     */
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    public abstract P createPresenter();

    public abstract CoverOptions createOptions();

    public abstract void onPictureReady(Bitmap bitmap);

    public String getExtraInfo() {
        return mOptions.getExtraInfo();
    }

    /**
     * The presenter is created only when a subclass has not already set one, and its onCreate runs
     * before the options exist. setGameId therefore comes last, once createOptions has returned a
     * non-null value.
     */
    public void init() {
        File pictureDownloadDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // When the app-specific directory is unavailable, the crop file goes directly under the
        // external storage root.
        if (pictureDownloadDirectory == null) {
            //外部文件目录不可用时的兼容处理
            String externalPath = Environment.getExternalStorageDirectory().getPath();
            pictureDownloadDirectory = new File(externalPath, CROP_JPG);
            mCropUri = Uri.fromFile(pictureDownloadDirectory);
        } else {
            pictureDownloadDirectory = new File(pictureDownloadDirectory, CROP_JPG);
            mCropUri = Uri.fromFile(pictureDownloadDirectory);
        }
        if (mCoverPresenter == null) {
            mCoverPresenter = createPresenter();
        }
        mCoverPresenter.onCreate();
        mOptions = createOptions();
        if (mOptions == null) {
            // Failing fast here keeps the text setters below and openTutorial from working with
            // missing options.
            throw new NullPointerException("CoverOptions should not be null!");
        }

        mTitleBar.get().setTitleText(mOptions.getTitle());
        mTvCoverNotice.get().setText(mOptions.getNotice());
        mTvCoverGuide.get().setText(mOptions.getGuide());
        mTvCoverTip.get().setText(mOptions.getTip());
        mCoverPresenter.setGameId(mOptions.getGameId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bitmap bitmap = null;
        switch (requestCode) {
            // The picture comes from the "data" parcelable extra if present, and otherwise is
            // loaded from the result's Uri. If neither yields a bitmap, a toast is shown and
            // onPictureReady is not called.
            case 3000:
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                if (bitmap == null) {
                    Uri picUri = data.getData();
                    if (picUri != null) {
                        bitmap = BitmapLoader.loadBitmap(picUri);
                    }
                }
                if (bitmap == null) {
                    ToastHelper.showResToastWithGravity(R.string.hyzs_cover_not_found_picture, true);
                    return;
                }
                onPictureReady(bitmap);
                break;
            // The selected image's Uri is cropped into mCropUri as a JPEG. The crop's target width
            // and height are the values CoverService.setCoverBitmapWH stored.
            case 20000:
                Uri source = data.getData();

                md5 = data.getStringExtra("md5");

                ImageCropper.startCrop(this, source, Bitmap.CompressFormat.JPEG.toString(),
                        true, mCropUri,
                        CoverProperties.splitWidth.get().intValue(),
                        CoverProperties.splitHeight.get().intValue(),
                        mOptions.getTitle());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the guide text is handled here. The upload view also uses this listener, so
        // subclasses that need it must override this method.
        int id = v.getId();
        if (id == R.id.tv_cover_guide) {
            openTutorial();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the global context the screen closes before init, so none of the views or the
        // presenter are touched.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        // init must run first, because it creates mOptions and the presenter that the listeners
        // and subclass views depend on.
        init();
        bindListeners();
        initViews();

        // The toast is informational only. The screen stays open when the network is down.
        if (!ArkProperties.networkAvailable.get().booleanValue()) {
            ToastHelper.showResToastShort(R.string.hyzs_network_error);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed and cleared after the activity's own teardown, which also
        // drops its view reference and unregisters it.
        dismissProgress();
        super.onDestroy();
        if (mCoverPresenter != null) {
            mCoverPresenter.onDestroy();
            mCoverPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen after dismissing progress. The event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissProgress();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shown by the presenter when verification is missing. Only the positive button does anything.
     */
    public void showRealNameDialog() {
        new LiveAlert.Builder(this)
                .setTitle(R.string.hyzs_cover_real_name_title)
                .setMessage(R.string.hyzs_cover_tips_not_yet_verify_4_cover)
                .setPositiveButton(R.string.hyzs_cover_now_to_verify)
                .setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // When the interceptor service exists, the verification page opens
                            // only if its callback reports success. Without the service, the page
                            // opens directly.
                            IDynamicResInterceptor ii = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                            if (ii != null) {
                                ii.goToAuth(new InterceptorCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean success) {
                                        if (success) {
                                            openRealNameWebViewFor(BaseCoverActivity.this);
                                        }
                                    }
                                }, BaseCoverActivity.this);
                            } else {
                                openRealNameWebViewFor(BaseCoverActivity.this);
                            }
                        }
                    }
                }).show();
    }
}

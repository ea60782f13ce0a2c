/*
 * Lets a streamer view, pick, crop and upload a channel cover, with per-channel-type texts and
 * game id supplied by a subclass through buildOptions. onCreate runs init (crop file path, 16:9
 * cover height, presenter and options), then setViewActions (listeners and the go-live flag), then
 * getData. getData shows the cached CoverInfo for the game id at once and then asks the presenter
 * for fresh data. The presenter answers through the ICoverView methods such as updateView,
 * showProgress, showSaveBtn and showVerifyDialog. Request 7 in onActivityResult sends a chosen
 * image to cropping, and request 8 stores the cropped bitmap in the shared Properties.coverBitmap
 * until upload, resetUploadBitmap or onDestroy clears it.
 */
package com.duowan.live.cover;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.duowan.auk.ArkProperties;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.cover.model.CoverInfo;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.BitmapUtil;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Abstract: subclasses only build CoverOptions, and every view state, presenter call and activity
 * result is handled in this class.
 */
@IAActivity(R.layout.activity_cover)
public abstract class BaseCoverActivity extends BaseActivity implements ICoverView, View.OnClickListener {

    /**
     * Hidden in setViewActions; showSaveBtn shows it only once a bitmap exists and the reviewing
     * page is not displayed.
     */
    protected ArkView<Button> mBtnUploadCover;
    protected ArkView<Button> mBackToChannelSetting;

    /**
     * The displayed child index is one of CHILD_INITIAL, CHILD_REVIEWING or CHILD_REJEST and
     * doubles as state: clickSave and showSaveBtn read it to block uploads during review.
     */
    protected ArkView<ViewFlipper> mVfContentLayout;
    protected ArkView<ImageView> mIvCover;
    protected ArkView<TextView> mTvUnderReviewTip;
    protected ArkView<TextView> mTvUnderReviewTipReason;
    protected ArkView<TextView> mTvUploadTip;
    protected ArkView<RelativeLayout> mRlCover;
    protected ArkView<TextView> mTvCoverNotice;
    protected ArkView<TextView> mTvCoverGuide;
    protected ArkView<ImageView> mImgChooseCover;
    /**
     * Both filters are hidden in init and shown only once a cover bitmap is actually on screen,
     * from a crop result or a finished image load.
     */
    protected ArkView<View> mVLeftFilter;
    protected ArkView<View> mVRightFilter;
    protected ArkView<TextView> mTvCoverTip;
    protected ArkView<CoverTitleBar> mTitleBar;

    /**
     * Replaced by each showProgress call; dismissed on back, in clickBack and in onDestroy.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * Created in init and nulled in onDestroy, so every use checks for null; the image listener
     * also treats null as "activity gone".
     */
    protected ICoverPresenter mCoverPresenter;

    /**
     * File name of the crop output; init joins it with the app's external download directory, or
     * with the external storage root when that directory is unavailable.
     */
    protected static final String CROP_JPG = "yy_cover_crop.jpg";
    /**
     * Output target handed to the crop screen in onActivityResult request 7.
     */
    protected Uri mCropUri;
    /**
     * Set from the IS_GO_LIVE intent extra in setViewActions, false when absent.
     */
    protected boolean mIsGoLive = false;
    public static final String IS_GO_LIVE = "is_go_live";
    public static final String TAG = "CoverModule";
    /**
     * Indices into mVfContentLayout that updateView picks for CoverInfo status 0, 1 and 2
     * respectively.
     */
    public static final int CHILD_INITIAL = 0;
    public static final int CHILD_REVIEWING = 1;     //审核中
    public static final int CHILD_REJEST = 2;

    /**
     * Built once in init and must be non-null before getData, onActivityResult,
     * navigateToGuidePage and fetchDismatchReason read it.
     */
    protected CoverOptions mOptions;


    /**
     * Picks the cover screen for a game id by testing comic, voice chat, audio and star show in
     * that order; any id none of the helpers match opens CoverActivity.
     */
    public static Class<?> getClass(long gameId) {
        if (ChannelTypeHelper.isComicLive(gameId)) {
            return ComicCoverActivity.class;
        } else if (ChannelTypeHelper.isVoiceChatLive(gameId)) {
            return VoiceChatCoverActivity.class;
        }  else if (ChannelTypeHelper.isAudioLive(gameId)) {
            return AudioCoverActivity.class;
        } else if (ChannelTypeHelper.isStarShowLive(gameId)) {
            return StarShowCoverActivity.class;
        }else  {
            return CoverActivity.class;
        }
    }
    /**
     * 子类实现构造特定所需的OPtions
     */
    protected abstract CoverOptions buildOptions();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first because setViewActions and getData use the views it prepares,
        // mOptions and mCoverPresenter.
        init();
        setViewActions();
        getData();
        if (!ArkProperties.networkAvailable.get()) {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    private void getData() {
        // A null cached entry for this game id puts the screen in the initial upload state until
        // the presenter's query answers through updateView.
        updateView(Properties.COVER_INFO_MAP_PROPERTY.get(mOptions.getGameId()));
        if (mCoverPresenter != null) {
            mCoverPresenter.queryCoverInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCoverPresenter != null) {
            mCoverPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCoverPresenter != null) {
            mCoverPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the window. The
        // presenter is nulled so late image callbacks skip their work. The shared bitmap is reset
        // so an upload-pending pick does not leak into the next cover screen.
        dismissProgress();
        super.onDestroy();
        if (mCoverPresenter != null) {
            mCoverPresenter.onDestroy();
            mCoverPresenter = null;
        }
        Properties.coverBitmap.reset();
    }

    /**
     * 设置控件监听
     */
    private void setViewActions() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent the flag keeps its default of false.
            mIsGoLive = intent.getBooleanExtra(IS_GO_LIVE, false);
        }
        mImgChooseCover.get().setOnClickListener(this);
        mTvCoverGuide.get().setOnClickListener(this);
        mTitleBar.get().setICoverTitleBarCallback(new CoverTitleBar.ICoverTitleBarClickCallback() {

            @Override
            public void clickSave() {
                // Uploads only with a presenter, a cropped bitmap and no cover under review;
                // otherwise the tap is ignored.
                if (mCoverPresenter != null && Properties.coverBitmap.get() != null
                        && mVfContentLayout.get().getDisplayedChild() != CHILD_REVIEWING) {
                    mCoverPresenter.uploadCover(Properties.coverBitmap.get());
                }

            }

            @Override
            public void clickBack() {
                dismissProgress();
                if (Properties.coverBitmap.get() != null) {
                }
                finish();
            }

        });
        // The title bar's save view is hidden, so the upload button in onClick is the visible way
        // to call uploadCover.
        mTitleBar.get().getTvRight().setVisibility(View.GONE);
        mTvCoverTip.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Utils.copy(mTvCoverTip.get().getText().toString(), getApplicationContext());
                ToastUtil.showToast(R.string.clipboard_copy_tip);
                // Returning true consumes the long press so no ordinary click follows the copy.
                return true;
            }
        });
        // Stays hidden until showSaveBtn reports a bitmap.
        mBtnUploadCover.setVisibility(View.GONE);
        mBackToChannelSetting.setOnClickListener(this);
        mBtnUploadCover.setOnClickListener(this);

    }

    /**
     * 初始化UI和参数
     */
    private void init() {
        mVLeftFilter.get().setVisibility(View.GONE);
        mVRightFilter.get().setVisibility(View.GONE);

        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the crop file
        // falls back to the storage root.
        if (dir == null) {
            String cropImagePath = Environment.getExternalStorageDirectory().getPath();
            mCropUri = Uri.fromFile(new File(cropImagePath, CROP_JPG));
        } else {
            mCropUri = Uri.fromFile(new File(dir, CROP_JPG));
        }

        // 提前手动设置好封面高度
        mRlCover.get().post(new Runnable() {

            @Override
            public void run() {
                int width = mRlCover.get().getWidth();
                // 16:9
                int height = width * 9 / 16;
                ViewGroup.LayoutParams layoutParams = mRlCover.get().getLayoutParams();
                layoutParams.height = height;
                mRlCover.get().setLayoutParams(layoutParams);
            }
        });

        // The presenter gets onCreate before buildOptions runs, and only receives the game id at
        // the end, once the options exist.
        if (mCoverPresenter == null) {
            mCoverPresenter = new CoverPresenter(this);
        }
        mCoverPresenter.onCreate();
        mOptions = buildOptions();
        if (mOptions == null) {
            throw new NullPointerException("CoverOptions should not be null!");
        }

        mTitleBar.get().setTitleText(mOptions.getTitle());
        mTvCoverNotice.get().setText(mOptions.getNotice());
        mTvCoverGuide.get().setText(mOptions.getGuideText());
        mTvCoverTip.get().setText(mOptions.getTips());
        mCoverPresenter.setGameId(mOptions.getGameId());
    }

    @Override
    public void clickCover() {
        CoverPhotoSelector coverSelector = new CoverPhotoSelector();
        coverSelector.show(getFragmentManager(), CoverPhotoSelector.TAG);
    }

    @Override
    public void updateView(CoverInfo coverInfo) {
        // Clears the entire ImageLoader memory cache, not just the cover, on every update.
        ImageLoader.getInstance().clearMemoryCache();
        mIvCover.get().setTag(R.id.url, "");
        // No info is treated like status 0 without a release URL: initial page, chooser enabled,
        // upload prompt shown.
        if (coverInfo == null) {
            mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
            mImgChooseCover.get().setClickable(true);
            mTvUploadTip.get().setText(R.string.click_upload_cover);
            mTvUploadTip.setVisibility(View.VISIBLE);
        } else {
            L.info(TAG, "coverInfo[ReleaseUrl"
                    + "[" + coverInfo.getReleaseUrl() + "]"
                    + ",ReviewUrl[" + coverInfo.getReviewUrl() + "]"
                    + ",status[" + coverInfo.getStatus() + "]"
                    + ",reason[" + coverInfo.getReason() + "]");

            // Status 0 shows the released cover if there is one. Status 1 shows the cover under
            // review with picking disabled. Status 2 shows the rejected page with its reason. Any
            // other status leaves the views as they were, apart from the log, cache clear and tag
            // reset.
            if (coverInfo.getStatus() == 0) {
                mTvUploadTip.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(coverInfo.getReleaseUrl())) {
                    mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                    mImgChooseCover.get().setClickable(true);
                    ViewBind.coverImage(mIvCover.get(), coverInfo.getReleaseUrl(), imageLoadingListener);
                    mTvUploadTip.get().setText(R.string.click_change_cover);
                } else {
                    mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                    mImgChooseCover.get().setClickable(true);
                    mTvUploadTip.get().setText(R.string.click_upload_cover);
                }
            } else if (coverInfo.getStatus() == 1) {
                // Disabling the chooser, together with the CHILD_REVIEWING checks in clickSave and
                // showSaveBtn, keeps a new cover from being picked or uploaded while one is under
                // review.
                mImgChooseCover.get().setClickable(false);
                mVfContentLayout.get().setDisplayedChild(CHILD_REVIEWING);
                ViewBind.coverImage(mIvCover.get(), coverInfo.getReviewUrl(), imageLoadingListener);
                mTvUploadTip.setVisibility(View.GONE);
            } else if (coverInfo.getStatus() == 2) {
                mImgChooseCover.get().setClickable(true);
                mVfContentLayout.get().setDisplayedChild(CHILD_REJEST);
                mTvUploadTip.get().setText(R.string.click_reupload_cover);
                mTvUploadTip.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(coverInfo.getReviewUrl())) {
                    ViewBind.coverImage(mIvCover.get(), coverInfo.getReviewUrl(), imageLoadingListener);
                }
                String reason = coverInfo.getReason();

                // A reason that is null, empty, or the literal text "null" or "NULL" counts as
                // absent, and both reason views are hidden.
                if (StringUtils.isNullOrEmpty(reason)
                        || reason.equals("null")
                        || reason.equals("NULL")) {
                    mTvUnderReviewTip.setVisibility(View.GONE);
                    mTvUnderReviewTipReason.setVisibility(View.GONE);
                } else {
                    long reviewTime = coverInfo.getReviewTime();
                    String time = String.valueOf(reviewTime);
                    // A 10-digit value is taken as seconds and scaled to milliseconds, e.g.
                    // 1234567890 becomes 1234567890000; values of any other length are passed to
                    // Utils.getDate unchanged.
                    if (time.length() == 10) {
                        reviewTime = reviewTime * 1000;
                    }
                    mTvUnderReviewTip.setVisibility(View.VISIBLE);
                    mTvUnderReviewTipReason.setVisibility(View.VISIBLE);
                    mTvUnderReviewTip.get().setText(getString(R.string.under_review_tip, Utils.getDate(reviewTime)));
                    mTvUnderReviewTipReason.get().setText(getString(R.string.under_review_tip_reason, reason));
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri;
        switch (requestCode) {
            // Request 7 carries the chosen image URI, which goes to the crop screen as JPEG with
            // mCropUri as output and Properties.coverWidth and coverHeight as the target size.
            case 7:
                uri = data.getData();

                StartActivity.coverCropImg(this, uri, Bitmap.CompressFormat.JPEG.toString(), true, mCropUri, Properties.coverWidth.get(), Properties.coverHeight.get(), mOptions.getTitle());
                break;
            // Request 8 is the crop result: the bitmap is taken from the "data" extra first, then
            // decoded from the result URI; if both fail a toast is shown and nothing changes.
            case 8:
                if (data == null) {
                    return;
                }
                Bitmap bitmap = null;
                Bundle extras = data.getExtras();
                if (extras != null) {
                    bitmap = extras.getParcelable("data");
                }
                if (bitmap == null) {
                    Uri cropImgUri = data.getData();
                    if (cropImgUri != null) {
                        bitmap = BitmapUtil.decodeUriAsBitmap(cropImgUri);
                    }
                }

                if (bitmap == null) {
                    ArkToast.show(R.string.not_found_picture);
                    return;
                }

                if (bitmap != null) {
                    mIvCover.get().setImageBitmap(bitmap);
                    mVLeftFilter.get().setVisibility(View.VISIBLE);
                    mVRightFilter.get().setVisibility(View.VISIBLE);
                    // The shared property is what clickSave and the upload button read; it holds
                    // the bitmap until resetUploadBitmap or onDestroy clears it.
                    Properties.coverBitmap.set(bitmap);
                    // Switches to the initial page even if the rejected page was showing, so the
                    // new picture replaces the rejection view.
                    mVfContentLayout.get().setDisplayedChild(0);
                    mTvUploadTip.get().setText(R.string.click_change_cover);
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void showProgress(boolean cancelable) {
        // Any earlier dialog is dismissed first so only one progress dialog is ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = LIVE.createProgressDialog(this, getString(R.string.uploading_cover), cancelable);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void resetUploadBitmap() {
        if (Properties.coverBitmap != null) {
            Properties.coverBitmap.reset();
        }
    }

    @Override
    public void showSaveBtn(Bitmap bitmap) {
        // No change while reviewing. Otherwise a null bitmap makes the button INVISIBLE, which
        // keeps its layout space, rather than GONE.
        if (mVfContentLayout.get().getDisplayedChild() != CHILD_REVIEWING) {
            mBtnUploadCover.setVisibility(bitmap != null ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cover_guide:
                navigateToGuidePage();
                break;
            case R.id.img_choose_cover:
                clickCover();
                break;
            case R.id.btn_upload_cover:
                // Uploads only when a presenter and a cropped bitmap exist; with no bitmap the tap
                // does nothing.
                if (mCoverPresenter != null && Properties.coverBitmap.get() != null) {
                    mCoverPresenter.uploadCover(Properties.coverBitmap.get());
                }
                break;
            case R.id.back_to_channel_setting:
                breakToChannelSetting();
                break;
        }
    }

    @Override
    public void showVerifyDialog() {
        new LiveAlert.Builder(this).title(R.string.real_name_title)
                .message(R.string.tips_not_yet_verify_4_cover).positive(R.string.now_to_verify).negative(R.string.cancel)
                .onClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only the positive button opens the verification page at
                        // Properties.verifyUrl; cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StartActivity.openWebViewActivity(BaseCoverActivity.this, Properties.verifyUrl.get(), R.string.real_name_title);
                        }
                    }
                }).show();
    }

    @Override
    public String fetchDismatchReason() {
        return mOptions.getDismatchReason();
    }

    protected void navigateToGuidePage() {
        StartActivity.openWebViewActivity(this, mOptions.getGuideUrl(), mOptions.getTitle(), false);
        // The report's last argument is the options' gameName, which is null unless a subclass set
        // it.
        Report.event("Click/Setting/Cover/Tutorial", "点击/配置页/封面/封面教程", mOptions.getGameName());
    }

    private void breakToChannelSetting() {
        StartActivity.goLive(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back dismisses the dialog and finishes, and the event is still passed to
            // super.onKeyDown.
            case KeyEvent.KEYCODE_BACK:
                dismissProgress();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Slot invoked when the networkAvailable property changes; it toasts only when the network has
     * become unavailable.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetChange(PropertySet<Boolean> pair) {
        if (!ArkProperties.networkAvailable.get()) {
            ToastUtil.showToast(R.string.network_error);
        }
    }

    /**
     * Only a completed load acts: it shows the bitmap and the side filters unless the presenter is
     * already null after onDestroy.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap != null && mCoverPresenter != null) {
                mIvCover.get().setImageBitmap(bitmap);
                mVLeftFilter.get().setVisibility(View.VISIBLE);
                mVRightFilter.get().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

}

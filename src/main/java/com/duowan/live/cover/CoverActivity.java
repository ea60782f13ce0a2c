/*
 * Shows the streamer's cover picture in one of three states (initial, under review, rejected) and
 * lets the user pick, crop and upload a new one. A ViewFlipper switches between the state layouts.
 * onCreate runs init (crop target URI, 16:9 cover area, presenter creation), then setViewActions,
 * then getData, which draws the cached Properties.coverInfoProperty value and then asks the
 * presenter for fresh info. A picked image goes from request 7 to the crop activity and back as
 * request 8. There the cropped bitmap is shown and stored in the shared Properties.coverBitmap,
 * which the save and upload actions read and onDestroy resets. The presenter answers through the
 * ICoverView methods updateView, showProgress, dismissProgress, resetUploadBitmap and showSaveBtn.
 */
package com.duowan.live.cover;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.duowan.live.common.ImagePickerActivity;
import com.duowan.live.common.LIVE;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseActivity;
import com.duowan.live.one.module.cover.model.CoverInfo;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.ToastUtil;
import com.duowan.live.one.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

@IAActivity(R.layout.activity_cover)
public class CoverActivity extends BaseActivity implements ICoverView , View.OnClickListener{
    public static final String TAG = "CoverModule";

    /**
     * Key of the boolean intent extra that setViewActions reads into mIsGoLive; it defaults to
     * false when the extra is absent or the intent is null.
     */
    public static final String IS_GO_LIVE = "is_go_live";

    /**
     * Child indices of mVfContentLayout, chosen by updateView from status codes 0, 1 and 2. While
     * CHILD_REVIEWING is shown, clickSave, onClick and showSaveBtn refuse to upload or change the
     * button.
     */
    public static final int CHILD_INITIAL = 0;
    public static final int CHILD_REVIEWING = 1;
    public static final int CHILD_REJEST = 2;

    /**
     * Created in init and set to null in onDestroy. The null checks below, including the one in
     * the image listener, turn calls that arrive after destroy into no-ops.
     */
    private ICoverPresenter mCoverPresenter;
    /**
     * Holds at most one dialog: showProgress dismisses the old one before creating the next.
     */
    private ProgressDialog mProgressDialog;
    /**
     * File URI the crop activity is told to write its output to; built once in init.
     */
    private Uri mCropUri;
    private static final String CROP_JPG = "yy_cover_crop.jpg";
    private boolean mIsGoLive = false;


    //UI
    private ArkView<CoverTitleBar> mTitleBar;
    /**去上传封面按钮*/
    private ArkView<ImageView> mImgChooseCover;
    /**保存按钮*/
    private ArkView<Button> mBtnUploadCover;
    /**当前封面显示区域*/
    private ArkView<ImageView> mIvCover;
    /**上传照片提示*/
    private ArkView<TextView> mTvUploadTip;
    /**上传 水印 左*/
    private ArkView<View> mVLeftFilter;
    /**上传 水印 右*/
    private ArkView<View> mVRightFilter;
    /**完成直播返回房间设置按钮*/
    private ArkView<Button> mBackToChannelSetting;

    /**封面区域*/
    private ArkView<RelativeLayout> mRlCover;
    /**审核bar提示*/
    private ArkView<TextView> mTvCoverTip;
    /*初始、审核中、被拒三种状态的切换区域*/
    private ArkView<ViewFlipper> mVfContentLayout;
    /*受拒状态拒绝理由*/
    private ArkView<TextView> mTvUnderReviewTipReason;
    /*受拒状态审核时间提示*/
    private ArkView<TextView> mTvUnderReviewTip;


    /**
     * The order matters: init must create the presenter before getData uses it. The network toast
     * only warns and does not stop loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setViewActions();
        getData();
        if (!ArkProperties.networkAvailable.get()) ToastUtil.showToast(R.string.network_error);
    }

    /**
     * A null cached value renders the initial "upload" state. The refreshed info comes back later
     * through the presenter's queryCoverInfo slot, which calls updateView again.
     */
    private void getData() {
        updateView(Properties.coverInfoProperty.get());
        if(mCoverPresenter != null){
            mCoverPresenter.queryCoverInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mCoverPresenter != null){
            mCoverPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mCoverPresenter != null){
            mCoverPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Tearing down the presenter unregisters its slots, so no more view callbacks reach this
        // activity.
        super.onDestroy();
        if(mCoverPresenter != null){
            mCoverPresenter.onDestroy();
            mCoverPresenter = null;
        }
        // Clears the shared pick so a new instance of this screen does not start with this one's
        // unsaved bitmap.
        Properties.coverBitmap.reset();
    }


    private void setViewActions() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsGoLive = intent.getBooleanExtra(IS_GO_LIVE, false);
        }
        mImgChooseCover.get().setOnClickListener(this);
        mTitleBar.get().setICoverTitleBarCallback(new CoverTitleBar.ICoverTitleBarClickCallback() {
            @Override
            public void clickBack() {
                // Dismissing before finish keeps the progress dialog from outliving its activity
                // window.
                dismissProgress();
                if(Properties.coverBitmap.get() != null){
                }
                finish();
            }

            @Override
            public void clickSave() {
                // Uploads only when a cropped bitmap has been picked and the cover is not under
                // review; otherwise the tap does nothing.
                if(mCoverPresenter != null
                        && Properties.coverBitmap.get() != null && mVfContentLayout.get().getDisplayedChild() != CHILD_REVIEWING){
                    mCoverPresenter.taskBitmap(Properties.coverBitmap.get());
                }
            }
        });
        // With the title-bar save text hidden, uploads normally go through mBtnUploadCover.
        mTitleBar.get().getTvRight().setVisibility(View.GONE); //右侧按钮隐藏
        // Long-pressing the review tip copies its text to the clipboard and consumes the event.
        mTvCoverTip.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Utils.copy(mTvCoverTip.get().getText().toString(), getApplicationContext());
                ToastUtil.showToast(R.string.clipboard_copy_tip);
                return true;
            }
        });

        // Stays hidden until showSaveBtn receives a non-null coverBitmap.
        mBtnUploadCover.setVisibility(View.GONE);// 初始按钮不可见

        mBackToChannelSetting.setOnClickListener(this);
        mBtnUploadCover.setOnClickListener(this);
    }

    private void init() {
        mVLeftFilter.get().setVisibility(View.GONE);
        mVRightFilter.get().setVisibility(View.GONE);
        // Prefers the app-specific external downloads folder. getExternalFilesDir returns null
        // when external storage is unavailable, and then the file goes in the external storage
        // root instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            String sdcardPath = Environment.getExternalStorageDirectory().getPath();
            mCropUri = Uri.fromFile(new File(sdcardPath, CROP_JPG));
        } else {
            mCropUri = Uri.fromFile(new File(dir, CROP_JPG));
        }

        // The width is only known after layout, so the height is set inside a posted runnable. For
        // example, a width of 1080 gives 1080 * 9 / 16 = 607 with integer division.
        mRlCover.get().post(new Runnable() {
            @Override
            public void run() {
                int width = mRlCover.get().getWidth();
                int height = width * 9 / 16;
                ViewGroup.LayoutParams layoutParams = mRlCover.get().getLayoutParams();
                layoutParams.height = height;
                mRlCover.get().setLayoutParams(layoutParams);
            }
        });

        if (mCoverPresenter == null) {
            mCoverPresenter = new CoverPresenter(this);
        }
        // onCreate registers the presenter's slots and starts its handler thread; it must run
        // before any query response can be delivered.
        mCoverPresenter.onCreate();
    }


    @Override
    public void clickCover() {
        new CoverPhotoSelector().show(getSupportFragmentManager(), CoverPhotoSelector.TAG);
    }


    @Override
    public void updateView(CoverInfo coverInfo) {
        // Clearing the memory cache before loading makes an image cached under the same URL load
        // again instead of being reused.
        ImageLoader.getInstance().clearMemoryCache();
        mIvCover.get().setTag(R.id.url, "");
        // A null info, whether from an empty cache or a response, resets the screen to the initial
        // upload prompt.
        if(coverInfo == null){
            mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
            mImgChooseCover.get().setClickable(true);
            mTvUploadTip.get().setText(R.string.click_upload_cover);
            mTvUploadTip.setVisibility(View.VISIBLE);
        }else {
            L.info(TAG, "coverInfo[ReleaseUrl[" + coverInfo.getReleaseUrl() + "]," +
                    "ReviewUrl[" + coverInfo.getReviewUrl() + "]," +
                    "status[" + coverInfo.getStatus() + "]," +
                    "reason[" + coverInfo.getReason() + "]");
            // A status outside 0 to 2 only logs and leaves the screen unchanged.
            if(coverInfo.getStatus() == 0){ // 0--无记录或者审核通过
                mTvUploadTip.setVisibility(View.VISIBLE);
                if(!StringUtils.isNullOrEmpty(coverInfo.getReleaseUrl())){ //封面曾经被接受
                    mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                    mImgChooseCover.get().setClickable(true);
                    //更新封面
                    ViewBind.coverImage(mIvCover.get(), coverInfo.getReleaseUrl(), imageLoadingListener);
                    mTvUploadTip.get().setText(R.string.click_change_cover);
                }else {//无记录
                    mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                    mImgChooseCover.get().setClickable(true);
                    mTvUploadTip.get().setText(R.string.click_upload_cover);
                }
            }else if(coverInfo.getStatus() == 1){ // 1----审核中
                // While under review the picker is disabled, so the user cannot start a new pick
                // until a result arrives.
                mImgChooseCover.get().setClickable(false);
                mVfContentLayout.get().setDisplayedChild(CHILD_REVIEWING);
                //更新封面
                ViewBind.coverImage(mIvCover.get(), coverInfo.getReviewUrl(), imageLoadingListener);
                mTvUploadTip.setVisibility(View.GONE);
            }else if(coverInfo.getStatus() == 2){ // 2--被拒
                mImgChooseCover.get().setClickable(true);
                mVfContentLayout.get().setDisplayedChild(CHILD_REJEST);
                mTvUploadTip.get().setText(R.string.click_reupload_cover);
                mTvUploadTip.setVisibility(View.VISIBLE);
                //更新封面
                if(!StringUtils.isNullOrEmpty(coverInfo.getReviewUrl())){
                    ViewBind.coverImage(mIvCover.get(), coverInfo.getReviewUrl(), imageLoadingListener);
                }
                String reason = coverInfo.getReason();
                // The strings "null" and "NULL" count as no reason, and then both tip views are
                // hidden.
                if(!StringUtils.isNullOrEmpty(reason) && !reason.equals("null") && !reason.equals("NULL")){
                    long reviewTime = coverInfo.getReviewTime();
                    // 10位时间戳为秒，转换为毫秒
                    if(String.valueOf(reviewTime).length() == 10){
                        reviewTime = reviewTime * 1000L;
                    }
                    mTvUnderReviewTip.setVisibility(View.VISIBLE);
                    mTvUnderReviewTipReason.setVisibility(View.VISIBLE);
                    mTvUnderReviewTip.get().setText(getString(R.string.under_review_tip, Utils.getDate(reviewTime)));
                    mTvUnderReviewTipReason.get().setText(getString(R.string.under_review_tip_reason, reason));
                }else {
                    mTvUnderReviewTip.setVisibility(View.GONE);
                    mTvUnderReviewTipReason.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Only completion is acted on: a load failure or cancel leaves the current image and overlays
     * as they were.
     */
    private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null presenter means the activity was destroyed, so a late load is ignored. A
            // successful load also shows both watermark overlays that init hid.
            if (loadedImage != null && mCoverPresenter != null) {
                mIvCover.get().setImageBitmap(loadedImage);
                mVLeftFilter.get().setVisibility(View.VISIBLE);
                mVRightFilter.get().setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK, and any other request code, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7: // 选择照片
                    Uri uri = data.getData();
                    // The crop is asked for the configured cover size in JPEG format, with its
                    // output going to mCropUri. That result returns as request 8.
                    int coverWidth = Properties.coverWidth.get();
                    int coverHeight = Properties.coverHeight.get();
                    StartActivity.coverCropImg(this, uri, Bitmap.CompressFormat.JPEG.toString(), true, mCropUri, coverWidth, coverHeight);
                    break;
                case 8: // 裁剪照片
                    Bitmap bitmap = null;
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The bitmap is taken first from the "data" extra. If that is missing,
                            // it is decoded from the result URI, and if both fail a toast is
                            // shown.
                            bitmap = (Bitmap) extras.getParcelable("data");
                        }
                        if (bitmap == null) {
                            Uri cropUri = data.getData();
                            if (cropUri != null) {
                                bitmap = ImagePickerActivity.decodeUriAsBitmap(cropUri);
                            }
                        }
                        if (bitmap == null) {
                            ArkToast.show(R.string.not_found_picture);
                        } else {
                            if (bitmap != null) {
                                mIvCover.get().setImageBitmap(bitmap);
                                mVLeftFilter.get().setVisibility(View.VISIBLE);
                                mVRightFilter.get().setVisibility(View.VISIBLE);

                                // Setting the shared bitmap lets the presenter's coverBitmap slot
                                // call showSaveBtn, which reveals the upload button.
                                Properties.coverBitmap.set(bitmap);
                                // Switching to the initial child lifts the CHILD_REVIEWING guard,
                                // so the new pick can be uploaded.
                                mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                                mTvUploadTip.get().setText(R.string.click_change_cover);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void showProgress(boolean cancelAble) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // The dialog text is always the uploading-cover string, whatever the caller.
        mProgressDialog = LIVE.createProgressDialog(this, getString(R.string.uploading_cover), cancelAble);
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
        // Called by the presenter after a successful upload so the same bitmap is not sent again.
        if (Properties.coverBitmap != null) {
            Properties.coverBitmap.reset();
        }
    }

    @Override
    public void showSaveBtn(Bitmap bitmap) {
        // Under review the button keeps its state. Otherwise a null bitmap makes it INVISIBLE,
        // which keeps its layout space, unlike the GONE set at start.
        if(mVfContentLayout.get().getDisplayedChild() != CHILD_REVIEWING){
            mBtnUploadCover.setVisibility(bitmap != null ? View.VISIBLE : View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_choose_cover:
                clickCover();
                break;
            case R.id.btn_upload_cover:
                // Applies the same guard as the title-bar save action.
                if (mCoverPresenter != null && Properties.coverBitmap.get() != null
                        && mVfContentLayout.get().getDisplayedChild() != CHILD_REVIEWING) {
                    mCoverPresenter.taskBitmap(Properties.coverBitmap.get());
                }
                break;
            case R.id.back_to_channel_setting:
                breakToChannelSetting();
                break;
        }
    }

    private void breakToChannelSetting() {
        StartActivity.goLive(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the dialog and finishes here, and the event still reaches super
            // afterwards.
            case KeyEvent.KEYCODE_BACK:{
                dismissProgress();
                finish();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reads the global networkAvailable property rather than the argument and only warns when the
     * network is down.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetChange(final PropertySet<Boolean> property) {
        if (!ArkProperties.networkAvailable.get()) ToastUtil.showToast(R.string.network_error);
    }
}

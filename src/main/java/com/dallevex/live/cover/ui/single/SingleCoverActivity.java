/*
 * Shows the single live-cover screen. Server cover status is rendered as three flipper pages
 * (initial, reviewing, rejected), the user can pick a picture, and CoverPresenter submits it. A
 * picked bitmap is kept in the shared coverBitmapProperty, which the presenter watches to relabel
 * the upload button. The button's label then decides whether a tap uploads or reopens the picker.
 * initViews first shows any cached cover info for the game, then asks the presenter for fresh
 * info.
 */
package com.dallevex.live.cover.ui.single;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cover.CoverInfo;
import cover.CoverProperties;

import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.cover.CoverPhotoSelector;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.cover.ui.base.BaseCoverActivity;
import com.dallevex.live.cover.ui.base.BaseCoverPresenter;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.image.ImageLoaderListener;
import com.dallevex.mtp.utils.StringUtils2;

import imageloader.ImageLoader;
import androidx.core.content.ContextCompat;
import screencapture.ClipboardUtils;
import util.SafeMaps;

/**
 * 直播封面Activity
 */

public abstract class SingleCoverActivity extends BaseCoverActivity<ISingleCoverView, CoverPresenter>
        implements ISingleCoverView {

    public static final String IS_GO_LIVE = "is_go_live";
    public static final String TAG = "CoverModule";
    protected ArkView<ImageView> mImgChooseCover;
    protected ArkView<TextView> mTvUnderReviewTip;
    protected ArkView<TextView> mTvUnderReviewTipReason;
    protected ArkView<ImageView> mIvCover;
    protected ArkView<RelativeLayout> mRlCover;
    protected ArkView<ViewFlipper> mVfContentLayout;
    protected ArkView<View> mCoverViewLayer;
    /**
     * Read from the IS_GO_LIVE intent extra in bindListeners; false when the extra is absent.
     */
    protected boolean mIsGoLive = false;

    /**
     * Child indices of mVfContentLayout for the initial, under-review and rejected pages.
     */
    public static final int CHILD_INITIAL = 0;
    public static final int CHILD_REVIEWING = 1;
    public static final int CHILD_REJEST = 2;

    @Override
    public void onPictureReady(final Bitmap bitmap) {
        // A picked bitmap is shown at once, stored in the shared property and switches the button
        // label to submit, which onClick treats as the upload mode.
        if (bitmap != null) {
            mIvCover.get().setImageBitmap(bitmap);
            CoverProperties.coverBitmapProperty.set(bitmap);
            mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
            mTvUploadCover.get().setVisibility(View.VISIBLE);
            mTvUploadCover.get().setText(R.string.hyzs_submit);
        }
    }

    @Override
    public void initViews() {
        // The cached entry may be null, which shows the initial page; the presenter request that
        // follows refreshes it.
        showCoverInfo(SafeMaps.get(CoverProperties.coverInfoProperty, mOptions.getGameId(), null));
        BaseCoverPresenter mCoverPresenter = this.mCoverPresenter;
        if (mCoverPresenter != null) {
            ((CoverPresenter) mCoverPresenter).requestCoverInfo();
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        Intent intent = getIntent();
        if (intent != null) {
            mIsGoLive = intent.getBooleanExtra(IS_GO_LIVE, false);
        }
        mImgChooseCover.get().setOnClickListener(this);
        // Long-pressing the cover tip copies its text and confirms with a toast.
        mTvCoverTip.get().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardUtils.copyToClipboard(mTvCoverTip.get().getText().toString());
                ToastHelper.showResToastShort(R.string.hyzs_cover_clipboard_copy_tip);
                return true;
            }
        });
        // Hidden until showCoverInfo or a picked picture decides which label the button needs.
        mTvUploadCover.setVisibility(View.GONE);
    }

    public final void openPhotoSelector() {
        // Shows the picture selector as a dialog fragment under its own TAG.
        CoverPhotoSelector.getInstance(20000).show(getSupportFragmentManager(), CoverPhotoSelector.TAG);
    }

    /**
     * Puts loaded cover images into mIvCover. A BitmapDrawable is unwrapped and any other non-null
     * result is cast to Bitmap. Failures leave the view unchanged.
     */
    private ImageLoaderListener imageLoaderListener = new ImageLoaderListener() {
        @Override
        public void onLoadSuccess(Object o) {
            if (o != null && mCoverPresenter != null && mIvCover.get() != null) {
                Bitmap bitmap;
                if (o instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) o;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    bitmap = (Bitmap) o;
                }
                mIvCover.get().setImageBitmap(bitmap);
            }
        }

        @Override
        public void onFail() {
        }
    };

    @Override
    public CoverPresenter createPresenter() {
        return new CoverPresenter(this);
    }

    @Override
    public void updateUploadButton(Bitmap coverBitmap) {
        // While a cover is under review the button stays hidden, whatever the bitmap is.
        if (mVfContentLayout.get().getDisplayedChild() == CHILD_REVIEWING) {
            return;
        }
        mTvUploadCover.get().setVisibility(View.VISIBLE);
        mTvUploadCover.get().setText(
                getString(coverBitmap == null ? R.string.hyzs_cover_click_upload_cover : R.string.hyzs_submit));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_cover;
    }

    @Override
    public void init() {
        super.init();
        // Posted so it runs after layout, when the width is known. It sets a 16:9 height: for
        // example, a width of 1080 gives 1080*9/16 = 607 after integer division.
        mRlCover.get().post(new Runnable() {
            @Override
            public void run() {
                int coverH = mRlCover.get().getWidth() * 9 / 16;
                ViewGroup.LayoutParams lp = mRlCover.get().getLayoutParams();
                lp.height = coverH;
                mRlCover.get().setLayoutParams(lp);
            }
        });
        mImgChooseCover.get().setImageDrawable(ContextCompat.getDrawable(this, mOptions.getDrawableRes()));
    }

    @Override
    public void clearCoverBitmap() {
        if (CoverProperties.coverBitmapProperty.get() != null) {
            CoverProperties.coverBitmapProperty.reset();
        }
    }

    @Override
    public void showCoverInfo(CoverInfo coverInfo) {
        mIvCover.get().setTag(R.id.cover_url, "");
        mCoverViewLayer.get().setVisibility(View.GONE);
        // No info: show the initial page with the picker enabled.
        if (coverInfo == null) {
            mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
            mTvUploadCover.get().setVisibility(View.VISIBLE);
            mImgChooseCover.get().setClickable(true);
            return;
        }
        // Fields are read as the code maps them: release URL from getUrl, review URL from
        // getTitle, status from getType and rejection reason from getSize.
        String releaseUrl = coverInfo.getUrl();
        String reviewUrl = coverInfo.getTitle();
        int status = coverInfo.getType();
        String reason = coverInfo.getSize();
        L.info(TAG, "coverInfo["
                + "ReleaseUrl[" + releaseUrl + "]" + ","
                + "ReviewUrl[" + reviewUrl + "]" + ","
                + "status[" + status + "]" + ","
                + "reason[" + reason + "]"
        );
        // Status 0 shows the initial page and loads the released cover if there is one. Status 1
        // locks the picker and shows the image under review. Status 2 shows the rejected page with
        // an optional reason. Any other status only resets the tag and hides the cover layer.
        if (status == 0) {
            if (!StringUtils2.isEmpty(releaseUrl)) {
                mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                mTvUploadCover.get().setVisibility(View.VISIBLE);
                mCoverViewLayer.get().setVisibility(View.GONE);
                mImgChooseCover.get().setClickable(true);
                ImageLoader.loadImage(mIvCover.get().getContext(), mIvCover.get(), releaseUrl, mOptions.getDrawableRes(), imageLoaderListener);
                mTvUploadCover.get().setText(R.string.hyzs_cover_click_upload_cover);
            } else  {
                mVfContentLayout.get().setDisplayedChild(CHILD_INITIAL);
                mTvUploadCover.get().setVisibility(View.VISIBLE);
                mCoverViewLayer.get().setVisibility(View.GONE);
                mImgChooseCover.get().setClickable(true);
                mTvUploadCover.get().setText(R.string.hyzs_cover_click_upload_cover);
            }
        } else if (status == 1) {   //状态为审核中
            // The picker is locked so nothing new can be chosen while a review is pending.
            mImgChooseCover.get().setClickable(false);
            mVfContentLayout.get().setDisplayedChild(CHILD_REVIEWING);
            mTvUploadCover.get().setVisibility(View.GONE);
            mCoverViewLayer.get().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mIvCover.get().getContext(), mIvCover.get(), reviewUrl, mOptions.getDrawableRes(), imageLoaderListener);
            mTvUploadCover.get().setVisibility(View.GONE);
        } else if (status == 2) {
            mImgChooseCover.get().setClickable(true);
            mVfContentLayout.get().setDisplayedChild(CHILD_REJEST);
            mTvUploadCover.get().setVisibility(View.VISIBLE);
            mTvUploadCover.get().setText(R.string.hyzs_cover_click_reupload_cover);
            mTvUploadCover.setVisibility(View.VISIBLE);
            mCoverViewLayer.get().setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(reviewUrl))
                ImageLoader.loadImage(mIvCover.get().getContext(), mIvCover.get(), reviewUrl, mOptions.getDrawableRes(), imageLoaderListener);
            // A reason that is empty, "null" or "NULL" counts as none and hides both tip lines.
            if (StringUtils2.isEmpty(reason) || reason.equals("null") || reason.equals("NULL")) {
                mTvUnderReviewTip.setVisibility(View.GONE);
                mTvUnderReviewTipReason.setVisibility(View.GONE);
            } else {
                long timestamp = coverInfo.getTimestamp();
                // a 10-digit timestamp is in seconds
                if (String.valueOf(timestamp).length() == 10) {
                    timestamp = timestamp * 1000;
                }
                mTvUnderReviewTip.setVisibility(View.VISIBLE);
                mTvUnderReviewTipReason.setVisibility(View.VISIBLE);
                mTvUnderReviewTip.get().setText(getString(R.string.hyzs_cover_under_review_tip, DigitUtils.formatTime(timestamp)));
                mTvUnderReviewTipReason.get().setText(getString(R.string.hyzs_cover_under_review_tip_reason, reason));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_choose_cover) {
            openPhotoSelector();
        } else if (id == R.id.tv_upload_cover) {
            // The button label acts as the mode. The submit label uploads the stored bitmap with
            // md5, and any other label opens the picker. Nothing is sent when no bitmap is stored.
            if (mTvUploadCover.get().getText().toString().equals(getString(R.string.hyzs_submit))) {
                if (mCoverPresenter != null) {
                    Bitmap bitmap = CoverProperties.coverBitmapProperty.get();
                    if (bitmap != null) {
                        mCoverPresenter.uploadCoverDefault(bitmap, md5);
                    }
                }
            } else {
                openPhotoSelector();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap property is static and shared, so it is cleared here to keep a picked picture
        // from outliving this screen.
        CoverProperties.coverBitmapProperty.reset();
    }

    @IASlot(mark = "networkAvailable")
    public void onNetChange(PropertySet<Boolean> propertySet) {
        // Reads the current network state rather than the set, and shows a toast only when the
        // network is lost.
        if (!ArkProperties.networkAvailable.get()) {
            ToastHelper.showResToastWithGravity(R.string.hyzs_network_error, true);
        }
    }
}

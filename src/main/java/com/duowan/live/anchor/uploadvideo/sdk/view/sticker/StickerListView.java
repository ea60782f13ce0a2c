/*
 * A panel of sticker material in tabbed pages, where the tab strip and the pager share one adapter
 * and the page helper loads the tabs, calling back into onTabsReceived or onRequestFailed.
 * fetchStickers starts a load; once tabs are applied, dataLoaded turns later fetches into no-ops.
 * Tabs that arrive while a slide animation runs are parked in pendingTabs and applied when a
 * slide-in ends or is cancelled. Unless changeHead is set, a mosaic tab is added to the fetched
 * tabs. Sticker and mosaic picks from any page, and from the search dialog, go to externally set
 * listeners, and a missing listener is logged rather than thrown.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.duowan.HUYA.PresenterVideoMaterial2;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.StickerPageAdapter;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.dallevex.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import app.mosaic.MosaicUtil;
import app.util5.StatsReporter;
import app.util5.ViewAnimations;
import app.tracking2.TrackingPaths;
import util.SafeLists;
import app.videopage.VideoMaterialPageHelper;

public class StickerListView extends ConstraintLayout implements IPageNsCallback<VideoModel> {
    private static final String TAG = "StickerListView";

    public StickerPageAdapter stickerAdapter;

    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    /**
     * Loads the tab list for the sticker material type and reports back through this view's
     * callback methods; its callbacks are cleared on detach.
     */
    public VideoMaterialPageHelper<VideoModel> pageHelper = new VideoMaterialPageHelper<>();

    public VideoStickerLayout.IVideoSticker videoStickerListener;
    public VideoStickerLayout.IMosaicSticker mosaicStickerListener;

    public VideoStickerLayout.IOnLocalClickListener localClickListener;
    public TextView titleView;
    public TextView leftTitleView;
    public View localView;
    public View loadingView;
    /**
     * Set only in applyTabs and never reset here, so a failed or empty load leaves it false and a
     * later fetchStickers tries again.
     */
    public boolean dataLoaded;
    public ObjectAnimator animator;
    /**
     * True from the start of either slide animation until it ends; a cancel also clears it, since
     * onAnimationEnd follows onAnimationCancel.
     */
    public boolean animating = false;
    /**
     * Only the newest list received during an animation is kept; a later arrival replaces an
     * earlier one.
     */
    public ArrayList<PageTabInfo<VideoModel>> pendingTabs;
    public View emptyView;
    public ImageView searchView;
    /**
     * Changed only by tab clicks, not by swiping, so after a swipe the search dialog's dismissal
     * refreshes the page last chosen by click.
     */
    public int currentPosition = 0;
    /**
     * When true, applyTabs adds no mosaic tab.
     */
    public boolean changeHead = false;

    public StickerListView(Context context) {
        super(context);
        initView(context);
    }

    public StickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StickerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.ve_view_sticker_lists, this);
        tabStrip = findViewById(R.id.tab_strip_stciker);
        viewPager = findViewById(R.id.vp_sticker);
        titleView = findViewById(R.id.tv_sticker_title);
        leftTitleView = findViewById(R.id.tv_sticker_title_left);
        localView = findViewById(R.id.ve_local_sticker);
        loadingView = findViewById(R.id.pb_video_stickers);
        emptyView = findViewById(R.id.ll_view_sticker_empty);
        searchView = findViewById(R.id.sticker_search_img);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view to sit in an Activity context; any other context
                // throws ClassCastException on the first search tap.
                final VideoStickerSearchDialog videoStickerSearchDialog = new VideoStickerSearchDialog((Activity) getContext(), new VideoStickerLayout.IVideoSticker() {
                    @Override
                    public void onVideoSticker(String localMapPath, String downloadUrl) {
                        if (null != videoStickerListener) {
                            videoStickerListener.onVideoSticker(localMapPath, downloadUrl);
                        } else {
                            L.error(TAG, "mIVideoSticker is null!");
                        }
                    }
                });
                videoStickerSearchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Refreshes the page layout at currentPosition when the adapter has one
                        // for it; an absent layout is skipped.
                        VideoStickerLayout layout = stickerAdapter.getLayout(currentPosition);
                        if (layout != null) {
                            layout.refreshAdapter();
                        }
                    }
                });
                videoStickerSearchDialog.show();
            }
        });
        localView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != localClickListener) {
                    localClickListener.onLocalClick();
                }
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        stickerAdapter = new StickerPageAdapter();
        stickerAdapter.setStickerListener(new VideoStickerLayout.IVideoSticker() {
            @Override
            public void onVideoSticker(String localMapPath, String downloadUrl) {
                if (null != videoStickerListener) {
                    videoStickerListener.onVideoSticker(localMapPath, downloadUrl);
                } else {
                    L.error(TAG, "mIVideoSticker is null!");
                }
            }
        });
        stickerAdapter.setMosaicListener(new VideoStickerLayout.IMosaicSticker() {
            @Override
            public void onMosaicSticker(String stickerPicPath, String tabName) {
                if (null != mosaicStickerListener) {
                    mosaicStickerListener.onMosaicSticker(stickerPicPath, tabName);
                } else {
                    L.error(TAG, "mIMosaicSticker is null!");
                }
            }
        });
        // A limit of 1 keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(stickerAdapter);
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                currentPosition = position;
                // An empty label is reported when the adapter has no title for the tab.
                StatsReporter.reportStickyTabClick(stickerAdapter.getPageTitle(position) != null ? stickerAdapter.getPageTitle(position).toString() : "", TrackingPaths.firstLevelTabLabel);
            }
        });
        tabStrip.setViewPager(viewPager);
    }

    public void fetchStickers() {
        if (dataLoaded) {
            return;
        }
        // The loading view stays visible until applyTabs, onRequestFailed or an empty result hides
        // it; deferred tabs keep it showing until the slide-in ends.
        loadingView.setVisibility(VISIBLE);

        // This view is registered as the callback before each load starts, so the results reach
        // onTabsReceived or onRequestFailed.
        pageHelper.setPageCallback(this);
        pageHelper.loadPkgTabs(PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER, null, false, null);
    }

    public void hidePanel() {
        // The old animator is removed from the field before it is cancelled, so its end callback,
        // which nulls the field, runs before the new animator is stored and cannot clear it.
        Animator stopping = animator;
        animator = null;

        if (stopping != null) {
            if (stopping.isRunning()) {
                stopping.cancel();
            }
        }
        // The slide-out never flushes pendingTabs; tabs parked during it wait until a later
        // slide-in ends or is cancelled.
        animator = ViewAnimations.slideOutWithListener(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                animator = null;
            }
        });

    }

    public void showPanel() {
        Animator stopping = animator;
        animator = null;

        if (stopping != null) {
            if (stopping.isRunning()) {
                stopping.cancel();
            }
        }
        animator = ViewAnimations.slideInWithListener(this, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                animator = null;
                flushPendingTabs();
            }

            // Android follows a cancel with onAnimationEnd, so the flush runs twice; the second
            // call finds pendingTabs null and does nothing.
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
                animator = null;
                flushPendingTabs();

            }
        });
    }

    public final void flushPendingTabs() {
        // The field is read and cleared before applying, so each parked list is applied at most
        // once.
        final ArrayList<PageTabInfo<VideoModel>> tabs = pendingTabs;
        pendingTabs = null;

        if (tabs != null) {
            applyTabs(tabs);
        }
    }

    @Override
    public void onRequestFailed() {
        // The empty state replaces the spinner; dataLoaded stays false, so fetchStickers can
        // retry.
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        L.error(TAG, "fetchStickerData onMaterialNsError");
    }

    @Override
    public void onTabsReceived(ArrayList<PageTabInfo<VideoModel>> pageTabInfoList, String selectedValue) {
        // With tabs present, the empty view is hidden at once even if applying waits for the
        // animation. With no tabs, the empty state is shown and dataLoaded stays false.
        if (pageTabInfoList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (animating) {
                pendingTabs = pageTabInfoList;
            } else {
                applyTabs(pageTabInfoList);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    private void applyTabs(ArrayList<PageTabInfo<VideoModel>> pageTabInfoList) {
        if (!changeHead) {
            // The mosaic tab goes into the same list object that is handed to the adapter, and its
            // show is reported each time tabs are applied.
            SafeLists.add(pageTabInfoList, MosaicUtil.Companion.buildPageTabInfo());
            StatsReporter.reportStickyMosaicShow();
        }
        stickerAdapter.setPages(pageTabInfoList);
        stickerAdapter.notifyDataSetChanged();

        // Set only after the pages are in place, so a load in flight when the view detaches never
        // marks it loaded.
        dataLoaded = true;
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        // Helper callbacks are cleared and the adapter's page layouts released before the
        // superclass handles the detach.
        pageHelper.clearCallbacks();
        pageHelper.isLoading();
        if (stickerAdapter != null) {
            stickerAdapter.releaseLayouts();
        }
        super.onDetachedFromWindow();
    }

    public void setIVideoSticker(VideoStickerLayout.IVideoSticker videoSticker) {
        videoStickerListener = videoSticker;
    }

    public void setIMosaicSticker(VideoStickerLayout.IMosaicSticker mosaicSticker) {
        mosaicStickerListener = mosaicSticker;
    }

    public void setIOnLocalClickListener(VideoStickerLayout.IOnLocalClickListener listener) {
        localClickListener = listener;
    }

    public void setTvLeftTitle(String title) {
        // Shows the left title and makes the default title invisible, which keeps its layout
        // space.
        leftTitleView.setText(title);
        leftTitleView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.INVISIBLE);
    }

    public void setChangeHead(boolean changeHead) {
        this.changeHead = changeHead;
    }
}

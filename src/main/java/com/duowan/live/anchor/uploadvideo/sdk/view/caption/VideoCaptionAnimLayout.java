/*
 * Shows a tabbed pager of text-animation materials for captions and forwards the user's animation
 * choice outward. On construction it inflates its layout and wires a CaptionPageAdapter, ViewPager
 * and tab strip. loadData then asks a VideoMaterialPageHelper for text-animation tabs, with this
 * layout as the callback. Received tabs get a default entry with id -1 put first in each non-empty
 * sub-list before the adapter shows them, while a failure or an empty reply shows the empty view.
 * A chosen animation is passed to captionAnimListener and may reset animations in the adapter, and
 * each selected page reports its tab as shown.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.duowan.HUYA.PresenterVideoMaterial2;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.CaptionPageAdapter;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMoreLayout;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo;
import com.dallevex.astuetz.PagerSlidingTabStrip;
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption;

import app.util5.VeReportUtil;
import app.videopage.VideoMaterialPageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * caption 动画layout
 */
public class VideoCaptionAnimLayout extends ConstraintLayout implements IPageNsCallback<VideoModel>, ICaptionListener {

    public CaptionPageAdapter pageAdapter;

    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;

    public boolean dataLoaded;
    public VideoMaterialPageHelper<VideoModel> pagePresenter = new VideoMaterialPageHelper<>();
    public View loadingView;
    public View emptyView;

    public boolean animReset = false;

    public VideoCaptionPageAdapter.CaptionAnimListener getCaptionAnimListener() {
        return captionAnimListener;
    }

    public void setCaptionAnimListener(VideoCaptionPageAdapter.CaptionAnimListener captionAnimListener) {
        this.captionAnimListener = captionAnimListener;
    }

    /**
     * Gets each animation choice from the adapter before this layout's own reset handling runs. It
     * may be null, in which case only the reset runs.
     */
    public VideoCaptionPageAdapter.CaptionAnimListener captionAnimListener;

    public VideoCaptionAnimLayout(Context context) {
        super(context);
        initView(context);
    }

    public VideoCaptionAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoCaptionAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor. The view lookups must come first because setupViews uses
     * viewPager and tabStrip.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ve_view_captionanim_layout, this);
        tabStrip = findViewById(R.id.tab_strip_stciker);
        viewPager = findViewById(R.id.vp_anim_pager);
        loadingView = findViewById(R.id.pb_video_stickers);
        emptyView = findViewById(R.id.ll_view_sticker_empty);
        setupViews();
    }

    /**
     * Puts one shared VideoModel with id -1 at the front of every non-empty sub-list, so the same
     * object appears in each. A null or empty tab list, and empty or null sub-lists, are left as
     * they are. The model's source type is set to 8 only when videoSourceInfo has value 8.
     */
    public final void insertDefaultModel(ArrayList<PageTabInfo<VideoModel>> rspList) {
        if (null != rspList && rspList.size() > 0) {
            VideoModel defModel = new VideoModel();
            defModel.id = -1L;
            if (null != videoSourceInfo && videoSourceInfo.value() == 8) {
                defModel.videoSourceType = 8;
            }
            for (int i = 0; i < rspList.size(); i++) {
                PageTabInfo pageTabInfo = rspList.get(i);
                List<PageSubInfo<VideoModel>> pageSubInfos = pageTabInfo.getList();
                if (null != pageSubInfos && pageSubInfos.size() > 0) {
                    for (int b = 0; b < pageSubInfos.size(); b++) {
                        PageSubInfo pageSubInfo = pageSubInfos.get(b);
                        ArrayList videoModels = pageSubInfo.getList();
                        if (null != videoModels && videoModels.size() > 0) {
                            // Changes the caller's lists in place, so calling this twice on the
                            // same list adds two default entries.
                            videoModels.add(0, defModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing once pages have been shown. The loading view shown here is hidden by showPages,
     * or when the request fails or returns no tabs.
     */
    public void loadData() {
        // dataLoaded is set only in showPages, so after a failure or an empty reply a later call
        // requests again.
        if (dataLoaded) {
            return;
        }
        loadingView.setVisibility(VISIBLE);
        pagePresenter.setPageCallback(this);
        pagePresenter.loadPkgTabs(PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_ANIMATION, null, false, null);
    }

    public final void showPages(ArrayList<PageTabInfo<VideoModel>> list) {
        // The default entry is inserted before the adapter receives the list, so it comes first in
        // each sub-list.
        insertDefaultModel(list);
        pageAdapter.setPages(list);
        pageAdapter.notifyDataSetChanged();
        dataLoaded = true;
        loadingView.setVisibility(INVISIBLE);
    }

    public final void setupViews() {
        pageAdapter = new CaptionPageAdapter();
        pageAdapter.setCaptionAnimListener(new VideoCaptionPageAdapter.CaptionAnimListener() {
            @Override
            public void onAnimSelected(int position, String filePath) {
                if(captionAnimListener != null){
                    captionAnimListener.onAnimSelected(position, filePath);
                }
                // The outer listener is told first, whatever the path. A reset happens only for a
                // non-empty path: positions 81 and 82 call resetAnimations(true), 83 calls it with
                // false, and any other position resets nothing.
                if (!TextUtils.isEmpty(filePath)) {
                    if(position == 81) {
                        pageAdapter.resetAnimations(true);
                    }else if(position == 82){
                        pageAdapter.resetAnimations(true);
                    }else if(position == 83){
                        pageAdapter.resetAnimations(false);
                    }
                }
            }
        });
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pageAdapter);
        tabStrip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                L.info("VideoCaptionAnimLayout onTabClick position=" + position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                L.info("VideoCaptionAnimLayout onPageSelected position=" + i);
                resetAnimAt(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after setAdapter, so the strip is attached to a pager that already has its
        // adapter.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * Read only by insertDefaultModel. A value of 8 tags the default entry with source type 8, and
     * null leaves its source type unchanged.
     */
    public PresenterVideoMaterial2 videoSourceInfo;

    public void resetCurrentAnim(){
        // Any exception from resetAnimAt is logged and swallowed, so callers are not interrupted.
        try {
            resetAnimAt(viewPager.getCurrentItem());
        }catch (Exception ex){
            L.error(ex.getMessage());
        }
    }

    public final void resetAnimAt(int position){
        L.info("resetAnim==position");
        // Despite its name, this only reports the tab at position as shown, using its tab name,
        // and only when the adapter has a layout there. It changes no animation.
        BaseMoreLayout layout = pageAdapter.getLayouts().get(position);
        if(layout != null){
            VeReportUtil.reportTextAnimationTabShow(layout.getMTabName());
        }
    }

    /**
     * 按字幕信息重置动画
     */
    public void resetCaption(SvTimelineEnhanceCaption caption, CaptionInfo info){
        L.info("VideoCaptionAnimLayout", "resetAnim");
        // Hands both the caption and its info to the adapter's applyCaptionAnimation. This layout
        // keeps no copy of either.
        this.pageAdapter.applyCaptionAnimation(caption, info);
    }

    @Override
    public void onRequestFailed() {
        // The loading view is hidden and the empty view shown. dataLoaded stays as it is.
        loadingView.setVisibility(INVISIBLE);
        this.emptyView.setVisibility(View.VISIBLE);
        L.error("VideoCaptionAnimLayout", "fetchtext_animation onPageNsError");
    }

    @Override
    public void onCaptionUpdated(int position, int strokeColor, int backgroundColor, String fancyId, String boxId, String fontPath, String filePath, CaptionFont captionFont, String textFontId, String textColor) {
        // Ignores all its arguments and only writes an empty info log.
        L.info("VideoCaptionAnimLayout", "");
    }

    @Override
    public void onTabsReceived(ArrayList<PageTabInfo<VideoModel>> pageTabs, String s) {
        // An empty reply is shown like a failure, but no error is logged. pageTabs must not be
        // null, since size() is called on it.
        if (pageTabs.size() > 0) {
            // The empty view is hidden first in case an earlier failure showed it.
            this.emptyView.setVisibility(View.GONE);
            showPages(pageTabs);
        } else {
            loadingView.setVisibility(INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Shows a horizontal menu of edit actions for one clip and routes each tap, by the item's string
 * id, either to an ActionViewManager panel (filter, opacity, volume, speed) or to an
 * OnFilterListener callback. The owner pushes state in through setters: clip info, listener, flags
 * and filter data, most of which are forwarded straight to the manager. The flag setters rebuild
 * the menu items from ClipActions. The opacity, volume, speed and change-sound panels live in
 * ViewStubs and are inflated only when the manager asks for them through the IActionView
 * callbacks; the filter panel is already part of the inflated layout.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.filter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.activity.VideoCropActivity;
import com.duowan.live.anchor.uploadvideo.adapter.EditActionAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipActions;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.ActionViewManager;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.ChangeSoundView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.FilterView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.IActionView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.OnFilterListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.OpacityView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.VideoSpeedView;
import com.duowan.live.anchor.uploadvideo.sdk.view.actionview.VolumeView;
import com.dallevex.svkit.basic.entity.Changes;

import app.feature.flags.VideoNavigator;
import app.util5.StatsReporter;
import app.video.util.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class VideoActionView extends BaseVideoEditView {

    public RecyclerView menuRecycler;
    public FilterView filterView;
    public ViewStub opacityStub;
    public ViewStub volumeStub;
    public ViewStub changeSoundStub;
    public ViewStub videoSpeedStub;
    public ActionViewManager actionManager;
    public ImageView finishImage;
    public List<CaptionMenuItem> menuItems;
    public EditActionAdapter menuAdapter;
    public String extraKey;
    public String extraValue;
    /**
     * hasChangeHead and isPic together choose which actions ClipActions returns; both start false,
     * so the first menu is built for a non-change-head video.
     */
    public boolean hasChangeHead = false;
    /**
     * Stays -1 until setVideoIndex is called; it is the value handed to onTypeChanged when the
     * change-head action is tapped.
     */
    public int videoIndex = -1;
    public boolean isPic = false;
    public ClipInfo clipInfo;
    public OnFilterListener filterListener;

    public VideoActionView(Context context) {
        this(context, null);
    }

    public VideoActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.ve_view_video_action, this);
        filterView = findViewById(R.id.ve_filter_ly);
        opacityStub = findViewById(R.id.vs_layout_opacity);
        volumeStub = findViewById(R.id.vs_layout_volume);
        changeSoundStub = findViewById(R.id.vs_layout_change_sound);

        finishImage = findViewById(R.id.ve_finish_img);

        initMenu();

        // Closing clears the open panels first and only then tells the listener, so the listener
        // sees the view already reset.
        finishImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                reset();
                if(null != filterListener){
                    filterListener.onClear();
                }
            }
        });

        videoSpeedStub = findViewById(R.id.vs_layout_video_speed);

        actionManager = new ActionViewManager();
        // Each getter except the filter one calls ViewStub.inflate, which swaps the stub for its
        // layout and returns the inflated root, cast here to the panel type.
        actionManager.setActionView(new IActionView() {
            @Override
            public OpacityView getOpacityView() {
                return (OpacityView) opacityStub.inflate();
            }

            @Override
            public FilterView getFilterView() {
                return filterView;
            }

            @Override
            public VolumeView getVolumeView() {
                return (VolumeView) volumeStub.inflate();
            }

            @Override
            public VideoSpeedView getVideoSpeedView() {
                return (VideoSpeedView) videoSpeedStub.inflate();
            }

            @Override
            public ChangeSoundView getChangeSoundView() {
                return (ChangeSoundView) changeSoundStub.inflate();
            }
        });

        // filterListener is still null during construction; setListener later passes the real
        // listener to both this view and the manager.
        actionManager.setListener(filterListener);
    }

    public final void initMenu() {
        menuRecycler = findViewById(R.id.rv_video_menu);
        // Built with hasChangeHead and isPic both false; setHasChangeHead and setIsPic replace
        // this data later.
        menuItems = ClipActions.getClipActions(hasChangeHead,false);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new EditActionAdapter();
        menuAdapter.setDatas(menuItems);
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's current data rather than menuItems, so the position
                // matches whatever list setDatas last installed.
                CaptionMenuItem item = menuAdapter.getData().get(position);
                switch (item.getId()) {
                    case "ID_FILTER":
                        // When the manager reports the filter panel was not shown, the listener is
                        // not told and onBack is skipped.
                        if (!actionManager.showFilterView()){
                            return;
                        }
                        if(null != filterListener){
                            filterListener.onBack();
                        }
                        break;
                    case "ID_TRANSPARENCY":
                        StatsReporter.endX();
                        actionManager.showOpacityView();
                        break;
                    case "ID_TAILORING":
                        StatsReporter.startX();
                        // A null clipInfo makes the crop action do nothing; an empty travel path
                        // opens VideoCropActivity with request code 5, and any other path shows
                        // the not-supported toast.
                        if (clipInfo != null ) {
                            if (TextUtils.isEmpty(clipInfo.getTravelPath())) {
                                // The cast requires this view to be hosted in an Activity context;
                                // the crop result returns to that Activity under request code 5.
                                VideoCropActivity.startCropForResult((Activity) getContext(), clipInfo, 5);
                            } else {
                                ArkToast.show(R.string.ve_tailoring_not_support);
                            }
                        }
                        break;
                    case "ID_VOLUME":
                        actionManager.showVolumeView();
                        break;
                    case "ID_DELETE":
                        if(null != filterListener){
                            filterListener.onCancel();
                        }
                        break;
                    case "ID_SPEED":
                        StatsReporter.reportSpeedEditClick();
                        /**
                         * 如果包含想要换人头的视频，倍数不能改变
                         */
                        if (clipInfo == null) {
                            // Speed follows the same rule as cropping: no clip means no action,
                            // and a clip with a travel path gets a toast instead of the speed
                            // panel.
                            break;
                        }
                        if (TextUtils.isEmpty(clipInfo.getTravelPath())) {
                            actionManager.showSpeedView();
                        }else {
                            ArkToast.show(R.string.ve_change_head_trim_not_support);
                        }
                        break;
                    case "ID_ANIM":
                        // Like cropping, this cast assumes the context is an Activity.
                        VideoNavigator.goPhotoMovement((Activity) getContext());
                        break;
                    case "ID_CHANGEHEAD":
                        if(null != filterListener){
                            filterListener.onTypeChanged(videoIndex);
                        }
                        break;
                    case "ID_REPLACE":
                        if (null != filterListener) {
                            filterListener.onShow();
                        }
                        break;
                    case "ID_SEGMENTATION":
                        StatsReporter.reportDivideEditClick();
                        if (null != filterListener) {
                            filterListener.onReset();
                        }
                        break;
                }
            }
        });
    }

    public void setExtra(String key, String value) {
        extraKey = key;
        extraValue = value;
    }

    @Override
    public void reset() {
        // Both panels are dismissed before the base reset runs.
        actionManager.dismissFilterView();
        actionManager.dismissOpacityView();
        super.reset();
    }

    public void setChecked(boolean isChecked) {
    }

    public void setVideoChanges(Changes changes) {
        actionManager.setChanges(changes);
    }

    public void setVideoSpeed(float speed) {
        actionManager.setSpeed(speed);
    }

    public void setVideoVolume(float volume){

    }


    public void setCurrentSelect(int position){
        actionManager.setFilterSelect(position);
    }

    /**
     * A null list is replaced by an empty one, so the manager always receives a non-null filter
     * list.
     */
    public void setData( List<FilterConfig> filterConfigs)  {
        if(null == filterConfigs){
            actionManager.setFilterList(new ArrayList<FilterConfig>());
        }else{
            actionManager.setFilterList(filterConfigs);
        }
    }


    /**
     * The menu is rebuilt only when the flag actually changes, using the current isPic; for
     * example, a repeated true call leaves the adapter untouched.
     */
    public void setHasChangeHead(boolean hasChangeHead) {
        if (this.hasChangeHead != hasChangeHead) {
            List<CaptionMenuItem> items = ClipActions.getClipActions(hasChangeHead,isPic);
            menuAdapter.setDatas(items);
            this.menuItems = items;
        }
        this.hasChangeHead = hasChangeHead;
    }

    /**
     * Unlike setHasChangeHead, this rebuilds the adapter data on every call, even when the value
     * is unchanged.
     */
    public void setIsPic(boolean isPic) {
        this.isPic = isPic;
        List<CaptionMenuItem> items = ClipActions.getClipActions(hasChangeHead,isPic);
        menuAdapter.setDatas(items);
    }

    public void setVideoIndex(int videoIndex) {
        this.videoIndex = videoIndex;
    }

    /**
     * Stored locally for the menu and close callbacks and also handed to the manager, which uses
     * it for its own panels.
     */
    public void setListener(OnFilterListener listener){
        this.filterListener = listener;
        actionManager.setListener(listener);
    }

    public void setFilterInfo(FilterConfig filterConfig){
        actionManager.setCurrentFilterConfig(filterConfig);
    }

    /**
     * Stored locally for the crop and speed checks and forwarded so the manager's panels work on
     * the same clip.
     */
    public void setClipInfo(ClipInfo clipInfo) {
        this.clipInfo = clipInfo;
        actionManager.setClipInfo(clipInfo);
    }

    public void setOpacity(float opacity) {
        actionManager.setOpacity(opacity);
    }

    public void setSeekBarProgress(int progress) {
        actionManager.setSeekBarProgress(progress);
    }

    public void setSeekVisibility(int visibility) {
        actionManager.setSeekVisibility(visibility);
    }
}

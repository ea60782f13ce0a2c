/*
 * Builds a slide-in menu with four ways to add editing material: a template list, recorded live
 * video, live screenshots and local media. The constructor inflates the layout from
 * getViewLayoutId and gives each entry a click handler that reports the event and opens the
 * matching screen. The video and screenshot screens receive the current maxDuration, the source
 * flag and a start time; the local picker receives only the duration. Callers set the fragment
 * manager and source through setters, then call showUploadMenu, which stores the duration limit
 * and refreshes the start time before showing.
 */
package com.duowan.live.anchor.uploadvideo.sdk;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.choosevideo.VideoSelector;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;

import app.feature.flags.VideoNavigator;

import app.report4.ReportUtils2;

import app.util5.VeReportUtil;

/**
 * 素材添加界面
 */
public class VideoAddAssetView extends BaseVideoEditView {

    /**
     * Looked up in initView; if the layout lacks any of the four clickable ids, setting its
     * listener throws a NullPointerException during construction.
     */
    public RelativeLayout videoLayout;
    public RelativeLayout picLayout;
    public RelativeLayout localLayout;
    public LinearLayout titleLayout;
    public View assetSpace;
    public TextView templateText;

    /**
     * Kept so every click handler navigates with the context this view was built with.
     */
    public Context context;

    public boolean isReplace = false;
    /**
     * Limit passed to every destination; stays 0 until showUploadMenu sets it.
     */
    public int maxDuration = 0;
    /**
     * Passed to the navigator as getFrom() == 0, so 0 becomes true and any other value false; the
     * raw value goes to the add-click reports.
     */
    public int from;
    /**
     * Milliseconds since the epoch, taken at construction and again on every showUploadMenu call.
     */
    public long startCropTime;

    /**
     * Must be set before the local entry can work; while it is null, tapping that entry does
     * nothing.
     */
    public FragmentManager fragmentManager;

    public VideoAddAssetView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initView, so the child views exist as soon as construction returns.
     */
    public VideoAddAssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public int getViewLayoutId() {
        return R.layout.ve_add_asset;
    }

    private void initView(Context context) {
        // Inflates into this view itself; a subclass changes the layout only by overriding
        // getViewLayoutId, which runs here during construction.
        LayoutInflater.from(context).inflate(getViewLayoutId(), this);
        videoLayout = (RelativeLayout) findViewById(R.id.ve_add_video_rl);
        picLayout = (RelativeLayout) findViewById(R.id.ve_add_pic_rl);
        localLayout = (RelativeLayout) findViewById(R.id.ve_add_local_rl);
        titleLayout = (LinearLayout) findViewById(R.id.ve_add_title_ly);
        assetSpace = findViewById(R.id.ve_add_asset_space);

        templateText = (TextView) findViewById(R.id.ve_template_tv);
        templateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template entry uses neither the duration, the source nor the start time.
                ReportUtils2.reportEventWithValue("click/videoedit/uploadmenu/template", "点击/视频编辑/上传片段菜单/模板入口");
                VideoNavigator.goTemplateList(getViewContext());
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type argument 0 opens the recorded-video list; the screenshot handler passes 1
                // with otherwise identical arguments.
                VideoNavigator.goAllVideos(getViewContext(), 0, getMaxDuration(), getFrom() == 0, getStartCropTime());
                ReportUtils2.reportEventWithValue("click/videoedit/add/onlinevideo", "点击/视频编辑/添加素材/直播录像");
                VeReportUtil.reportAddRecordClick(getFrom());
            }
        });

        picLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoNavigator.goAllVideos(getViewContext(), 1, getMaxDuration(), getFrom() == 0, getStartCropTime());
                ReportUtils2.reportEventWithValue("click/videoedit/add/onlinescreenshot", "点击/视频编辑/添加素材/直播截图");
                VeReportUtil.reportAddSnapshotClick(getFrom());
            }
        });
        localLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a fragment manager the picker dialog cannot be shown, so the tap is
                // ignored and nothing is reported.
                if (getFragmentManagerOf() != null) {
                    VideoSelector videoSelector = new VideoSelector();
                    videoSelector.setMaxDuration(getMaxDuration()).show(getFragmentManagerOf(), VideoSelector.TAG);
                    ReportUtils2.reportEventWithValue("click/videoedit/add/localmedia", "点击/视频编辑/添加素材/添加本地素材");
                    VeReportUtil.reportAddLocalFileClick(getFrom());
                }
            }
        });

        startCropTime = System.currentTimeMillis();
    }

    /**
     * @param replace     是否需要替换
     * @param maxDuration 需要替换的最大时长
     */
    public void showUploadMenu(boolean replace, int maxDuration) {
        ReportUtils2.reportEventWithValue("click/videoedit/uploadmenu", "点击/视频编辑/上传片段菜单");
        this.isReplace = replace;
        this.maxDuration = maxDuration;
        // Refreshed so the time handed on reflects this opening rather than construction.
        startCropTime = System.currentTimeMillis();
        super.show();
    }

    /** Slides out the menu that showUploadMenu slid in. */
    public void hideUploadMenu() {
        fadeOut(this);
    }

    private int getMaxDuration() {
        return maxDuration;
    }

    public long getStartCropTime() {
        return startCropTime;
    }

    private Context getViewContext() {
        return this.context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private FragmentManager getFragmentManagerOf() {
        return fragmentManager;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    private int getFrom() {
        return from;
    }

    public void setIsReplace(boolean isReplace) {
        this.isReplace = isReplace;
    }


}

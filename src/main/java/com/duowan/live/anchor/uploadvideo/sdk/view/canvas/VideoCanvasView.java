/*
 * Shows a canvas panel that sets the output aspect mode and whether clips get a blurred or a solid
 * backdrop, keeps the choice in ProjectData and applies it to the editing timeline. Each select
 * method restyles the option views and also writes to ProjectData. The click handlers then push
 * the change to the video track through applyRatioToTrack or applyBlurToTrack. Baseline values are
 * taken from ProjectData at construction, in show and in setCanvasRatio, and the close handler
 * compares against them. The canvas size held in the view feeds the free mode and is refreshed
 * from the first clip half a second after inflation.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.canvas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoFragment;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.svkit.edit.SvVideoTrack;

import app.video.util.TimelineUtil;
import app.video.util.VideoUtil2;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Canvas panel of the video editor. It picks the output ratio (16:9, 9:16 or free) and the
 * background fill (blur or solid colour). Every selection is written into the ProjectData
 * singleton, and close rolls back to the baseline values.
 */
public class VideoCanvasView extends BaseVideoEditView {

    private TextView ratio16v9View;
    private TextView ratio9v16View;
    private TextView ratioFreeView;
    private View freeRatioContainer;
    private View freeIconView;

    //0-16v9,1-9v16,-1 自由
    private int initialRatioMode = ProjectData.getInstance().getSelectedIndex();
    /**
     * Working mode, changed by every select method. It starts equal to the baseline read from
     * ProjectData, because field initializers run before the constructor body calls initView.
     */
    private int ratioMode = initialRatioMode;
    private int selectedRatioMode = ProjectData.getInstance().getSelectedIndex();

    /**
     * Baseline blur flag, re-read in show and setCanvasRatio. Close restores it only when
     * blurEnabled differs from it.
     */
    private boolean initialBlurEnabled = ProjectData.getInstance().isEnabled();
    private boolean blurEnabled = initialBlurEnabled;

    private TextView colorTextView;
    private TextView blurTextView;
    private ImageView finishImage;
    private ImageView closeImage;

    /**
     * Canvas size used by the free mode. initView seeds it from the ProjectData resolution, and
     * updatePreviewSize later replaces it with the first clip's size. It stays 0 when neither
     * source is available.
     */
    private int canvasWidth = 0;

    private int canvasHeight = 0;

    public VideoCanvasView(Context context) {
        this(context, null);
    }

    public VideoCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Order matters here: the canvas size is read before the select calls, because selectFreeRatio
     * passes it to applyRatioSettings(true). The delayed updatePreviewSize is scheduled last and
     * may replace that size afterwards.
     */
    private void initView(Context context) {
        if (ProjectData.getInstance().getResolution() != null) {
            canvasWidth = ProjectData.getInstance().getResolution().width;
            canvasHeight = ProjectData.getInstance().getResolution().height;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ve_view_canvas, this);
        ratio16v9View = view.findViewById(R.id.ve_ratio_16_9);
        ratio9v16View = view.findViewById(R.id.ve_ratio_9_16);
        ratioFreeView = view.findViewById(R.id.ve_ratio_free);
        freeRatioContainer = view.findViewById(R.id.ll_ratio_free);
        freeIconView = view.findViewById(R.id.view_free_icon);
        colorTextView = view.findViewById(R.id.ve_color_tv);
        blurTextView = view.findViewById(R.id.ve_blur_tv);
        finishImage = view.findViewById(R.id.canvas_finish_img);
        closeImage = view.findViewById(R.id.ve_close_img);
        // The select methods also write the mode and a resolution back into ProjectData, so
        // building the view already persists the current choice. A mode other than 0, 1 or -1
        // leaves every ratio option unhighlighted.
        if (ratioMode == 0) {
            selectRatio16v9();
        } else if (ratioMode == 1) {
            selectRatio9v16();
        } else if (ratioMode == -1) {
            selectFreeRatio();
        }
        selectedRatioMode = ratioMode;
        if (blurEnabled) {
            selectBlurOption();
        } else {
            selectColorOption();
        }
        bindClickListeners();
        updatePreviewSize();
    }

    private void bindClickListeners() {
        freeRatioContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the option that is already active does nothing, so neither ProjectData
                // nor the track is rewritten.
                if (ratioMode == -1) {
                    return;
                }
                // Ratio switching is refused while ProjectData holds any extra sticker.
                if (hasClips()) {
                    ArkToast.show(R.string.ve_switch_ratio_not_support);
                    return;
                }
                selectFreeRatio();
                // The select call has already stored the mode and resolution in ProjectData; this
                // step applies them to the timeline and the preview window.
                applyRatioToTrack();
            }
        });
        ratio16v9View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratioMode == 0) {
                    return;
                }
                if (hasClips()) {
                    ArkToast.show(R.string.ve_switch_ratio_not_support);
                    return;
                }
                selectRatio16v9();
                applyRatioToTrack();
            }
        });
        ratio9v16View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratioMode == 1) {
                    return;
                }
                if (hasClips()) {
                    ArkToast.show(R.string.ve_switch_ratio_not_support);
                    return;
                }
                ratioMode = 1;
                selectRatio9v16();
                applyRatioToTrack();
            }
        });
        colorTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!blurEnabled) {
                    return;
                }
                // The flag is changed before selectColorOption so that its persistBlurSetting call
                // stores false.
                blurEnabled = false;
                selectColorOption();
                applyBlurToTrack();
            }
        });
        blurTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blurEnabled) {
                    return;
                }
                blurEnabled = true;
                selectBlurOption();
                applyBlurToTrack();
            }
        });
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                //如果数据变换
                if (ratioMode != initialRatioMode) {
                    ratioMode = initialRatioMode;
                    // Free mode passes true so the resolution is rebuilt from the held canvas
                    // size, while the fixed modes derive it from the first clip.
                    if (ratioMode == -1) {
                        applyRatioSettings(true);
                    } else {
                        applyRatioSettings(false);
                    }
                    applyRatioToTrack();
                }
                if (blurEnabled != initialBlurEnabled) {
                    blurEnabled = initialBlurEnabled;
                    // The restored flag is written to ProjectData first, then the track is
                    // updated.
                    persistBlurSetting();
                    applyBlurToTrack();
                }
            }
        });
        finishImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no rollback on finish, because every selection was persisted when it
                // was made.
                reset();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Re-reads both settings from ProjectData and makes them the new baseline, so close reverts
        // only what changed since this show.
        loadRatioFromManager();
    }


    private boolean hasClips() {
        return ProjectData.getInstance().getExtraStickers() != null && ProjectData.getInstance().getExtraStickers().size() > 0;
    }

    /**
     * Makes the given mode the new baseline and re-reads the blur baseline from ProjectData. Any
     * value other than 1, including -1, selects 16:9, so setCanvasRatio(-1) ends in mode 0. The
     * blur options are not restyled here.
     */
    public void setCanvasRatio(int ratioMode) {
        this.ratioMode = ratioMode;
        this.initialRatioMode = ratioMode;
        this.initialBlurEnabled = ProjectData.getInstance().isEnabled();
        this.blurEnabled = this.initialBlurEnabled;
        if (ratioMode == 1) {
            selectRatio9v16();
        } else {
            selectRatio16v9();
        }
        applyRatioToTrack();
    }

    private void updatePreviewSize() {
        // Runs 500 ms later on the main handler. The guards return early when the first clip is
        // missing or has a zero side, and the canvas size is then left untouched.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
                if (clips == null) {
                    return;
                }
                if (clips.size() == 0) {
                    return;
                }
                if (clips.get(0) == null) {
                    return;
                }
                int width = clips.get(0).getWidth();
                int height = clips.get(0).getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                canvasWidth = width;
                canvasHeight = height;
                // The free icon's longer side is fixed at 22dp and its shorter side is scaled by
                // integer division. For example, a 1920x1080 clip with 22dp = 66px gives 66x37,
                // since 66*1080/1920 = 37.125 is truncated. A square clip takes the else branch
                // and gets two equal sides.
                int maxRation = DensityUtil.dip2px(getContext(), 22f);
                if (width > height) {
                    int w = maxRation;
                    int h = maxRation * height / width;
                    //横方向的
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) freeIconView.getLayoutParams();
                    lp.width = w;
                    lp.height = h;
                    freeIconView.setLayoutParams(lp);
                } else {
                    int w = maxRation * width / height;
                    int h = maxRation;
                    //纵方向的
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) freeIconView.getLayoutParams();
                    lp.width = w;
                    lp.height = h;
                    freeIconView.setLayoutParams(lp);
                }
            }
        }, 500);
    }

    private void applyBlurToTrack() {
        // With no track it returns early; by then the caller's select or persist step has already
        // written the flag to ProjectData.
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack == null) {
            return;
        }
        TimelineUtil.setClipsBackgroundMode(videoTrack, blurEnabled);
        seekToCurrent();
    }

    private void applyRatioToTrack() {
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        if (clips == null) {
            return;
        }
        if (clips.size() == 0) {
            return;
        }
        if (clips.get(0) == null) {
            return;
        }
        int width = clips.get(0).getWidth();
        int height = clips.get(0).getHeight();
        // In free mode the timeline is sized from the held canvas size; in the fixed modes the
        // first clip's size is passed to setVideoRatio together with the mode.
        if (ratioMode == -1) {
            width = canvasWidth;
            height = canvasHeight;
        }
        TimelineUtil.setVideoRatio(timeline, ratioMode, width, height);
        // The preview window follows the new mode only when a video fragment is attached.
        if (videoFragment != null) {
            videoFragment.setLiveWindowRatio(ratioMode);
        }
        seekToCurrent();
        ProjectData.getInstance().resetClipLinks();
    }

    private void loadRatioFromManager() {
        // Both settings are read fresh and both baselines are moved. The select calls below then
        // write the same values straight back to ProjectData.
        ratioMode = ProjectData.getInstance().getSelectedIndex();
        blurEnabled = ProjectData.getInstance().isEnabled();
        initialBlurEnabled = blurEnabled;
        initialRatioMode = ratioMode;
        if (ratioMode == 1) {
            selectRatio9v16();
        } else if (ratioMode == 0) {
            selectRatio16v9();
        } else if (ratioMode == -1) {
            selectFreeRatio();
        }
        if (blurEnabled) {
            selectBlurOption();
        } else {
            selectColorOption();
        }

    }

    private void persistBlurSetting() {
        ProjectData.getInstance().setEnabled(blurEnabled);
    }

    /**
     * With true, the resolution is computed from canvasWidth and canvasHeight. With false, it
     * comes from the first clip, and when there are no clips nothing is written at all, not even
     * the mode.
     */
    private void applyRatioSettings(boolean userInfo) {
        if (userInfo) {
            ProjectData.getInstance().setSelectedIndex(ratioMode);
            ProjectData.getInstance().setResolution(VideoUtil2.getVideoEditResolution(ratioMode, canvasWidth, canvasHeight));
            return;
        }
        if (ProjectData.getInstance().getClips() != null && ProjectData.getInstance().getClips().size() > 0) {
            int width = ProjectData.getInstance().getClips().get(0).getWidth();
            int height = ProjectData.getInstance().getClips().get(0).getHeight();
            ProjectData.getInstance().setSelectedIndex(ratioMode);
            ProjectData.getInstance().setResolution(VideoUtil2.getVideoEditResolution(ratioMode, width, height));
        }
    }

    /**
     * Highlights blur, dims colour and persists the current blurEnabled, so callers must set the
     * flag before calling it.
     */
    private void selectBlurOption() {
        blurTextView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_dedede));
        blurTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_blur_select, 0, 0);

        colorTextView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        colorTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_black, 0, 0);
        persistBlurSetting();
    }


    /**
     * Mirror of selectBlurOption. It likewise persists whatever blurEnabled holds at call time.
     */
    private void selectColorOption() {
        colorTextView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_dedede));
        colorTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_black_select, 0, 0);

        blurTextView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        blurTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_blur, 0, 0);
        persistBlurSetting();
    }

    /**
     * Sets mode -1 after restyling and stores it with the canvas-based resolution. The free option
     * is highlighted through the icon's background drawable, while the fixed ratios use top
     * compound drawables.
     */
    private void selectFreeRatio() {
        ratioFreeView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_dedede));
        freeIconView.setBackground(getResources().getDrawable(R.drawable.ve_bg_ratio_free_select));

        ratio16v9View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        ratio16v9View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_16v9, 0, 0);

        ratio9v16View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        ratio9v16View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_9v16, 0, 0);
        ratioMode = -1;
        applyRatioSettings(true);
    }

    /**
     * Sets mode 0, resets the free option to its plain background and stores a resolution derived
     * from the first clip.
     */
    private void selectRatio16v9() {
        ratio16v9View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_dedede));
        ratio16v9View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_16v9_select, 0, 0);

        ratio9v16View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        ratio9v16View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_9v16, 0, 0);
        ratioMode = 0;
        ratioFreeView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        freeIconView.setBackground(getResources().getDrawable(R.drawable.ve_bg_ratio_free));
        applyRatioSettings(false);
    }


    /**
     * Same steps as selectRatio16v9 with the two fixed options swapped, storing mode 1.
     */
    private void selectRatio9v16() {
        ratio9v16View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_dedede));
        ratio9v16View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_9v16_select, 0, 0);

        ratio16v9View.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        ratio16v9View.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ve_bg_ratio_16v9, 0, 0);
        ratioMode = 1;

        ratioFreeView.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_de_50_percent));
        freeIconView.setBackground(getResources().getDrawable(R.drawable.ve_bg_ratio_free));
        applyRatioSettings(false);
    }
}

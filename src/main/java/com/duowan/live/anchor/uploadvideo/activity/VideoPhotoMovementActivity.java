/*
 * Lets the user choose whether one photo clip of the current project stays still or moves between
 * a start region and an end region, preview that motion, and save the choice on the clip. onCreate
 * builds the views, wires the listeners, then initData loads the clip at the project's current
 * position. It sizes the cover image, which sets viewWidth and viewHeight, builds a one-clip
 * timeline and player, places the two draggable region views and adds the preview fragment. The
 * regions are held in pixels of the shown image and converted to and from 0..1 fractions with
 * viewWidth and viewHeight, so showCover must run before setupRects. The finish button writes the
 * mode and the fractional regions onto clipInfo and returns RESULT_OK; onDestroy releases the
 * player.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.fragment.HyVideoPreviewFragment;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnFragmentLoadFinishedListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoPlayAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.PhotoDrawRect;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.svkit.basic.utils.BitmapUtils;
import com.dallevex.svkit.edit.PlayerContext;
import com.dallevex.svkit.edit.SvTimeline;
import com.dallevex.svkit.edit.SvVideoClip;
import com.dallevex.svkit.edit.SvVideoTrack;

import app.feature.flags.FeatureFlags;
import app.player.TimelineTracker;
import app.util5.StatusBarUtil;
import app.video.util.ScreenUtil;
import app.video.util.TimelineUtil;
import app.video.util.VideoUtil2;
import imageloader.ImageLoader;

import java.util.ArrayList;

public class VideoPhotoMovementActivity extends PlayerTimelineActivity {

    public LinearLayout videoLayout;
    public RelativeLayout titleLayout;
    public ImageView backImg;
    public TextView noneText;
    public TextView moveText;
    public ImageView noneImg;
    public ImageView moveImg;
    public LinearLayout noneLayout;
    public LinearLayout moveLayout;
    public ImageView displayImg;
    public ImageView finishImg;
    public Button seekButton;
    public Button stopButton;
    /**
     * True while motion mode is selected. It decides whether the region views and the seek button
     * are visible, and whether finish saves the regions.
     */
    public boolean moveMode = false;

    /**
     * Pixel size of the displayed image, set by adjustPreviewSize. It is the base of every
     * pixel/fraction conversion and stays zero until showCover has run.
     */
    public int viewWidth;
    public int viewHeight;
    public PhotoDrawRect startRectView;
    public PhotoDrawRect endRectView;
    public ClipInfo clipInfo;
    /**
     * Start and end regions in pixels of the displayed image. setupRects sets them first, then the
     * region views' listeners replace them as the user drags.
     */
    public RectF startRect;
    public RectF endRect;

    public HyVideoPreviewFragment previewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves before any view is inflated, so none of the later setup runs without the global
        // context and base API.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }

        setContentView(R.layout.activity_video_photo_movement);
        StatusBarUtil.setTranslucent(this, true);

        initView();

        bindListeners();

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is moved into a local and the field nulled first. The timeline is unbound
        // before it is released, then the player is released and dropped from TimelineTracker
        // under the same hashCode key added in initData.
        PlayerContext player = playerContext;
        if (player != null) {
            playerContext = null;
            if (timeline != null) {
                player.unBind(timeline);
                releaseTimeline();
            }
            player.release(null);
            TimelineTracker.getInstance().removePlayerContext(player.hashCode());
        }
    }

    private void initView() {
        //状态栏高度适配
        titleLayout = (RelativeLayout) findViewById(R.id.ve_title_rl);
        StatusBarUtil.setTitleBarPadding(titleLayout);

        backImg = (ImageView) findViewById(R.id.ve_back_img);

        noneText = (TextView) findViewById(R.id.photo_none_tv);
        moveText = (TextView) findViewById(R.id.photo_move_tv);

        displayImg = (ImageView) findViewById(R.id.photoDisplay);

        noneImg = (ImageView) findViewById(R.id.photo_none_img);
        moveImg = (ImageView) findViewById(R.id.photo_move_img);

        videoLayout = (LinearLayout) findViewById(R.id.video_layout);
        noneLayout = (LinearLayout) findViewById(R.id.photo_none_ly);
        moveLayout = (LinearLayout) findViewById(R.id.photo_move_ly);

        finishImg = (ImageView) findViewById(R.id.photo_finish_img);

        seekButton = (Button) findViewById(R.id.photoSeekButton);
        stopButton = (Button) findViewById(R.id.photoStopButton);

        startRectView = (PhotoDrawRect) findViewById(R.id.areaStartDrawROI);
        endRectView = (PhotoDrawRect) findViewById(R.id.areaEndDrawROI);
    }

    private void bindListeners() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Applies motion mode value 2 with the current regions, in fractions, to the first clip.
        // It then rewinds to zero, shows the video area and plays; the seek button stays hidden
        // until resetPreview shows it again.
        seekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekButton.setVisibility(View.GONE);
                SvVideoClip videoClip = getFirstVideoClip(timeline);
                if (videoClip == null) {
                    return;
                }
                videoClip.setImageMotionMode(2);
                videoClip.setImageMotionROI(normalizeRect(startRect), normalizeRect(endRect));

                previewFragment.seekTimeline(0);
                videoLayout.setVisibility(View.VISIBLE);
                previewFragment.playVideo();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPreview();
            }
        });

        // Choosing no motion also stops any running preview, so the video area does not keep
        // playing a motion that will not be saved.
        noneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoveMode(false);
                resetPreview();
            }
        });

        moveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the motion option is ignored, so setMoveMode does not run again
                // while motion mode is already on.
                if (moveMode) {
                    return;
                }
                setMoveMode(true);
            }
        });

        finishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no clip loaded the tap does nothing and the activity stays open.
                if (clipInfo == null) {
                    return;
                }
                clipInfo.setOpenPhotoMove(moveMode);
                // Regions are stored as fractions so they do not depend on this screen's size; for
                // example, a left edge of 270 on a viewWidth of 1080 is saved as 0.25. Outside
                // motion mode, or with a region missing, both regions are cleared to null.
                if (moveMode && startRect != null && endRect != null) {
                    RectF normalStartROI = normalizeRect(startRect);
                    RectF normalEndROI = normalizeRect(endRect);
                    clipInfo.setNormalStartROI(normalStartROI);
                    clipInfo.setNormalEndROI(normalEndROI);
                } else {
                    clipInfo.setNormalStartROI(null);
                    clipInfo.setNormalEndROI(null);
                }
                // The result intent carries no extras; the saved state is what was written onto
                // clipInfo, the object taken from ProjectData's clip list.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        ArrayList<ClipInfo> clips = ProjectData.getInstance().getClips();
        int index = ProjectData.getInstance().getPosition();
        // An index outside the clip list returns with the activity still open and no timeline,
        // while a null clip closes the activity.
        if (index < 0 || index >= clips.size()) {
            return;
        }
        ClipInfo clip = clips.get(index);
        if (clip == null) {
            VideoPhotoMovementActivity.this.finish();
            return;
        }
        clipInfo = clip;

        // An empty file path stops setup here, before any player or timeline is created.
        if (!showCover(clip.getFilePath())) {
            return;
        }

        playerContext = new PlayerContext(ArkValue.gContext);
        TimelineTracker.getInstance().addPlayerContext(playerContext.hashCode(), "VideoPhotoMovement");
        timeline = TimelineUtil.createSingleClipTimeline(playerContext, clip, true);
        if (timeline == null) {
            return;
        }

        setupRects();
        initPreviewFragment();

        // Runs last so setRectsVisible can lay out the views from the regions setupRects has just
        // filled.
        setMoveMode(clip.isOpenPhotoMove());
    }

    private void initPreviewFragment() {
        previewFragment = new HyVideoPreviewFragment();
        // Once the fragment has loaded, it seeks to its current time so a frame is shown before
        // play is pressed.
        previewFragment.setFragmentLoadFinisedListener(new OnFragmentLoadFinishedListener() {
            @Override
            public void onLoadFinished() {
                previewFragment.seekCurrentTime();
            }
        });
        previewFragment.setTimeline(timeline,playerContext);
        previewFragment.setVideoPlayListener(new VideoPlayAdapter() {
            @Override
            public void onPlayEOF() {
                //播放完成重新播放
                previewFragment.seekTimeline(0);
            }
        });
        Bundle bundle = new Bundle();
        // The project's selected index is passed to the fragment under the "ratio" key.
        bundle.putInt("ratio", ProjectData.getInstance().getSelectedIndex());
        previewFragment.setArguments(bundle);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.spaceLayout, previewFragment).commit();
        ft.show(previewFragment);
    }

    public final void setupRects() {
        SvVideoClip videoClip = getFirstVideoClip(timeline);
        if (videoClip == null) {
            return;
        }

        // The clip's stored regions are scaled to pixels of the displayed image, which needs
        // viewWidth and viewHeight already set by showCover.
        RectF start = videoClip.getStartRioRectF();
        RectF end = videoClip.getEndRioRectF();
        RectF startScale = toPixelRect(start);
        RectF endScale = toPixelRect(end);
        startRect = startScale;
        endRect = endScale;

        //设置截屏区域大小
        RectF rectF = new RectF();
        videoClip.getCutRectF(rectF);
        int w = videoClip.getSrcWidth();
        int h = videoClip.getSrcHeight();
        // Aspect of the cut area in source pixels; for example, w 1920, h 1080 and a cut rect 0.5
        // wide and 1 high give 960/1080, about 0.89. Both region views get this ratio and the
        // displayed image's bounds.
        float aspect = (w * rectF.width()) / (h * rectF.height());

        startRectView.setCurMakeRatio(aspect);
        startRectView.setDrawBounds(viewWidth, viewHeight);
        String startStr = getResources().getString(R.string.ve_start_rect);
        startRectView.setLabel(startStr, 2001);
        layoutRect(startRectView, startScale);
        // Each listener keeps the matching pixel region in step with the view, and this is what
        // seek and finish read.
        startRectView.setOnDrawRectListener(new PhotoDrawRect.OnDrawRectListener() {
            @Override
            public void onRectChanged(RectF rectF) {
                startRect = rectF;
            }
        });

        endRectView.setCurMakeRatio(aspect);
        endRectView.setDrawBounds(viewWidth, viewHeight);
        String endStr = getResources().getString(R.string.ve_end_rect);
        endRectView.setLabel(endStr, 2001);
        layoutRect(endRectView, endScale);
        endRectView.setOnDrawRectListener(new PhotoDrawRect.OnDrawRectListener() {
            @Override
            public void onRectChanged(RectF rectF) {
                endRect = rectF;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        // On a press inside both region views, when the end view fully covers the start view, only
        // the start view stays enabled so the smaller one can still be dragged. The event always
        // goes on to the normal dispatch below.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //两个框重合时，只允许开始框接收触摸事件
                boolean insideStart = isTouchInside(startRectView, x, y);
                boolean insideEnd = isTouchInside(endRectView, x, y);
                if (insideStart && insideEnd && containsView(endRectView, startRectView)) {
                    startRectView.setEnable(true);
                    endRectView.setEnable(false);
                } else {
                    startRectView.setEnable(true);
                    endRectView.setEnable(true);
                }

                break;
            case MotionEvent.ACTION_UP:
                //两个都可以接收触摸事件
                startRectView.setEnable(true);
                endRectView.setEnable(true);
                break;
            default:
        }

        return super.dispatchTouchEvent(event);
    }

    private void showExitDialog() {
        new LiveAlert.LiveAlertBuilder(this)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.ve_cancel_title)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_exit)
                .setCancelable(true)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the exit button closes the activity, and nothing is written to the
                        // clip; cancel or a dismiss leaves the screen as it was.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Returns null when there is no timeline or no video track; index 0 is used because the
     * timeline is built from a single clip.
     */
    public final SvVideoClip getFirstVideoClip(SvTimeline timeline) {
        if (timeline == null) {
            return null;
        }
        SvVideoTrack videoTrack = timeline.getVideoTrack();
        if (videoTrack != null) {
            return videoTrack.getClipAtIndex(0);
        }
        return null;
    }

    /**
     * Syncs the two option labels and icons with the mode, then shows or hides the region views
     * through setRectsVisible.
     */
    public final void setMoveMode(boolean b) {
        moveMode = b;

        noneText.setSelected(!moveMode);
        noneImg.setImageResource(moveMode ? R.drawable.ve_move_none : R.drawable.ve_move_none_select);
        moveImg.setImageResource(moveMode ? R.drawable.ve_move_move_select : R.drawable.ve_move_move);
        moveText.setSelected(moveMode);

        setRectsVisible(moveMode);
    }

    /**
     * Divides by the displayed image size; for example, (108, 192, 540, 960) on a 1080×1920 image
     * becomes (0.1, 0.1, 0.5, 0.5). toPixelRect below is the inverse.
     */
    public final RectF normalizeRect(RectF rectF) {
        return new RectF(rectF.left / viewWidth, rectF.top / viewHeight, rectF.right / viewWidth, rectF.bottom / viewHeight);
    }

    public final RectF toPixelRect(RectF rectF) {
        return new RectF(rectF.left * viewWidth, rectF.top * viewHeight, rectF.right * viewWidth, rectF.bottom * viewHeight);
    }

    public final void resetPreview() {
        // The null check covers the case where initData returned before the fragment was created.
        if (previewFragment != null) {
            previewFragment.stopEngine();
            previewFragment.updateTime(0);
            previewFragment.seekTimeline(0);
        }
        // The seek button comes back only in motion mode, so a still clip cannot be previewed with
        // motion.
        seekButton.setVisibility(moveMode ? View.VISIBLE : View.GONE);
        videoLayout.setVisibility(View.GONE);
    }

    public final void adjustPreviewSize(String imagePath) {
        int width = ScreenUtil.getScreenWidth(this);
        int height = ScreenUtil.getScreenHeight(this);
        int dpTotal = DisplayUtil.dpToPx(310.0F);
        Point size = BitmapUtils.getBitmapSize(imagePath);

        ViewGroup.LayoutParams lp = displayImg.getLayoutParams();
        // For a 90 or 270 degree rotation the stored width and height are swapped so the aspect
        // matches the image as shown.
        if (VideoUtil2.getImageRotation(imagePath) == 90 || VideoUtil2.getImageRotation(imagePath) == 270) {
            int temp = size.x;
            size.x = size.y;
            size.y = temp;
        }
        float aspect = size.x / (size.y * 1.0f); //1. height < width则横向铺满
        // Wide or square images take the full screen width, with the height rounded half up; for
        // example, 4000×3000 on a 1080-wide screen gives aspect 1.333 and height floor(810 + 0.5)
        // = 810. Tall images take the screen height less 310dp and the status bar, and the width
        // is scaled from that.
        if (aspect >= 1.0f) {
            lp.width = width;
            lp.height = (int) Math.floor(lp.width / aspect + 0.5);
        } else {
            int adjHeight = height - dpTotal - ScreenUtil.getStatusBarHeight(this);
            lp.width = (int) Math.floor(adjHeight * aspect + 0.5);
            lp.height = adjHeight;
        }
        viewWidth = lp.width;
        viewHeight = lp.height;
        displayImg.setLayoutParams(lp);
    }

    public final boolean showCover(final String frame) {
        // An empty path returns false so initData stops; otherwise the view is sized first, then
        // the image loads with a placeholder.
        if (frame.isEmpty()) {
            return false;
        }
        adjustPreviewSize(frame);
        ImageLoader.loadImage(displayImg, frame, R.drawable.ve_no_cover);
        return true;
    }

    public final void layoutRect(PhotoDrawRect rect, RectF rectF) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rect.getLayoutParams();
        // Each edge is rounded half up with floor(x + 0.5) to set the view's size and its left and
        // top margins inside its RelativeLayout parent.
        params.width = (int) (Math.floor(rectF.right - rectF.left + 0.5));
        params.height = (int) (Math.floor(rectF.bottom - rectF.top + 0.5));
        params.leftMargin = (int) (Math.floor(rectF.left + 0.5));
        params.topMargin = (int) (Math.floor(rectF.top + 0.5));
        rect.setLayoutParams(params);
    }

    public final void setRectsVisible(boolean show) {
        startRectView.setVisibility(show ? View.VISIBLE : View.GONE);
        endRectView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The seek button follows the same visibility as the regions.
        seekButton.setVisibility(show ? View.VISIBLE : View.GONE);

        // Re-laying the views from the current pixel regions keeps the user's edits after
        // switching modes off and on.
        if (moveMode && startRect != null && endRect != null) {
            layoutRect(startRectView, startRect);
            layoutRect(endRectView, endRect);
        }
    }

    public final boolean isTouchInside(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        // Bounds are inclusive on all four sides and measured from the view's on-screen position.
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    public final boolean containsView(View bg, View objchild) {
        if (bg == null || objchild == null) {
            return false;
        }

        // Compares layout edges in the parent, so this is true when objchild lies within bg, with
        // touching edges counted as inside.
        return bg.getLeft() <= objchild.getLeft()
                && bg.getRight() >= objchild.getRight()
                && bg.getBottom() >= objchild.getBottom()
                && bg.getTop() <= objchild.getTop();
    }
}

/*
 * Implements a two-handle range selector over a track: dragging the left or right field changes
 * that field's width, and the space between them is the selected range. Widths of the handle, both
 * fields and the container are measured once before the first draw and kept in fields that the
 * touch code updates and clamps. After each applied drag, dispatchProgress converts the field
 * widths into left and right positions scaled to maxProgress and reports them with their
 * difference to the listener. setSeekBg loads a background image behind the track and shows a
 * loading or failure text meanwhile.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.utils.DensityUtil;
import com.dallevex.live.utils.image.ImageLoaderListener;

import app.video.util.ScreenUtil;

import image.ImageLoader;

public class SeekProgress extends RelativeLayout implements View.OnTouchListener {

    public final String TAG = SeekProgress.class.getSimpleName();
    public LinearLayout leftField, rightField;
    public View progressView;
    public ImageView leftSeek, rightSeek, seekBg;
    public LinearLayout seekLayout;
    public TextView loadingText;

    /**
     * Raw screen x where each handle's drag was last applied; every move is measured from it.
     */
    public int lastLeftX, lastRightX;
    /**
     * Pixel widths: edgeWidth is the handle image, leftWidth and rightWidth the two fields,
     * trackWidth the container minus one handle on each side.
     */
    public int containerWidth, edgeWidth, leftWidth, rightWidth, trackWidth;

    public int maxProgress = 1000;
    /**
     * Used as a pixel gap the two fields must leave between them when clamped.
     */
    public int minProgress = 0;

    public SeekProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SeekProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public int getMinProgress() {
        return minProgress;
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.upload_video_seek_progress, this, true);
        leftField = findViewById(R.id.ll_field_left);
        leftSeek = findViewById(R.id.iv_left_seek);
        rightField = findViewById(R.id.ll_field_right);
        rightSeek = findViewById(R.id.iv_right_seek);
        progressView = findViewById(R.id.v_field_progress);
        seekLayout = findViewById(R.id.ll_seek);
        seekBg = findViewById(R.id.iv_seek_bg);
        loadingText = findViewById(R.id.tv_bg_loading);
        leftField.setOnTouchListener(this);
        rightField.setOnTouchListener(this);

        rightField.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the measurement runs only on the first pre-draw; returning
                // false cancels that one drawing pass.
                rightField.getViewTreeObserver().removeOnPreDrawListener(this);
                edgeWidth = leftSeek.getWidth();
                leftWidth = leftField.getWidth();
                rightWidth = rightField.getWidth();
                containerWidth = seekLayout.getWidth();
                trackWidth = containerWidth - edgeWidth * 2;
                return false;
            }
        });

    }

    public final void dispatchProgress() {
        //计算进度
        int left = leftWidth - edgeWidth;
        // A field width includes its handle, so subtracting edgeWidth gives the offset into the
        // track; the right position is measured from the track start.
        int right = trackWidth - (rightWidth - edgeWidth);
        //屏幕宽度减去左右边缘宽度乘以2,再减去20的间距
        int screenWidth = ScreenUtil.getScreenWidth(ArkValue.gContext);
        // Whenever a screen width is known, maxProgress is recomputed here, so a value from
        // setMaxProgress only holds when the width is 0 or less.
        if (screenWidth > 0){
            maxProgress = screenWidth - (edgeWidth * 2) - DensityUtil.dip2px(ArkValue.gContext, 20.0F);
        }
        // Example: container 1000 and handle 40 give track 920; with leftWidth 40 and rightWidth
        // 140, left is 0 and right 820. On a 1080 pixel screen where 20 dp is 60 pixels,
        // maxProgress is 940, ratio about 1.022, and right becomes 837 because the compound
        // assignment truncates to int.
        float ratio = maxProgress * 1f / trackWidth;//应该达到的比例
        left *= ratio;
        right *= ratio;
        int diff = right - left;
        if (progressListener != null) {
            progressListener.onProgressChanged(left, right, diff, maxProgress);
        }
    }

    public final boolean onLeftTouch(MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastLeftX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int movePX = x - lastLeftX;
                // Moves of 3 pixels or less are ignored and lastLeftX stays put, so slow drags
                // still add up until they pass the threshold.
                if (Math.abs(movePX) > 3) {
                    int targetWidth = leftWidth + movePX;
                    int maxLeftWith = getMaxLeftWith();
                    // Clamped between one handle width and the room left by the right field;
                    // example: container 1000, minProgress 0 and rightWidth 140 allow at most 860.
                    if (targetWidth < edgeWidth) {
                        targetWidth = edgeWidth;
                    } else if (targetWidth > maxLeftWith) {
                        targetWidth = maxLeftWith;
                    }
                    leftWidth = targetWidth;
                    leftField.getLayoutParams().width = leftWidth;
                    // Setting the same params object again makes the layout measure the field with
                    // its new width.
                    leftField.setLayoutParams(leftField.getLayoutParams());
                    lastLeftX = x;
                    dispatchProgress();
                }
                break;
        }
        // Returns true for every action so this field keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.ll_field_left) {
            return onLeftTouch(event);
        }
        if (id == R.id.ll_field_right) {
            return onRightTouch(event);
        }
        return false;
    }

    /**
     * Room for the right field: the container minus the left field and the minProgress gap.
     */
    private int getMaxRithtWith() {
        return containerWidth - minProgress - leftWidth;
    }

    private int getMaxLeftWith() {
        return containerWidth - minProgress - rightWidth;
    }

    public final boolean onRightTouch(MotionEvent event) {
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRightX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int movePX = x - lastRightX;
                if (Math.abs(movePX) > 3) {
                    // The right field grows leftward, so a drag to the right (positive movePX)
                    // shrinks it.
                    int targetWidth = rightWidth - movePX;
                    int right = getMaxRithtWith();
                    if (targetWidth < edgeWidth) {
                        targetWidth = edgeWidth;
                    } else if (targetWidth > right) {
                        targetWidth = right;
                    }
                    rightWidth = targetWidth;
                    rightField.getLayoutParams().width = rightWidth;
                    rightField.setLayoutParams(rightField.getLayoutParams());
                    lastRightX = x;
                    dispatchProgress();
                }
                break;
        }
        return true;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setSeekBg(String seekBg) {
        loadingText.setVisibility(VISIBLE);
        loadingText.setText(R.string.ve_loading);
        // The parameter is the image source and shadows the field; this.seekBg is the ImageView
        // that receives it.
        ImageLoader.displayImage(this.seekBg, seekBg, 5, new ImageLoaderListener() {
            @Override
            public void onLoadSuccess(Object o) {
                loadingText.setVisibility(GONE);
            }

            @Override
            public void onFail() {
                // On failure the text stays visible and switches to the fail message.
                loadingText.setText(R.string.ve_fail_load);
            }
        });
    }

    public SeekProgressListener progressListener;

    /**
     * Called from dispatchProgress after every applied drag; while null, nothing is reported.
     */
    public void setSeekProgressListener(SeekProgressListener listener) {
        progressListener = listener;
    }

    public interface SeekProgressListener {
        /**
         * 回调左，右，差值
         * @param left
         * @param right
         * @param diff
         * @param maxProgress
         */
        void onProgressChanged(int left, int right, int diff, int maxProgress);
    }
}

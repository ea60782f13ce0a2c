/*
 * An image view that turns touches into playback commands for a weakly held IPlayPause: a short
 * tap plays, a horizontal drag seeks by a fraction of the screen width, and any other release or a
 * cancel pauses through onPause3. onTouchEvent routes DOWN, MOVE, UP and CANCEL into shared state
 * (lastX, isClick, downTime) that handleMove and handleRelease read. If the callback has been
 * collected, each handler returns without acting.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

import app.util5.ScreenUtils;

public class VideoPlayPauseView extends AppCompatImageView {

    /**
     * threshold is the smallest pixel movement counted as a drag. screenWidth starts at 1, is
     * replaced in init, and is the divisor for seek fractions.
     */
    public int lastX,threshold = 10, screenWidth = 1;
    public boolean isClick;
    /**
     * A release within clickTimeout milliseconds of DOWN, with no accepted move, counts as a tap.
     */
    public long clickTimeout = 400, downTime;

    public WeakReference<IPlayPause> pauseRef;

    public VideoPlayPauseView(Context context) {
        super(context);
        init(context, null);
    }

    public VideoPlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VideoPlayPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs){
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture from the parent until UP, CANCEL or another non-move action
                // releases it.
                getParent().requestDisallowInterceptTouchEvent(true);

                lastX = x;
                isClick = true;
                downTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(x);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                handleRelease(x);
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                cancelTouch();
                break;
        }
        return true;
    }

    public void setIPlayPause(IPlayPause pause) {
        pauseRef = new WeakReference<>(pause);
    }

    private void cancelTouch() {
        if(null == pauseRef){
            return ;
        }
        IPlayPause pause = pauseRef.get();
        if (null == pause) {
            return;
        }

        pause.onPause3();
    }

    public final void handleMove(int x){
        int slide = x - lastX;
        // Moves under threshold return before lastX changes, so they add up until one passes it.
        if(Math.abs(slide) < threshold){
            return ;
        }
        isClick = false;
        lastX = x;
        // For example, a 54-pixel move on a 1080-pixel screen seeks by 0.05. Only the upper bound
        // is capped at 1, so leftward moves pass negative fractions.
        float percent = slide* 1.0f / screenWidth;

        if(percent > 1){
            percent = 1;
        }

        if(null == pauseRef){
            return ;
        }
        IPlayPause pause = pauseRef.get();
        if (null == pause) {
            return;
        }

        pause.onSeek(percent);
    }

    public final void handleRelease(int x){
        if(null == pauseRef){
            return ;
        }
        IPlayPause pause = pauseRef.get();
        if (null == pause) {
            return;
        }

        if(System.currentTimeMillis() - downTime < clickTimeout && isClick){
            pause.onPlay();
        }else {
            pause.onPause3();
        }
    }

    public interface IPlayPause {

        void onPause3();

        void onPlay();

        void onSeek(float percentOffset);
        
    }
}

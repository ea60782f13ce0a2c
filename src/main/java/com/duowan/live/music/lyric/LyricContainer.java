/*
 * Shows one lyric line at a time as two copies of the same text, where the highlighted copy widens
 * as the track plays, giving a karaoke sweep. loadMusic decodes the lyric file, stores the track
 * length and shows the first line. onPosition runs each time the track reports a position. It
 * widens the highlight between the current line's start time and its end time, or moves on to the
 * next line once that end is passed. loadMusic must run before onPosition or showLine, because
 * both read lyric.
 */
package com.duowan.live.music.lyric;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.MusicData;
import com.duowan.live.music.MusicTrack;

import java.io.File;

import math.MathUtils2;
import app.menu2.MusicUtil;
import util.SafeLists;

public class LyricContainer extends BaseViewContainer implements MusicTrack.Listener {
    public TextView normalText, highLightText;
    public CodecWrapper lyric = null;
    public int lineIndex = 0;
    public int highLightWidth = 0;
    public long duration = 0;

    public LyricContainer(Context context) {
        super(context);
    }

    public LyricContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SignalPresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_lyric_container, this, true);
        normalText = findViewById(R.id.tv_normal);
        highLightText = findViewById(R.id.tv_high_light);
    }

    @Override
    public void onDestroy() {

    }

    public void loadMusic(MusicData data) {
        if (data == null) {
            return;
        }

        setText("");

        // Kept as the end time of the last line, which has no following line to take its end from.
        duration = data.durtion;

        lyric = DecoderMessage.decode(new File(MusicUtil.getLyricPath(data)));
        showLine(0);

    }

    public void setText(String text) {
        normalText.setText(text);
        highLightText.setText(text);
    }

    public final void showLine(int index) {
        if (index >= lyric.lines.size()) {
            return;
        }

        lineIndex = index;
        // Full pixel width of the line's text, which the highlight reaches when the line ends.
        highLightWidth = measureTextWidth(SafeLists.get(lyric.lines, index, null).text);
        // Collapsing the highlight to zero width makes each new line start unhighlighted.
        highLightText.getLayoutParams().width = 0;
        highLightText.setLayoutParams(highLightText.getLayoutParams());

        setText(SafeLists.get(lyric.lines, lineIndex, null).text);
    }


    public final long getLineStartTime() {
        return lineIndex < lyric.lines.size() ? SafeLists.get(lyric.lines, lineIndex, null).startTime : 0;
    }

    public final long getLineEndTime() {
        // A line ends where the next one starts, so there is no end time to compute separately.
        return lineIndex + 1 < lyric.lines.size() ? SafeLists.get(lyric.lines, lineIndex + 1, null).startTime : duration;
    }

    public final int measureTextWidth(String text) {
        Rect bounds = new Rect();
        highLightText.getPaint().getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }


    @Override
    public void onPosition(final long position) {
        // post queues the update on this view's message queue, so the layout changes run on the UI
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (lineIndex >= lyric.lines.size()) {
                    return;
                }

                long lineStart = getLineStartTime();
                long lineEnd = getLineEndTime();
                if (lineStart <= position && position < lineEnd) {
                    // Widen the highlighted copy in proportion to the elapsed part of the line.
                    highLightText.getLayoutParams().width = (int) ((position - lineStart) * highLightWidth / MathUtils2.coerceAtLeast(lineEnd - lineStart, 1L));
                    highLightText.setLayoutParams(highLightText.getLayoutParams());
                } else if (position >= lineEnd) {
                    // Past the last line, showLine returns without change, so the final line stays
                    // as it is.
                    showLine(lineIndex + 1);
                }
            }
        });
    }

}

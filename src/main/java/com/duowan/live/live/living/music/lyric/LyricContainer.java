package com.duowan.live.live.living.music.lyric;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.music.MusicData;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;

import java.io.File;

/**
 * 展示歌词内容
 */
public class LyricContainer extends BaseViewContainer implements MusicTrack.Listener{

    private TextView mTvNormal;
    private TextView mTvHighLight;

    private Lyric mLyric = null;
    private int mCurrIndex = 0;
    private int mTextWidth = 0;
    /**
     * Used as the end time of the last line.
     */
    private long mMp3Durtion = 0;

    public LyricContainer(Context context) {
        super(context);
    }

    public LyricContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyricContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init()
    {
        UIUtils.inflate(getContext(), R.layout.lyric_container, this, true);
        mTvNormal = (TextView) findViewById(R.id.tv_normal);
        mTvHighLight = (TextView) findViewById(R.id.tv_high_light);
    }
    @Override
    protected void onDestroy() {}

    public void setText(String text)
    {
        mTvNormal.setText(text);
        mTvHighLight.setText(text);
    }

    public void start(MusicData musicData){
        if( musicData != null ) {
            mMp3Durtion = musicData.durtion;
            // 获取歌词文件路径
            mLyric = LyricUtils.parseLyric(new File(MusicUtil.getLrcFilePath(musicData)));
            goLine(0);
        }
    }

    /**
     * @param index 跳转歌词的 index
     */
    private void goLine(int index) {
        // 判断当前 index 是否小于歌词总行数
        if (index < mLyric.sentenceList.size()) {
            mCurrIndex = index;
            mTextWidth = getTextWidth(mLyric.sentenceList.get(mCurrIndex).content);
            // Resets the highlight to zero width so each new line starts unlit.
            mTvHighLight.getLayoutParams().width = 0;
            mTvHighLight.setLayoutParams(mTvHighLight.getLayoutParams());
            // 设置当前要显示的歌词
            setText(mLyric.sentenceList.get(mCurrIndex).content);
        }
    }

    /**
     * @return 下一句开始时间
     */
    private long nextFromTime(){
        // For the last line there is no next start, so the track duration ends it.
        return mCurrIndex + 1 < mLyric.sentenceList.size() ?  mLyric.sentenceList.get(mCurrIndex + 1).fromTime : mMp3Durtion;
    }

    /**
     * @return 当前句开始时间
     */
    private long currentFromTime(){
        // Returns 0 when the index is past the end of the lyric list.
        return mCurrIndex < mLyric.sentenceList.size() ? mLyric.sentenceList.get(mCurrIndex).fromTime : 0;
    }

    /**
     * @param text 文本
     * @return 返回文本的宽度
     */
    private int getTextWidth(String text) {
        // 返回包围整个字符串的最小的一个 Rect 区域
        Rect bounds = new Rect();
        Paint paint = mTvHighLight.getPaint();
        // Measures the painted glyph bounds in pixels with the highlight view's paint; this width
        // is the target for a fully lit line.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final long ts) {
        BaseApp.runAsync(new Runnable()
        {
            @Override
            public void run()
            {
                // 判断当前歌词的索引是否小于歌词的行数，如果是，才往下执行，否则不执行
                if (mCurrIndex < mLyric.sentenceList.size()) {
                    long currentFromTime = currentFromTime();

                    long nextFromTime = nextFromTime();

                    // Example: a line starts at 1000, the next at 3000, the text width is 200 and
                    // ts is 2000, giving (1000*200)/2000 = 100. The multiplication is done in long
                    // before dividing. A ts earlier than the line's start changes nothing. Each
                    // update advances at most one line, and past the last line goLine does
                    // nothing.
                    if (currentFromTime <= ts && ts < nextFromTime) {
                        mTvHighLight.getLayoutParams().width = (int) ((ts - currentFromTime) * mTextWidth / (nextFromTime - currentFromTime));
                        mTvHighLight.setLayoutParams(mTvHighLight.getLayoutParams());
                    } else if (ts >= nextFromTime) {
                        // 表示当前播放的时间超过下一句歌词的时间，歌词自动往下翻
                        goLine(mCurrIndex + 1);
                    }
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter()
    {
        return null;
    }
}

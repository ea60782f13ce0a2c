/*
 * Shows a draggable floating music player over the live room and drives a queue of tracks whose
 * head is the one playing. play() stores the caller's list, and start() shows the head's title and
 * lyrics, marks it Playing, pushes the volume settings and posts StartMusic. onMusicEnd() then
 * drops or keeps the head depending on the reported result, and may start the next one. Two flags
 * are kept apart: mIsPlaying says a track has started and not yet ended, while mIsPlay only
 * mirrors the play/pause button and its animation. Volume, pause, resume and stop requests leave
 * the view as events sent through ArkUtils.send, and MusicPresenter is used for replay and for
 * removing tracks.
 */
package com.duowan.live.live.living.music;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.ArkToast;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.ILivingPresenter;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.music.lyric.LyricContainer;
import com.duowan.live.live.living.settingboard.LandVolumeFragment;
import com.duowan.live.live.living.settingboard.PortVolumeFragment;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.Report;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicContainer extends BaseViewContainer<MusicPresenter> implements View.OnClickListener {

    /**
     * Button state: true shows the pause icon and runs the animation; it is changed only through
     * adjustPlayOrPauseUI.
     */
    private boolean mIsPlay = true;
    private ImageView mIvPlayAnim;

    private LinearLayout mLlTitle;
    private TextView mTvTitle;
    private TextView mTvAuthor;

    private Button mBtnPlayPause;
    private Button mBtnVolume;
    private Button mBtnClose;
    private LyricContainer mLyricContainer;

    /**
     * The same list object the caller passed to play(), not a copy; index 0 is the current track,
     * and entries are removed from and cleared in this very list.
     */
    private List<MusicData> mMusicDatas = null;
    private boolean mIsPlaying = false;

    private MusicListFragment mMusicListFragment = null;
    /**
     * Held weakly and null until setLivingPresenter is called; without it the portrait volume
     * panel is used and both music volumes fall back to 100.
     */
    private WeakReference<ILivingPresenter> mLivingPresenter;
    /**
     * When set and still alive, it takes over the volume button from the built-in panels.
     */
    private WeakReference<IMusicView> mMusicView;

    private AudioManager audioMgr = null;
    /**
     * Filled by audioManager() on its first call, so it is read only after that call.
     */
    private int mMaxVol = 0;

    public MusicContainer(Context context) {
        super(context);
    }

    public MusicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Binds the views and starts in the playing look, with the pause icon and the running
     * animation, even before any track is given.
     */
    @Override
    protected void init() {
        UIUtils.inflate(getContext(), R.layout.living_music_container, this, true);
        mIvPlayAnim = (ImageView) findViewById(R.id.iv_play_anim);

        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvAuthor = (TextView) findViewById(R.id.tv_author);

        mBtnPlayPause = (Button) findViewById(R.id.btn_play_pause);
        mBtnVolume = (Button) findViewById(R.id.btn_volume);
        mBtnPlayPause.setOnClickListener(this);
        mBtnVolume.setOnClickListener(this);

        mBtnClose = (Button) findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mLyricContainer = (LyricContainer) findViewById(R.id.lyric_container);

        // Returning true consumes touches on the main area so they do not fall through to views
        // under the floating player; dragging still works because dispatchTouchEvent sees each
        // event first.
        findViewById(R.id.ll_main).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });

        adjustPlayOrPauseUI(true);
    }

    public void setLivingPresenter(ILivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    public void setMusicView(IMusicView musicView) {
        mMusicView = new WeakReference<>(musicView);
    }

    /** True from a track's start until its end is reported. */
    public boolean isPlaying() {
        return mIsPlaying;
    }

    /** Closes the player as its close button does. */
    public void close() {
        onClose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play_pause:
                onPlayOrPause();
                break;
            case R.id.btn_volume:
                // The screen that set itself as music view picks the volume panel.
                if (mMusicView != null && mMusicView.get() != null) {
                    mMusicView.get().onBtnVolume(mLivingPresenter != null && mLivingPresenter.get().getLiveConfig().getLivingParams().getLandscape());
                    break;
                }
                // Without a presenter, or in portrait, the portrait panel opens and may get a null
                // presenter; the landscape branch runs only when a presenter is set.
                if (mLivingPresenter == null || !mLivingPresenter.get().getLiveConfig().getLivingParams().getLandscape()) {
                    PortVolumeFragment livingFragment = PortVolumeFragment.getInstance(getFragmentManager());
                    livingFragment.setLivingPresenter(mLivingPresenter != null ? mLivingPresenter.get() : null);
                    livingFragment.show(getFragmentManager());
                } else {
                    LandVolumeFragment livingFragment = LandVolumeFragment.getInstance(getFragmentManager());
                    livingFragment.setLivingPresenter(mLivingPresenter.get());
                    livingFragment.show(getFragmentManager());
                }
                break;
            case R.id.btn_close:
                Report.event("Click/Live2/TurnOffMusic", "点击/直播间/关闭音乐");
                onClose();
                break;
        }
    }

    /**
     * If a track is already running, the new list is only stored and StopMusic is posted; nothing
     * starts here, and if a RESULT_OK end is later reported, onMusicEnd starts the head of this
     * new list. Otherwise the head starts at once, and an empty or null list does nothing.
     */
    public void play(List<MusicData> musicDatas) {
        mMusicDatas = musicDatas;
        if (mIsPlaying) {
            ArkUtils.send(new LiveEvent.StopMusic());

        } else {
            //直接从头开始播放
            if (!FP.empty(mMusicDatas)) {
                start(mMusicDatas.get(0));
            }
        }

    }

    /**
     * Pause and resume act only when given the very object at the head of the queue (reference
     * comparison), and both just toggle through onPlayOrPause, so which way they go depends on the
     * current button state.
     */
    public void pause(MusicData musicData) {
        if (!FP.empty(mMusicDatas) && musicData == mMusicDatas.get(0)) {
            onPlayOrPause();
        }
    }

    public void resume(MusicData musicData) {
        if (!FP.empty(mMusicDatas) && musicData == mMusicDatas.get(0)) {
            onPlayOrPause();
        }
    }

    /**
     * Clears mIsPlaying first, so getPlayingMusic returns null from here on unless start() runs
     * again.
     */
    public void onMusicEnd(String filePath, MusicTrack.PlayResult playResult) {
        mIsPlaying = false;
        if (!FP.empty(mMusicDatas)) {
            switch (playResult) {
                // The head is dropped only if its file path matches the ended file, and whatever
                // is then at the head is started. Example: queue [A, B] with A's path reported
                // sets A back to WaitPlay, removes it and starts B; with [A] alone the over text
                // is shown. If the path does not match, the current head is started again.
                case RESULT_OK:
                    if (mMusicDatas.get(0).equals(filePath)) {
                        mMusicDatas.get(0).status = MusicData.Status.WaitPlay;
                        mMusicDatas.remove(0);
                        mLyricContainer.setText("");
                        adjustPlayOrPauseUI(false);
                    }
                    if (!FP.empty(mMusicDatas)) {
                        start(mMusicDatas.get(0));
                    } else {
                        mLyricContainer.setText(getResources().getString(R.string.music_is_over));
                    }
                    break;
                // A file that cannot be opened is also removed through the presenter, but the next
                // track is not started; it is only handed to setLastMusicData.
                case OPEN_FILE_ERROR:
                    ArkToast.show(R.string.open_mp3_file_fail);
                    if (mMusicDatas.get(0).equals(filePath)) {
                        mBasePresenter.removeMusic(mMusicDatas.get(0));
                        mMusicDatas.get(0).status = MusicData.Status.WaitPlay;
                        mMusicDatas.remove(0);
                        mLyricContainer.setText("");
                        adjustPlayOrPauseUI(false);
                    }
                    if (!FP.empty(mMusicDatas)) {
                        mBasePresenter.setLastMusicData(mMusicDatas.get(0));
                    } else {
                        mLyricContainer.setText(getResources().getString(R.string.music_is_over));
                    }
                    break;
                // Decoder and empty-name failures keep the head in the queue, reset it to WaitPlay
                // and switch the button to play, so a later press goes to the presenter's replay.
                case DECODER_ERROR:
                    ArkToast.show(R.string.create_mp3_decoder_fail);
                    mMusicDatas.get(0).status = MusicData.Status.WaitPlay;
                    mLyricContainer.setText("");
                    adjustPlayOrPauseUI(false);
                    break;
                case FILE_NAME_ERROR:
                    ArkToast.show(R.string.mp3_file_name_empty);
                    mMusicDatas.get(0).status = MusicData.Status.WaitPlay;
                    mLyricContainer.setText("");
                    adjustPlayOrPauseUI(false);
                    break;
            }
        }
    }

    /**
     * Measures the painted text bounds in pixels with the view's own Paint; a null view or empty
     * text gives 0.
     */
    private int getTextWidth(TextView textView, String text) {
        int txtWidth = 0;

        if (textView != null && !TextUtils.isEmpty(text)) {
            Rect bnd = new Rect();
            Paint p = textView.getPaint();
            p.getTextBounds(text, 0, text.length(), bnd);
            txtWidth = bnd.width();
        }

        return txtWidth;
    }

    /**
     * Null data is ignored. Besides filling the UI, it hides the song list, marks the track
     * Playing, saves and posts both volumes, reports the song id, and posts StartMusic with the
     * lyric view last.
     */
    private void start(MusicData musicData) {
        if (musicData != null) {
            setVisibility(View.VISIBLE);
            adjustPlayOrPauseUI(true);
            mTvTitle.setText(musicData.musicName);
            String title = String.format("-%s", musicData.authorName);
            mTvAuthor.setText(title);
            // The author label's width plus 10 px becomes both the title row's right padding and
            // the author's negative left margin, so the label is pulled left by the same amount
            // the title row leaves free. Example: a 90 px author gives 100 px of padding and
            // leftMargin -100.
            int textWidth = getTextWidth(mTvAuthor, title) + 10;
            mLlTitle.setPadding(0, 0, textWidth, 0);
            RelativeLayout.LayoutParams params = null;
            if (mTvAuthor.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                params = (RelativeLayout.LayoutParams) mTvAuthor.getLayoutParams();
                params.leftMargin = -textWidth;
            }
            mLyricContainer.start(musicData);

            mIsPlaying = true;

            hideMusicFragment();

            musicData.status = MusicData.Status.Playing;


            setMainMusicVol();
            setMusicCurrVol();
            //音乐上报
            ArkUtils.send(new LiveInterface.ReportSongPlay(musicData.id));

            ArkUtils.send(new LiveEvent.StartMusic(musicData, mLyricContainer));
        }
    }


    /**
     * Hides the player and resets the button, lyrics and the presenter's last track; the queue is
     * reset and StopMusic posted only when tracks are queued, and since the list is the caller's
     * own, clearing it empties it for the caller too.
     */
    private void onClose() {
        setVisibility(View.GONE);
        adjustPlayOrPauseUI(false);
        mLyricContainer.setText("");

        mBasePresenter.setLastMusicData(null);
        if (!FP.empty(mMusicDatas)) {
            mMusicDatas.get(0).status = MusicData.Status.WaitPlay;
            mMusicDatas.clear();
            ArkUtils.send(new LiveEvent.StopMusic());
        }

    }

    private void adjustPlayOrPauseUI(boolean isPlay) {
        if (isPlay) {
            mIsPlay = true;
            mBtnPlayPause.setBackgroundResource(R.drawable.music_pause_btn);
            startPlayAnim();
        } else {
            mIsPlay = false;
            mBtnPlayPause.setBackgroundResource(R.drawable.music_play_btn);
            stopPlayAnim();
        }
    }

    /**
     * With a started track the button toggles between the pause and resume events; with none,
     * after an end or before any start, it asks the presenter to replay instead.
     */
    private void onPlayOrPause() {
        if (mIsPlaying) {//已经开始播放过了
            if (mIsPlay) {
                adjustPlayOrPauseUI(false);
                ArkUtils.send(new LiveEvent.PauseMusic());
                Report.event("Click/Live2/PauseMusic", "点击/直播间/暂停音乐");
            } else {
                adjustPlayOrPauseUI(true);
                ArkUtils.send(new LiveEvent.ResumeMusic());
                Report.event("Click/Live2/PlayMusic", "点击/直播间/播放音乐");
            }
        } else {
            mBasePresenter.replay();
            Report.event("Click/Live2/PlayMusic", "点击/直播间/播放音乐");
        }
    }

    /**
     * The ImageView's background must be an AnimationDrawable, otherwise the cast throws.
     */
    private void startPlayAnim() {
        if (mIvPlayAnim != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvPlayAnim.getBackground();
            animationDrawable.start();
        }
    }

    private void stopPlayAnim() {
        if (mIvPlayAnim != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvPlayAnim.getBackground();
            animationDrawable.stop();
        }
    }

    @Override
    public MusicPresenter createPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The fragment is looked up once and cached; later calls reuse it.
     */
    public void showMusicFragment() {
        if (mMusicListFragment == null) {
            mMusicListFragment = MusicListFragment.getInstance(getFragmentManager());
        }
        mMusicListFragment.show(getFragmentManager());
    }

    public void hideMusicFragment() {
        if (mMusicListFragment != null) {
            mMusicListFragment.hide();
        }
    }


    private final TouchHandler mTouchHandler = new TouchHandler();

    /**
     * Every event passes through the drag handler before normal dispatch, so a vertical drag that
     * begins on a button also moves the player.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchHandler.onTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    private class TouchHandler {
        private float mPreviousY;

        public void onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view itself moves while
                    // dragging, which would shift its local coordinates.
                    mPreviousY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the change since the last event is applied: raw Y going 300, 312, 309
                    // moves by +12 and then -3, with any fraction truncated toward zero by the int
                    // cast.
                    int dy = (int) (event.getRawY() - mPreviousY);
                    mPreviousY = event.getRawY();

                    moveBy(dy);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Needs a RelativeLayout parent, otherwise the cast throws; the new top margin is passed
     * through Utils.range with 0 and the screen height minus this view's height.
     */
    private void moveBy(int dy) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        lp.topMargin = Utils.range(0, lp.topMargin + dy, screenHeight - getHeight());
        setLayoutParams(lp);
    }

    /**
     * Returns the head only while a track runs; after an end or before any start it returns null.
     */
    public MusicData getPlayingMusic() {
        if (mIsPlaying && !FP.empty(mMusicDatas)) {
            return mMusicDatas.get(0);
        }
        return null;
    }

    /**
     * Looks up the system service on the first call and caches both it and the music stream's
     * maximum volume.
     */
    private AudioManager audioManager() {
        if (audioMgr == null) {
            audioMgr = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mMaxVol = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大音量值
        }
        return audioMgr;
    }

    /**
     * Turns the system music-stream volume into a percentage stored in the live config; calling
     * audioManager() first also fills mMaxVol. Example: max 15 and current 7 give 7*100/15 = 46
     * after integer division.
     */
    private void setMainMusicVol() {
        int currVol = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currVol >= mMaxVol) {
            currVol = mMaxVol;
        }
        //remember changed volume.
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mLivingPresenter.get().getLiveConfig().setMusicVol(currVol * 100 / mMaxVol);
        }
    }

    /**
     * Posts both saved volumes; without a live presenter both are 100.
     */
    private void setMusicCurrVol() {
        int mainVol = 100, secondVol = 100;
        if (mLivingPresenter != null && mLivingPresenter.get() != null) {
            mainVol = mLivingPresenter.get().getLiveConfig().getMusicVol();
            secondVol = mLivingPresenter.get().getLiveConfig().getSecondMusicVol();
        }
        ArkUtils.send(new LiveEvent.SetMusicVol(mainVol, secondVol));
    }

    /**
     * Volume keys re-read the system level and resend both volumes; other keys are ignored.
     */
    public void dealKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setMainMusicVol();
                setMusicCurrVol();
                break;
            default:
                break;
        }

    }

}

/*
 * Floating music player view: it shows the current track's title, author and lyrics, can be
 * dragged vertically, and offers play/pause, volume and close buttons. The track at index 0 of
 * playlist is the current one. setPlaylist starts it through playWithInterceptor, startPlaying
 * shows the view and sends a MusicPlayRequest, and onPlayResult handles the end or failure of
 * playback by dropping the head and moving to the next. Pause, resume and stop go out as ArkUtils
 * events, while the MusicPresenter created in the constructor follows the view's lifecycle until
 * detach.
 */
package com.duowan.live.music;

import app.event.Coordinate;
import com.duowan.live.music.event.MusicPauseEvent;
import app.event.MusicPlayRequest;
import com.duowan.live.music.event.MusicResumeEvent;
import com.duowan.live.music.event.MusicStopEvent;
import app.event.VisibilityState;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.SongPlayReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.ILifeCycle;
import com.duowan.live.music.lyric.LyricContainer;
import com.duowan.live.music.presenter.MusicPresenter;
import com.duowan.live.music.wup.IMusicWup;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.talnoto.common.ReactBusiProperties;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import app.menu2.CurrentMusicHolder;
import app.menu2.MusicUtil;

import app.report4.ReportUtils2;

import app.statistics.StatisticEvent;

import rxutil.EmptyObserver;

import util.SafeLists;

import schedulers.RxSchedulers;

import math.MathUtils2;

public class MusicContainer extends FrameLayout implements View.OnClickListener, ILifeCycle {

    /**
     * Drag tracker: each MOVE takes its delta from the previous event, not from DOWN, then records
     * the new Y. DOWN at 500 followed by moves at 510 and 515 gives steps of +10 and +5.
     */
    public class TouchHandler {

        public float rawY = 0;

        public void handleTouch(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    rawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaY = (int) (event.getRawY() - rawY);
                    rawY = event.getRawY();
                    moveContainer(deltaY);
                    break;
            }
        }
    }

    public final TouchHandler touchHandler = new TouchHandler();
    public Button playPauseButton;
    public Button volumeButton;
    public Button closeButton;
    public TextView titleView;
    public TextView authorView;
    public LinearLayout titleLayout;
    public LyricContainer lyricContainer;
    /**
     * Held weakly so the container does not keep the volume handler alive; onClick skips the call
     * once it has been collected.
     */
    public WeakReference<IMusicView> musicView;

    public MusicPresenter presenter;

    /**
     * Starts true, and initViews confirms it with updatePlayState(true), so the pause icon and the
     * animation show before any track plays.
     */
    public boolean playing = true;

    public UserId userId;

    /**
     * Index 0 is the current track. The list is stored exactly as passed to setPlaylist, so
     * removals and clears here act on the caller's list.
     */
    public List<MusicData> playlist = null;

    /**
     * Set true by startPlaying and cleared by setPlaylist and onPlayResult. togglePlayPause uses
     * it to choose between starting a track and pausing or resuming it.
     */
    public boolean started = false;

    public ImageView playAnimView;

    /**
     * Filled lazily by getAudioManager, which also sets maxVolume, so maxVolume is valid only
     * after that call.
     */
    public AudioManager audioManager = null;
    public int maxVolume = 0;

    /**
     * The presenter is created and its onCreate runs before initViews inflates the layout, so the
     * view fields are still null during onCreate.
     */
    public MusicContainer(Context context) {
        super(context);
        initPresenter();
        initViews();
    }

    public MusicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
        initViews();
    }

    public MusicContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
        initViews();
    }

    public void initPresenter() {
        presenter = createPresenter();
        onCreatePresenter();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_living_music_container, this, true);

        playAnimView = findViewById(R.id.iv_play_anim);
        titleLayout = findViewById(R.id.ll_title);
        titleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        playPauseButton = findViewById(R.id.btn_play_pause);
        volumeButton = findViewById(R.id.btn_volume);

        playPauseButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        lyricContainer = findViewById(R.id.lyric_container);

        // swallow touches on the main area
        findViewById(R.id.ll_main).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes touches on the main area. dispatchTouchEvent has already
                // passed them to touchHandler, so dragging still works from there.
                return true;
            }
        });

        updatePlayState(true);
    }

    /**
     * Every touch reaches touchHandler before the children, so the container moves even when a
     * drag starts on a button. super is still called so that clicks keep working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchHandler.handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The first call fetches the system service and caches the music stream's maximum in
     * maxVolume.
     */
    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        return audioManager;
    }

    /**
     * Turns the system music level into a percentage. With a maximum of 15 and a level of 9, 9 /
     * 15 = 0.6 gives 60. Levels above the maximum are capped first, and MathUtils2.max(maxVolume,
     * 1) keeps the divisor from being 0. getAudioManager is called before maxVolume is read, so
     * the maximum is already set.
     */
    public final void updateVolumeLevel() {
        // store the system music stream volume as a percentage
        int volume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = volume >= maxVolume ? maxVolume : volume;
        float volumePercent = (float) volume / MathUtils2.max(maxVolume, 1);
        MusicConfig.inst().setMusicVolume((int) (volumePercent * 100));
    }

    /**
     * Requires MarginLayoutParams from the parent. The new topMargin (old value plus deltaY) goes
     * to DigitUtils.clamp with 0 and the screen height minus this view's height as bounds.
     */
    public final void moveContainer(int deltaY) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        params.topMargin = DigitUtils.clamp(0, params.topMargin + deltaY, screenHeight - getHeight());
        setLayoutParams(params);
    }

    /**
     * Called from the constructors through initPresenter, so an override runs before a subclass's
     * own field initialisers.
     */
    public MusicPresenter createPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    public void onAttachedToWindow() {
        if (!isInEditMode()) {
            L.info((Object) this, "lifecycle | ViewContainer | onAttachedToWindow");
        }
        super.onAttachedToWindow();
    }

    /**
     * Volume clicks are passed to the registered IMusicView; a close click is reported before
     * closeMusic runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_play_pause) {
            togglePlayPause();
        } else if (id == R.id.btn_volume) {
            if (null != musicView) {
                IMusicView target = musicView.get();
                if (null != target) {
                    target.onVolumeClick();
                }
            }
        } else if (id == R.id.btn_close) {
            ReportUtils2.reportEventWithValue("Click/Live2/TurnOffMusic", "点击/直播间/关闭音乐");
            closeMusic();
        }
    }

    /**
     * Destroys the presenter and drops it. onPause and onResume check for null, so lifecycle calls
     * after detach do nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        L.info((Object) this, "lifecycle | ViewContainer | onDetachedFromWindow");
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        if (null != presenter) {
            presenter.onResume();
        }
    }

    public void onCreatePresenter() {
        if (null != presenter) {
            presenter.onCreate();
        }
    }

    /**
     * Acts only when CurrentMusicHolder has a track. If no track has started yet, it marks that
     * track Playing, clears the lyrics and asks the presenter to play it. Once a track has
     * started, it flips between paused and playing: it updates the track status, the button and
     * the animation, and sends MusicPauseEvent or MusicResumeEvent.
     */
    public final void togglePlayPause() {
        if (null != CurrentMusicHolder.getInstance() && null != CurrentMusicHolder.getInstance().getMusic()) {
            if (started) {
                if (playing) {
                    CurrentMusicHolder.getInstance().getMusic().status = MusicData.Status.Paused;
                    updatePlayState(false);
                    ArkUtils.send(new MusicPauseEvent());
                    ReportUtils2.reportEventWithValue("Click/Live2/PauseMusic", "点击/直播间/暂停音乐");
                } else {
                    CurrentMusicHolder.getInstance().getMusic().status = MusicData.Status.Playing;
                    updatePlayState(true);
                    ArkUtils.send(new MusicResumeEvent());
                    ReportUtils2.reportEventWithValue("Click/Live2/PlayMusic", "点击/直播间/播放音乐");
                }
            } else {
                CurrentMusicHolder.getInstance().getMusic().status = MusicData.Status.Playing;
                lyricContainer.setText("");
                presenter.playCurrent();
                ReportUtils2.reportEventWithValue("Click/Live2/PlayMusic", "点击/直播间/播放音乐");
            }
        }
    }

    /**
     * musicOn changes only while this view is visible. startPlaying shows the view before calling
     * here, but closeMusic hides it first, so closing updates the icon and animation and leaves
     * musicOn as it was.
     */
    public final void updatePlayState(boolean isPlaying) {
        if (getVisibility() == View.VISIBLE) {
            ReactBusiProperties.musicOn.set(isPlaying);
        }
        if (isPlaying) {
            playing = true;
            playPauseButton.setBackgroundResource(R.drawable.hyzs_music_pause_btn);
            startAnimation();
        } else {
            playing = false;
            playPauseButton.setBackgroundResource(R.drawable.hyzs_music_play_btn);
            stopAnimation();
        }
    }

    /**
     * Hides the view and clears the current track. With an empty or null playlist it returns
     * before sending MusicStopEvent. Otherwise the head goes back to WaitPlay and the whole list
     * is cleared.
     */
    private void closeMusic() {
        setVisibility(View.GONE);
        updatePlayState(false);
        lyricContainer.setText("");
        CurrentMusicHolder.getInstance().setMusic(null);
        if (FP.isCollectionEmpty(playlist)) {
            return;
        }
        SafeLists.get(playlist, 0, null).status = MusicData.Status.WaitPlay;
        SafeLists.clear(playlist);
        ArkUtils.send(new MusicStopEvent());
    }

    /**
     * Sends both stored volumes, music and second, together as one Coordinate event.
     */
    public final void reportVolume() {
        int volume = MusicConfig.inst().getMusicVolume();
        int volume2 = MusicConfig.inst().getSecondVolume();
        ArkUtils.send(new Coordinate(volume, volume2));
    }

    /**
     * Returns null when no track has started or the list is empty; otherwise it returns the head.
     */
    public MusicData getPlayingMusic() {
        if (!started || FP.isCollectionEmpty(playlist)) return null;
        return SafeLists.get(playlist, 0, null);
    }

    /**
     * The context must be a FragmentActivity; any other context fails the cast with
     * ClassCastException.
     */
    public FragmentManager getSupportFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    /**
     * Compares by reference, so only the very MusicData object at the head toggles playback; an
     * equal copy does nothing.
     */
    public void togglePlayIfCurrent(MusicData musicData) {
        if (!FP.isCollectionEmpty(playlist) && musicData == SafeLists.get(playlist, 0, null)) {
            togglePlayPause();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void setMusicView(IMusicView musicView) {
        this.musicView = new WeakReference<>(musicView);
    }

    /**
     * Expects playAnimView's background to be an AnimationDrawable; the null check skips the
     * animation when the view was not found.
     */
    public final void startAnimation() {
        if (playAnimView == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) playAnimView.getBackground();
        animationDrawable.start();
    }

    public final void stopAnimation() {
        if (playAnimView == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) playAnimView.getBackground();
        animationDrawable.stop();
    }

    public void setUserId(UserId uid) {
        userId = uid;
    }

    /**
     * If a track is started, this call only stops it: started is cleared and MusicStopEvent is
     * sent, and the new list is not played. If nothing is started, the head plays through
     * playWithInterceptor. A list given during playback therefore needs a second call before it
     * starts.
     */
    public void setPlaylist(List<MusicData> musicList) {
        playlist = musicList;
        if (started) {
            started = false;
            ArkUtils.send(new MusicStopEvent());
        } else {
            if (!FP.isCollectionEmpty(this.playlist)) {
                playWithInterceptor(SafeLists.get(this.playlist, 0, null));
            }
        }
    }

    /**
     * Only the volume keys matter. They resync the stored music volume from the system stream and
     * broadcast both volumes.
     */
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            updateVolumeLevel();
            reportVolume();
        }
    }

    /**
     * When an IDynamicResInterceptor service exists, it decides asynchronously, and playback
     * starts only if its callback passes true. Without the service, the track starts at once.
     */
    private void playWithInterceptor(MusicData musicData) {
        if (null == musicData) {
            return;
        }
        IDynamicResInterceptor interceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (null != interceptor) {
            interceptor.goToMusic(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        startPlaying(musicData);
                    }
                }
            }, getContext());
        } else {
            startPlaying(musicData);
        }
    }

    /**
     * The view is made visible before updatePlayState so that musicOn gets set. The title and the
     * "-author" string are passed to StringUtils2.truncate with 6. started becomes true here. Then
     * the stored volume is synced, the play is reported to the server, a MusicPlayRequest carrying
     * the lyric container is sent, and a statistics event records the track id.
     */
    public final void startPlaying(MusicData musicData) {
        setVisibility(View.VISIBLE);
        updatePlayState(true);
        titleView.setText(StringUtils2.truncate(musicData.musicName, 6));
        String str = String.format("-%s", musicData.authorName);
        authorView.setText(StringUtils2.truncate(str, 6));

        lyricContainer.loadMusic(musicData);
        started = true;

        musicData.status = MusicData.Status.Playing;

        updateVolumeLevel();
        reportVolume();

        reportSongPlay(musicData.id);

        ArkUtils.send(new MusicPlayRequest(musicData, lyricContainer));

        StatisticEvent statEvent = new StatisticEvent();
        statEvent.put("musicid", musicData.id);
        ReportUtils2.reportEventWithParams("Status/Live2/PlayMusic", "状态/直播间/播放音乐", musicData.label, statEvent);
    }

    /**
     * Same rule as togglePlayIfCurrent: a reference comparison with the head decides whether to
     * toggle.
     */
    public void onMusicClicked(MusicData musicData) {
        if (!FP.isCollectionEmpty(playlist) && musicData == SafeLists.get(playlist, 0, null)) {
            togglePlayPause();
        }
    }

    /**
     * The request runs on RxSchedulers.scheduler() and is tied to this view's lifetime through
     * RxLife. A non-null reply sends VisibilityState(true); an error or a null reply sends
     * VisibilityState(false).
     */
    public final void reportSongPlay(long songId) {
        SongPlayReq req = new SongPlayReq();
        req.tId = userId;
        req.lSongId = songId;
        NS.get(IMusicWup.class).reportSongPlay(req)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .as(com.rxjava.rxlife.RxLife.as(MusicContainer.this))
                .subscribe(new EmptyObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        L.error("MusicContainer", "--------reportSongPlay error");
                        ArkUtils.send(new VisibilityState(false));
                    }

                    @Override
                    public void onNext(Object resp) {
                        if (null != resp) {
                            L.debug("MusicContainer", "reportSongPlay, resp=" + resp.toString());
                            ArkUtils.send(new VisibilityState(true));
                        } else {
                            L.error("MusicContainer", "reportSongPlay response is null");
                            ArkUtils.send(new VisibilityState(false));
                        }
                    }
                });
    }

    /**
     * Posts closeMusic to the main handler, so callers on other threads can close the player
     * without touching the views themselves.
     */
    public void closeMusicLater() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                closeMusic();
            }
        });
    }

    /**
     * Clears started and musicOn before anything else, even when the playlist is empty. File-name
     * and decoder errors keep the head in the list but set it back to WaitPlay. For an open error
     * or a normal end, the head is removed only when its equals(filePath) returns true. After an
     * open error the next track only becomes current; after a normal end it is played through
     * playWithInterceptor. An emptied list shows the "music is over" text instead.
     */
    public void onPlayResult(String filePath, MusicTrack.PlayResult playResult) {
        started = false;
        ReactBusiProperties.musicOn.reset();
        if (FP.isCollectionEmpty(playlist)) {
            return;
        }
        switch (playResult) {
            case FILE_NAME_ERROR: {
                ArkToast.show(R.string.hyzs_mp3_file_name_empty);
                SafeLists.get(playlist, 0, null).status = MusicData.Status.WaitPlay;
                lyricContainer.setText("");
                updatePlayState(false);
                break;
            }
            case DECODER_ERROR: {
                ArkToast.show(R.string.hyzs_create_mp3_decoder_fail);
                SafeLists.get(playlist, 0, null).status = MusicData.Status.WaitPlay;
                lyricContainer.setText("");
                updatePlayState(false);
                break;
            }
            case OPEN_FILE_ERROR: {
                ArkToast.show(R.string.hyzs_open_mp3_file_fail);
                if (SafeLists.get(playlist, 0, null).equals(filePath)) {
                    // Also drops the failed track from the presenter's cache.
                    presenter.removeFromCache(SafeLists.get(playlist, 0, null));
                    SafeLists.get(playlist, 0, null).status = MusicData.Status.WaitPlay;
                    SafeLists.removeAt(playlist, 0);
                    lyricContainer.setText("");
                    updatePlayState(false);
                }
                if (!FP.isCollectionEmpty(playlist)) {
                    CurrentMusicHolder.getInstance().setMusic(SafeLists.get(playlist, 0, null));
                } else {
                    lyricContainer.setText(getResources().getString(R.string.hyzs_music_is_over));
                }
                break;
            }
            case RESULT_OK:
                if (SafeLists.get(playlist, 0, null).equals(filePath)) {
                    SafeLists.get(playlist, 0, null).status = MusicData.Status.WaitPlay;
                    SafeLists.removeAt(playlist, 0);
                    lyricContainer.setText("");
                    updatePlayState(false);
                }
                if (!FP.isCollectionEmpty(playlist)) {
                    playWithInterceptor(SafeLists.get(playlist, 0, null));
                } else {
                    lyricContainer.setText(getResources().getString(R.string.hyzs_music_is_over));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes every entry equal to musicData, not just the first, by removing through the iterator
     * while walking the list. Each removed entry has its file deleted through MusicUtil and is
     * reset to WaitDownload with durtion 0. A null argument or a null playlist does nothing.
     */
    public void removeMusic(MusicData musicData) {
        if (musicData == null) {
            return;
        }
        if (playlist != null) {
            for (Iterator<MusicData> iterator = SafeLists.iterator(playlist); iterator.hasNext(); ) {
                MusicData next = iterator.next();
                if (next != null && next.equals(musicData)) {
                    MusicUtil.deleteMusic(next);
                    next.status = MusicData.Status.WaitDownload;
                    next.durtion = 0;
                    iterator.remove();
                }
            }
        }
    }
}

/*
 * Edits the background music and voice recordings laid over a video. It keeps musicList and
 * recordList, both taken from ProjectData, in step with the clips drawn by trackFrameView and the
 * audio clips in the SvTimeline. Adding a clip first places it on the track view, which supplies
 * the track index; a worker task then writes the timeline, and the main thread selects the result.
 * currentMusic and currentRecord hold the selection that the delete, volume and change-sound
 * actions use, and refreshMusicItems rebuilds the action row from it. Recording is press-and-hold
 * through the RecordManager singleton, capped by a countdown, and worker-thread timeline writes
 * are bracketed by notifyPlayStart and a matching notifyPlayStop.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.HUYA.GetVideoSDKMaterialPkgAbstractRsp;
import com.duowan.HUYA.PresenterVideoMaterial2;
import com.duowan.HUYA.VideoSDKMaterialClass;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.adapter.ChangeSoundAdapter;
import com.duowan.live.anchor.uploadvideo.adapter.EditActionAdapter;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicItemBuilder;
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.RecordInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.SoundEffectData;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextSegment;
import com.duowan.live.anchor.uploadvideo.sdk.view.BaseVideoEditView;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.VideoCaptionView;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackFrameView;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoFragment;
import com.duowan.live.anchor.uploadvideo.sdk.view.video.BaseVideoListener;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastUtil;
import com.dallevex.live.utils.InputGuard;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.svkit.basic.entity.Changes;
import com.dallevex.svkit.edit.SvAudioClip;
import com.dallevex.svkit.edit.SvTimeline;

import app.music2.MusicInfoFinder;
import app.music2.MusicInfos;
import app.music2.RecordInfoFinder;
import app.permission3.PermissionCallbackAdapter;
import app.permission3.PermissionRequester;
import app.util5.StatsReporter;
import app.video.util.TimelineUtil;
import app.video.util.VideoCacheDirs;
import app.videopage.VideoMaterialPageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoMusicView extends BaseVideoEditView implements View.OnClickListener {

    private static final String TAG = "VideoMusicView";

    public LinearLayout bottomLayout;
    public EditActionAdapter musicAdapter;
    public List<CaptionMenuItem> musicItems;
    public RecyclerView musicRecycler;
    public TextView recordText;
    public ImageView recordFinishImg;
    public LinearLayout musicVolumeLayout;

    public ImageView musicFinishImg;
    public LinearLayout onEditStart; // 录音开始布局
    public LinearLayout recordButtonLayout; // 录音按钮的布局

    /**
     * RecordManager singleton, fetched in setupRecordListeners; clearRecordListener detaches this
     * view's listener from it.
     */
    public RecordManager recordManager;
    /**
     * Music clips placed on the timeline, taken from ProjectData in initViews; an entry's hashCode
     * is the id its track item carries, and lookups by that id search this list.
     */
    public List<MusicInfo> musicList;
    public VideoCaptionView captionView;
    /**
     * Set true by release, countdown completion, stopRecording, cancelRecording and a press that
     * InputGuard refuses; the delayed start on touch-down returns early when it is set.
     */
    public boolean recordStopped = false;
    /**
     * Recording in progress: created in onRecordStarted, then either discarded or completed and
     * appended to recordList in onRecordFinished.
     */
    public RecordInfo pendingRecord;
    /**
     * Kept recordings, taken from ProjectData in initViews and searched by hashCode like
     * musicList.
     */
    public ArrayList<RecordInfo> recordList;
    /**
     * Number of kept recordings; the next title uses recordCount + 1, and setRecordCount seeds it.
     */
    public int recordCount;
    /**
     * True from the moment a recording's track is added until that recording is kept; the cancel
     * branch of onRecordFinished checks it.
     */
    public boolean recordActive = false;
    /**
     * Current selection; selectClip and selectClipAtTime clear both before setting at most one, so
     * those methods leave music and record never selected together.
     */
    public MusicInfo currentMusic;
    public RecordInfo currentRecord;
    /**
     * Inflated from changeSoundStub on the first use of the change-sound action; null until then.
     */
    public View changeSoundView;
    public ViewStub changeSoundStub;
    /**
     * Inflated from syntheticVoiceStub by ensureSyntheticVoiceView on first use.
     */
    public View syntheticVoiceLayout;
    public ViewStub syntheticVoiceStub;

    public LayoutSyntheticVoice syntheticVoiceView;

    public LinearLayout onRelease;
    public ImageView videoVolumeFinishImg;
    public SeekBar videoVolumeSeekBar;
    public TextView videoVolumeText;
    public ImageView musicVolumeFinishImg;
    public SeekBar musicVolumeSeekBar;
    public TextView musicVolumeText;

    public RecyclerView changeSoundRecycler;
    public ImageView changeSoundFinishImg;
    public ChangeSoundAdapter changeSoundAdapter;

    /**
     * Handed to MusicListDialog and holding the material response cached by getMaterialData; reset
     * clears that cache.
     */
    public VideoMaterialPageHelper<MusicInfo> pageTabHelper = new VideoMaterialPageHelper<>();
    /**
     * Music being previewed in the list dialog through AudioPlayer, not yet placed on the
     * timeline.
     */
    public MusicInfo previewMusic;

    /**
     * Pending material request; disposeMaterialRequest cancels it and balances its
     * notifyPlayStart.
     */
    public Disposable materialDisposable;
    /**
     * True once the material response contains the audio class named
     * MusicItemBuilder.AUDIO_CLASS_NAME; passed to MusicItemBuilder as realItems.
     */
    public boolean materialLoaded = false;
    /**
     * Recording countdown from startRecordCountdown, disposed through stopRecording.
     */
    public Disposable countdownDisposable;

    public VideoMusicView(Context context) {
        this(context, null);
    }

    public VideoMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Each show refetches the material package abstract, and the result can change the action row.
     */
    @Override
    public void show() {
        super.show();
        getMaterialData();
    }

    /**
     * The findViewById calls must come before setupRecordListeners, which attaches listeners to
     * those views.
     */
    private void initViews(Context context) {
        musicList = ProjectData.getInstance().getMusicInfos();
        recordList = ProjectData.getInstance().getRecords();

        LayoutInflater.from(context).inflate(R.layout.ve_view_music, this);
        bottomLayout = findViewById(R.id.music_bottom_ly);
        onRelease = findViewById(R.id.video_volume_ly);
        musicVolumeLayout = findViewById(R.id.music_volume_ly);
        syntheticVoiceStub = findViewById(R.id.vs_layout_music_synthetic_voice);
        videoVolumeFinishImg = findViewById(R.id.video_volume_finish_img);
        musicVolumeFinishImg = findViewById(R.id.music_volume_finish_img);
        videoVolumeSeekBar = findViewById(R.id.video_volume_seekbar);
        videoVolumeText = findViewById(R.id.video_volume_value_tv);
        musicVolumeSeekBar = findViewById(R.id.music_volume_seekbar);
        musicVolumeText = findViewById(R.id.music_volume_value_tv);
        musicFinishImg = findViewById(R.id.music_finish_img);
        recordText = findViewById(R.id.record_tv);
        onEditStart = findViewById(R.id.ve_record_ly);
        recordButtonLayout = findViewById(R.id.record_ly);
        recordFinishImg = findViewById(R.id.record_finish_img);
        changeSoundStub = findViewById(R.id.vs_layout_music_change_sound);
        // setupMusicList creates musicItems and musicAdapter, so it has to run before any
        // refreshMusicItems call.
        setupMusicList();
        setupRecordListeners();
        refreshMusicItems(false, false);
    }

    /**
     * Wires the recorder callbacks, the finish buttons, both volume seek bars and the
     * press-and-hold record button. The lint suppression covers the touch listener, which handles
     * presses itself and never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecordListeners() {
        recordManager = RecordManager.getInstance();
        recordManager.setRecordListener(new RecordManager.OnRecordListener() {
            @Override
            public void onRecordStarted(Long recordAudioId, String audioPath) {
                L.info("onRecordStart = id" + recordAudioId);
                // A recording cannot start within 1000 of the end: with duration 30000 and
                // position 29500 the gap is 500, so it toasts, resets the button and releases the
                // recorder.
                long inPoint = playerContext.getCurrentPosition();
                long duration = playerContext.getDuration();
                if (Math.abs(inPoint - duration) < 1000) {
                    ToastUtil.showResToastShort(R.string.ve_record_time_limit);
                    setRecordButtonState(false);
                    cancelRecording();
                    return;
                }
                setRecordButtonState(true);
                //按住录音，显示时长等
                pendingRecord = new RecordInfo();
                // Titles count from recordCount + 1, so after two kept recordings the new one is
                // numbered 3.
                pendingRecord.setTitle("录音" + (recordCount + 1));
                pendingRecord.setFilePath(audioPath);
                pendingRecord.setInPoint(inPoint);
                // The track item starts as a point at the current position, with in and out both
                // equal to inPoint. Its id is pendingRecord.hashCode(), which getTrackDataAt,
                // selectClip and updateClipTime later match on; -1 means there is no track view or
                // the add was rejected.
                int trackIndex = addTrackClip(pendingRecord.hashCode(), pendingRecord.getTitle(), pendingRecord.getDuration(),
                        pendingRecord.getInPoint(), pendingRecord.getInPoint(), pendingRecord.getTrimIn(),
                        pendingRecord.getTrimOut(), true, false);
                // On a failed add, the button is reset, the recorder released and the selection
                // cleared; recordActive is not set.
                if (trackIndex == -1) {
                    setRecordButtonState(false);
                    cancelRecording();
                    selectClip(-1, -1, true);
                    return;
                }
                pendingRecord.setTrackId(trackIndex);
                recordActive = true;
                // The field is read once, so the null check and the call use the same fragment.
                BaseVideoFragment mVideoFragment = videoFragment;
                if (mVideoFragment != null) {
                    // Playback runs while the voice is recorded, and the countdown below limits
                    // how long.
                    mVideoFragment.startPlay();
                }

                startRecordCountdown();
            }

            // Stops playback and record mode, then either discards pendingRecord or turns its
            // drawn track span into timeline times and inserts it into the timeline.
            @Override
            public void onRecordFinished(boolean isCancel) {
                BaseVideoFragment mVideoFragment = videoFragment;
                if (mVideoFragment != null) {
                    mVideoFragment.stopEngine();
                }
                if (trackFrameView != null) {
                    trackFrameView.setRecord(false);
                }
                setRecordButtonState(false);
                // The track is looked up by the record's hash; it is null when no record is
                // pending or no track matches.
                TrackData trackData = pendingRecord != null ? getTrackDataAt(pendingRecord.hashCode()) : null;
                if (isCancel || trackData == null) {
                    // Only a record whose track was added (recordActive) has its hash passed to
                    // getTrackIndexAt and the selection cleared; a discarded record is not added
                    // to recordList.
                    if (pendingRecord != null && recordActive) {
                        getTrackIndexAt(pendingRecord.hashCode());
                        selectClip(-1, -1, true);
                    }
                    return;
                }

                // UI更新
                trackData.trimInX = 0f;
                // Resets the trim window to the whole drawn span: startX 1000 and endX 5000 give
                // trimOutX and maxX 4000, with trimInX and minX 0.
                trackData.trimOutX = trackData.endX - trackData.startX;
                trackData.minX = 0f;
                trackData.maxX = trackData.trimOutX;

                // Track positions are divided by the project speed and rounded half up: at speed
                // 2.0, startX 3000 and endX 4500 become 1500 and 2250.
                double camVideoSpeed = ProjectData.getInstance().getSpeed();
                // 判断是否小于1s
                long inPoint = (long) Math.floor(trackData.startX / camVideoSpeed + 0.5);
                long outPoint = (long) Math.floor(trackData.endX / camVideoSpeed + 0.5);
                // Spans under 1000 are dropped with a toast; the 1500 to 2250 example is 750 long
                // and is discarded. An outPoint of 0 skips this check.
                if (outPoint > 0 && (outPoint - inPoint) < 1000) {
                    getTrackIndexAt(pendingRecord.hashCode());
                    selectClip(-1, -1, true);
                    ToastUtil.showResToastShort(R.string.ve_record_limit);
                    return;
                }

                // trimOut and duration both become the span length, and trimIn is left unchanged.
                // Only now is the record appended and counted, and recordActive cleared.
                pendingRecord.setInPoint(inPoint);
                pendingRecord.setOutPoint(outPoint);
                pendingRecord.setTrimOut(outPoint - inPoint);
                pendingRecord.setDuration(outPoint - inPoint);
                recordList.add(pendingRecord);
                recordActive = false;
                recordCount++;

                // The notifyPlayStart here is matched by the notifyPlayStop after selectClip.
                notifyPlayStart();
                // pendingRecord is captured when the task is submitted, not when it runs, so the
                // later selectClip uses the same object.
                final RecordInfo recordInfo = pendingRecord;
                // The timeline insert runs on the worker pool; selection and notifyPlayStop are
                // posted back to the main thread once it returns.
                ThreadPoolUtil.executorAsync(new Runnable() {
                    @Override
                    public void run() {
                        TimelineUtil.addRecordClip(timeline, recordInfo);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                selectClip(recordInfo.getTrackId(), recordInfo.hashCode(), true);
                                notifyPlayStop();
                            }
                        });
                    }
                });
            }
        });

        musicFinishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies an OnMusicListener, if that is the listener type, before reset clears
                // the action row, the preview player and the material request.
                BaseVideoListener listener = VideoMusicView.this.listener;
                if (listener instanceof OnMusicListener) {
                    // 音乐编辑完成
                    ((OnMusicListener) listener).onMusicFinish();
                }
                reset();
            }
        });

        videoVolumeFinishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleVideoVolumePanel(false);
            }
        });

        musicVolumeFinishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMusicVolumePanel(false);
            }
        });

        videoVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so 75 gives 0.75, and is set as the volume of the
                // whole video track. Only user moves are applied: setVideoVolumeProgress also
                // calls setProgress, and that call arrives here with fromUser false.
                if (fromUser) {
                    float volume = progress * 1.0f / 100.0f;
                    setVideoVolumeProgress(volume);
                    TimelineUtil.setTrackVolume(timeline, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        musicVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same mapping as the video bar, but the volume goes to the selected
                // music or record clip through applyVolumeToClip; with no selection, nothing
                // changes.
                if (fromUser) {
                    float volume = progress * 1.0f / 100.0f;
                    setMusicVolumeProgress(volume);
                    applyVolumeToClip(volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Press-and-hold recording; returning true for every event keeps the rest of the gesture
        // coming to this listener.
        recordButtonLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press that InputGuard refuses marks recording as stopped and is
                        // consumed without starting anything.
                        if (!InputGuard.isAllowed()) {
                            recordStopped = true;
                            return true;
                        }
                        recordStopped = false;
                        // The start runs 200 ms after the press and returns early if recordStopped
                        // is set by then; the release handler sets it only after its own 300 ms
                        // delay.
                        recordButtonLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recordStopped) {
                                    return;
                                }
                                setRecordButtonState(true);
                                recordManager.startRecording(VideoCacheDirs.getAudioRecordDir());
                            }
                        }, 200);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The stop is scheduled on the main thread 300 ms after release or cancel;
                        // it then resets the button and calls stopRecording.
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                recordStopped = true;
                                setRecordButtonState(false);
                                stopRecording();
                            }
                        }, 300, TimeUnit.MILLISECONDS);
                        break;
                }
                return true;
            }
        });

        recordFinishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleRecordPanel(false);
            }
        });
    }

    /**
     * The RecordManager singleton keeps the listener, which refers to this view, until it is set
     * to null here.
     */
    public void clearRecordListener() {
        recordManager.setRecordListener(null);
    }

    public void setCaptionView(VideoCaptionView captionView) {
        this.captionView = captionView;
    }

    // 供同包的任务类访问时间线
    SvTimeline getSyncTimeline() {
        // MusicInsertTask.run reads the timeline through this from a worker thread.
        return timeline;
    }

    /**
     * Builds the horizontal action row and routes clicks by the item id from MusicItemBuilder; the
     * row's contents depend on the selection and on materialLoaded.
     */
    public final void setupMusicList() {
        musicItems = new ArrayList<>();
        musicRecycler = findViewById(R.id.ve_rv_music);
        musicRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        musicAdapter = new EditActionAdapter();
        musicRecycler.setAdapter(musicAdapter);
        refreshMusicItems(false, false);
        musicAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String id = musicItems.get(position).getId();
                switch (id) {
                    case "id_add_music": {
                        showMusicListDialog(false);
                        break;
                    }
                    case "id_delete_music": {
                        // With no selection, delete does nothing.
                        if (currentMusic != null || currentRecord != null) {
                            deleteSelected();
                        }
                        break;
                    }
                    case "id_host_music": {
                        showMusicListDialog(true);
                        break;
                    }
                    case "id_volume_music": {
                        toggleMusicVolumePanel(true);
                        break;
                    }
                    case "id_record": {
                        // The record panel opens only after microphone permission is granted; an
                        // exception while opening it is printed, not thrown.
                        PermissionRequester.requestMicrophonePermission(getContext(), new PermissionCallbackAdapter() {
                            @Override
                            public void onGranted() {
                                try {
                                    toggleRecordPanel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    }
                    case "id_video_origin": {
                        toggleVideoVolumePanel(true);
                        break;
                    }
                    case "id_change_sound": {
                        // A ViewStub can be inflated only once, so the inflated panel is kept, and
                        // its adapter is built the first time.
                        if (changeSoundView == null) {
                            changeSoundView = changeSoundStub.inflate();
                            setupChangeSoundPanel();
                        }

                        // The panel shows the selected clip's effect, falling back to Changes.None
                        // when nothing is selected or no effect is set.
                        Changes changes = null;
                        if (currentMusic != null) {
                            changes = currentMusic.getChanges();
                        } else if (currentRecord != null) {
                            changes = currentRecord.getChanges();
                        }

                        if (changes == null) {
                            changes = Changes.None;
                        }
                        changeSoundAdapter.setSelectedChanges(changes);

                        fadeIn(changeSoundView);
                        StatsReporter.endZ();
                        break;
                    }
                    case "id_synthetic_voice": {
                        // Shows the synthetic voice panel, inflating it on first use.
                        ensureSyntheticVoiceView();
                        StatsReporter.endRecord();
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Must run after changeSoundView is inflated. Clicks store the chosen effect on the selected
     * info and pass its audio clip and the effect to an OnMusicListener.
     */
    public final void setupChangeSoundPanel() {
        changeSoundRecycler = changeSoundView.findViewById(R.id.rv_change_sound);
        changeSoundFinishImg = changeSoundView.findViewById(R.id.ve_change_sound_finish_img);

        changeSoundAdapter = new ChangeSoundAdapter();
        changeSoundAdapter.setDatas(SoundEffectData.getSoundEffects());
        changeSoundRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        changeSoundRecycler.setAdapter(changeSoundAdapter);

        changeSoundAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SoundEffectData.SoundEffect item = changeSoundAdapter.getItem(position);
                changeSoundAdapter.setSelectedChanges(item.getChanges());

                SvAudioClip audioClipToChangeSound = null;
                // The selected info is found again in its list: music by in-point and track id as
                // type 1, a recording by in-point as type 2. Its timeline clip is then fetched by
                // clip identify; with no match or no selection, the listener receives a null clip.
                if (currentMusic != null) {
                    MusicInfo musicInfo = MusicInfoFinder.findByIdAndType(currentMusic.getInPoint(),
                            currentMusic.getTrackId(), musicList);
                    if (musicInfo != null) {
                        audioClipToChangeSound = TimelineUtil.getAudioClipByIdentify(timeline, 1, musicInfo.getClipIdentify());
                        musicInfo.setChanges(item.getChanges());
                    }
                } else if (currentRecord != null) {
                    RecordInfo recordInfo = RecordInfoFinder.findById(currentRecord.getInPoint(), recordList);
                    if (recordInfo != null) {
                        audioClipToChangeSound = TimelineUtil.getAudioClipByIdentify(timeline, 2, recordInfo.getClipIdentify());
                        recordInfo.setChanges(item.getChanges());
                    }
                }

                BaseVideoListener listener = VideoMusicView.this.listener;
                if (listener instanceof OnMusicListener) {
                    ((OnMusicListener) listener).onChangeSound(audioClipToChangeSound, item.getChanges());
                }
            }
        });

        changeSoundFinishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportConfirmVoiceClick(changeSoundAdapter.getSelectedItem().getName());
                // Reports the chosen effect's name, then hides the panel.
                fadeOut(changeSoundView);
            }
        });
    }

    /**
     * The arguments only decide whether anything needs loading: when both are null or empty, it
     * returns. Otherwise trackFrameView reloads the tracks, taking no arguments.
     */
    public void refreshTracks(ArrayList<MusicInfo> musicList, ArrayList<RecordInfo> recordInfos) {
        if ((musicList == null || musicList.size() == 0) &&
                (recordInfos == null || recordInfos.size() == 0)) {
            return;
        }

        TrackFrameView trackFrameView = this.trackFrameView;
        if (trackFrameView == null) {
            return;
        }
        trackFrameView.loadMusicAndRecordTracks();
    }

    /**
     * 显示音乐列表
     *
     * @param isAnchor
     */
    public final void showMusicListDialog(boolean isAnchor) {
        // isAnchor is true from the id_host_music action and false from id_add_music. The dialog
        // gets the same pageTabHelper that getMaterialData fills.
        MusicListDialog musicListDialog = MusicListDialog.getInstance();
        musicListDialog.setPageTabHelper(pageTabHelper);
        musicListDialog.setToHostMusicTab(isAnchor);
        musicListDialog.setListener(new VideoMusicLayout.IVideoMusic() {
            // Selecting toggles the preview: a playing item is paused; otherwise it plays from 0
            // to its full duration, which resets any trim.
            @Override
            public void onMusicSelected(MusicInfo musicInfo) {
                previewMusic = musicInfo;
                if (musicInfo.isPlay()) {
                    AudioPlayer.getInstance().pause();
                } else {
                    previewMusic.setTrimIn(0);
                    previewMusic.setTrimOut(previewMusic.getDuration());
                    AudioPlayer.getInstance().play(previewMusic, true);
                }
            }


            // Choosing an item ends the preview and, once timeline and player exist, adds a clone
            // at the current position; a null clone is skipped.
            @Override
            public void onMusicClicked(MusicInfo musicInfo) {
                AudioPlayer.getInstance().release();
                if (timeline == null || playerContext == null) {
                    return;
                }
                musicInfo = musicInfo.clone();
                if (musicInfo != null) {
                    addMusicClip(musicInfo);
                }
            }
        });
        musicListDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager());
        stopPlayback();
    }

    public int addTrackClip(int id, String title, long duration, long inPoint, long outPoint,
                            long trimIn, long trimOut, boolean isRecord, boolean isSyntheticVoice) {
        return addTrackClip(id, title, duration, inPoint, outPoint, trimIn, trimOut, isRecord, isSyntheticVoice, false);
    }

    /**
     * Returns -1 when there is no track view; otherwise it returns the index from addTrackItem,
     * and callers also read -1 from that as failure.
     */
    public int addTrackClip(int id, String title, long duration, long inPoint, long outPoint,
                            long trimIn, long trimOut, boolean isRecord, boolean isSyntheticVoice, boolean extraFlag) {
        TrackFrameView trackFrameView = this.trackFrameView;
        if (trackFrameView == null) {
            return -1;
        }
        return trackFrameView.addTrackItem(id, title, duration, inPoint, outPoint, trimIn, trimOut, isRecord,
                isSyntheticVoice, extraFlag);
    }

    /**
     * Places music at the current position and trims it to fit before the end. With duration
     * 60000, position 50000 and trim 0 to 30000, the room is 10000, so trimOut becomes 10000 and
     * outPoint 60000.
     */
    public void addMusicClip(MusicInfo musicInfo) {
        if (musicInfo == null) {
            return;
        }
        long inPoint = playerContext.getCurrentPosition();
        long totalDuration = playerContext.getDuration();
        // Positions within 1000 of the end are refused with a toast.
        if (Math.abs(inPoint - totalDuration) < 1000) {
            ToastUtil.showResToastShort(R.string.ve_music_time_limit);
            return;
        }
        musicInfo.setInPoint(inPoint);

        // 设置当前位置到视频末尾的音频长度
        long currentMusicDuration = totalDuration - inPoint;
        long len = musicInfo.getTrimOut() - musicInfo.getTrimIn();
        if (len > currentMusicDuration) {
            musicInfo.setTrimOut(musicInfo.getTrimIn() + currentMusicDuration);
        }
        inPoint += (musicInfo.getTrimOut() - musicInfo.getTrimIn());
        // outPoint is capped at the duration.
        inPoint = inPoint > playerContext.getDuration() ? playerContext.getDuration() : inPoint;
        musicInfo.setOutPoint(inPoint);

        // musicInfo.hashCode() becomes the track item id that later lookups match on.
        int trackIndex = addTrackClip(musicInfo.hashCode(), musicInfo.getTitle(), musicInfo.getDuration(), musicInfo.getInPoint(), musicInfo.getOutPoint(), musicInfo.getTrimIn(), musicInfo.getTrimOut(), false, musicInfo.isSyntheticVoice());

        if (trackIndex == -1) {
            return;
        }
        musicInfo.setTrackId(trackIndex);

        // The info joins musicList only after its track exists; MusicInsertResultTask removes it
        // again if the timeline rejects the clip.
        musicList.add(musicInfo);

        // Paired with the notifyPlayStop in MusicInsertResultTask.run, which follows the worker
        // insert.
        notifyPlayStart();
        ThreadPoolUtil.executorAsync(new MusicInsertTask(this, musicInfo, trackIndex));
    }

    /**
     * Applies an edited span from the track view: the info is found by hashCode in recordList or
     * musicList, updated, and its timeline clip moved. An id that matches nothing changes nothing.
     */
    public void updateClipTime(int id, long inPointChanged, long outPointChanged,
                               long trimIn, long trimOut, boolean isRecord) {
        MusicInfo musicInfo = null;
        RecordInfo recordInfo = null;
        long originPoint;

        if (isRecord) {
            for (RecordInfo info : recordList) {
                if (info.hashCode() == id) {
                    recordInfo = info;
                    break;
                }
            }
        } else {
            for (MusicInfo info : musicList) {
                if (info.hashCode() == id) {
                    musicInfo = info;
                    break;
                }
            }
            L.info("clipMusicRecordTime.....inPointChanged=" + inPointChanged + ",outPointChanged=" + outPointChanged + ","
                    + "trimIn=" + trimIn + ",trimOut=" + trimOut + ",musicInfo=" + musicInfo);
        }

        if (isRecord) {
            if (recordInfo != null) {
                // The old in-point is read before it is overwritten, because the timeline clip is
                // located by it together with the clip identify; type 2 is recording, 1 is music.
                originPoint = recordInfo.getInPoint();
                recordInfo.setInPoint(inPointChanged);
                recordInfo.setOutPoint(outPointChanged);
                recordInfo.setTrimIn(trimIn);
                recordInfo.setTrimOut(trimOut);
                TimelineUtil.changeAudioClipInOutPoint(timeline, 2, originPoint,
                        inPointChanged, outPointChanged, recordInfo.getTrimIn(), recordInfo.getTrimOut(), recordInfo.getClipIdentify());
            }
        } else {
            if (musicInfo == null) {
                return;
            }
            originPoint = musicInfo.getInPoint();
            musicInfo.setInPoint(inPointChanged);
            musicInfo.setOutPoint(outPointChanged);
            musicInfo.setTrimIn(trimIn);
            musicInfo.setTrimOut(trimOut);
            TimelineUtil.changeAudioClipInOutPoint(timeline, 1, originPoint,
                    musicInfo.getInPoint(), musicInfo.getOutPoint(), musicInfo.getTrimIn(), musicInfo.getTrimOut(), musicInfo.getClipIdentify());

        }
    }

    /**
     * Selects the clip under the cursor, music first; a recording is looked for only when no music
     * covers the time. The music volume bar then shows that clip's volume.
     */
    public void selectClipAtTime(long cursorTime) {
        currentMusic = null;
        currentRecord = null;
        currentMusic = MusicInfoFinder.findByTime(cursorTime, musicList);
        if (currentMusic != null) {
            findTrackData(currentMusic.hashCode());
            setMusicVolumeProgress(currentMusic.getVolume());
        } else {
            currentRecord = RecordInfoFinder.findByTime(cursorTime, recordList);
            if (currentRecord != null) {
                findTrackData(currentRecord.hashCode());
                setMusicVolumeProgress(currentRecord.getVolume());
            }
        }

        // hasMusic means anything is selected; hasVoice means a recording is selected.
        refreshMusicItems(currentMusic != null || currentRecord != null, currentRecord != null);
        setMusicVolumeTv(currentRecord != null);
    }


    /**
     * An index or identity of -1 clears the selection, as the recording failure paths do. hasVoice
     * comes from isRecord even when the lookup finds nothing.
     */
    public void selectClip(int index, int identity, boolean isRecord) {
        currentMusic = null;
        currentRecord = null;

        if (index != -1 && identity != -1) {
            if (!isRecord) {
                currentMusic = MusicInfoFinder.findByHash(identity, musicList);
                if (currentMusic != null) {
                    setMusicVolumeProgress(currentMusic.getVolume());
                }
            } else {
                currentRecord = RecordInfoFinder.findByHash(identity, recordList);
                if (currentRecord != null) {
                    setMusicVolumeProgress(currentRecord.getVolume());
                }
            }
            setMusicVolumeTv(isRecord);
        }
        refreshMusicItems(currentMusic != null || currentRecord != null, isRecord);
    }

    public void toggleRecordPanel(boolean show) {
        View view = onEditStart;
        if (show) {
            fadeIn(view);
        } else {
            fadeOut(view);
        }
    }

    public void toggleMusicVolumePanel(boolean show) {
        View view = musicVolumeLayout;
        if (show) {
            fadeIn(view);
        } else {
            fadeOut(view);
        }
    }

    public void setMusicVolumeTv(boolean isRecord) {

    }

    /**
     * Passes materialLoaded as realItems, so callers keep the material-driven items without
     * knowing the request state.
     */
    public final void refreshMusicItems(boolean hasMusic, boolean hasVoice) {
        refreshMusicItems(hasMusic, hasVoice, materialLoaded);
    }

    /**
     * Rebuilds the row from scratch on each call and notifies the adapter of a full change.
     */
    public final void refreshMusicItems(boolean hasMusic, boolean hasVoice, boolean realItems) {
        musicItems.clear();
        musicItems.addAll(MusicItemBuilder.build(hasMusic, hasVoice, realItems));
        musicAdapter.setDatas(musicItems);
        musicAdapter.notifyDataSetChanged();
    }

    public void toggleVideoVolumePanel(boolean show) {
        View view = onRelease;
        if (show) {
            fadeIn(view);
        } else {
            fadeOut(view);
        }
    }

    /**
     * intervalRange emits 60 ticks, the first at once and then one a second, and completes after
     * the last, about 59 seconds in. Completion is observed on the main thread and stops recording
     * the same way a release does.
     */
    public final void startRecordCountdown() {
        countdownDisposable = Observable.intervalRange(0, 60, 0, 1,
                TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        recordStopped = true;
                        setRecordButtonState(false);
                        stopRecording();
                        L.info(TAG, "startRecordCountTime doOnComplete");
                    }
                })
                .subscribe();
    }

    /**
     * Stops playback, the recorder and the countdown; both release and countdown completion end
     * here.
     */
    public void stopRecording() {
        recordStopped = true;
        if (videoFragment != null) {
            videoFragment.stopEngine();
        }
        if (recordManager != null) {
            recordManager.stopRecording();
        }
        disposeCountdown();
    }

    /**
     * The field is left set; disposing an RxJava subscription that is already disposed does
     * nothing.
     */
    public final void disposeCountdown() {
        if (countdownDisposable == null) {
            return;
        }
        countdownDisposable.dispose();
    }

    /**
     * Releases the recorder without stopping playback or the countdown; onRecordStarted uses it
     * before the countdown is started.
     */
    public void cancelRecording() {
        recordStopped = true;
        if (recordManager != null) {
            recordManager.releaseRecorder();
        }
    }

    /**
     * Switches the record button's icon, text colour, label and background between the recording
     * and idle looks.
     */
    public void setRecordButtonState(boolean isRecording) {
        if (isRecording) {
            recordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ve_record_enable, 0, 0, 0);
            recordText.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_color_ffa900));
            recordText.setText(R.string.ve_press_recording);
            recordButtonLayout.setBackgroundResource(R.drawable.ve_bg_record_shape_enable);
        } else {
            recordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ve_record_normal, 0, 0, 0);
            recordText.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_color_de));
            recordText.setText(R.string.ve_press_record);
            recordButtonLayout.setBackgroundResource(R.drawable.ve_bg_record_shape);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Removes the selected clip, music before recording. The info leaves its list and the action
     * row is reset on the main thread, then the timeline clip is removed on the worker pool. The
     * in-point is read before submitting, and notifyPlayStart pairs with the notifyPlayStop at the
     * end of the task.
     */
    public final void deleteSelected() {
        if (currentMusic != null && musicList != null) {
            MusicInfo pendingDelete = currentMusic;
            musicList.remove(pendingDelete);
            getTrackIndexAt(pendingDelete.hashCode());
            refreshMusicItems(false, false);
            long inPoint = pendingDelete.getInPoint();
            notifyPlayStart();
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    TimelineUtil.removeAudioClip(timeline, 1, inPoint, pendingDelete.getClipIdentify());
                    notifyPlayStop();
                }
            });
        } else if (currentRecord != null && recordList != null) {
            final RecordInfo pendingDelete = currentRecord;
            recordList.remove(pendingDelete);
            getTrackIndexAt(pendingDelete.hashCode());
            refreshMusicItems(false, false);
            long inPoint = pendingDelete.getInPoint();
            notifyPlayStart();
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    TimelineUtil.removeAudioClip(timeline, 2, inPoint, pendingDelete.getClipIdentify());
                    notifyPlayStop();
                }
            });
        }
    }

    /**
     * Fetches the audio material package abstract. Any previous request is cancelled first;
     * notifyPlayStart is balanced by notifyPlayStop in both the result consumer and the error
     * consumer.
     */
    public void getMaterialData() {
        disposeMaterialRequest();
        notifyPlayStart();
        materialDisposable = pageTabHelper.requestPkgAbstract(PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO)
                .subscribe(new Consumer<GetVideoSDKMaterialPkgAbstractRsp>() {
                    @Override
                    public void accept(GetVideoSDKMaterialPkgAbstractRsp response) throws Exception {
                        // materialLoaded turns true only when a class named AUDIO_CLASS_NAME is in
                        // the tree; the row is then rebuilt for the current selection. Otherwise
                        // it stays false, and the row keeps its items until the next refresh.
                        materialLoaded = false;
                        pageTabHelper.setCachedRsp(response);
                        if (response != null && response.vAudioClassTree != null) {
                            Iterator<VideoSDKMaterialClass> iterator = response.vAudioClassTree.iterator();
                            while (iterator.hasNext()) {
                                VideoSDKMaterialClass audioMaterialClass = iterator.next();
                                String sName2 = audioMaterialClass.sName;
                                if (sName2 != null && sName2.equals(MusicItemBuilder.AUDIO_CLASS_NAME)) {
                                    materialLoaded = true;
                                    refreshMusicItems(currentMusic != null || currentRecord != null, currentRecord != null, materialLoaded);
                                    break;
                                }
                            }
                        }
                        notifyPlayStop();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyPlayStop();
                    }
                });
    }

    /**
     * notifyPlayStop runs only for a request that is still live, standing in for the consumer call
     * it will now never make. The field is cleared either way.
     */
    public final void disposeMaterialRequest() {
        if (materialDisposable != null && !materialDisposable.isDisposed()) {
            materialDisposable.dispose();
            notifyPlayStop();
        }
        materialDisposable = null;
    }

    // 音频类型：1 音乐，2 录音
    public final void applyVolumeToClip(final float volume) {
        // The seek bar value goes to the timeline clip and is stored on the info, so a later
        // selection shows it. The lookup keys match those of the change-sound panel.
        if (currentMusic != null) {
            MusicInfo musicInfo = MusicInfoFinder.findByIdAndType(currentMusic.getInPoint(), currentMusic.getTrackId(), musicList);
            if (musicInfo != null) {
                TimelineUtil.setAudioClipVolume(timeline, 1, volume, musicInfo.getClipIdentify());
                musicInfo.setVolume(volume);
            }
        } else if (currentRecord != null) {
            RecordInfo recordInfo = RecordInfoFinder.findById(currentRecord.getInPoint(), recordList);
            if (recordInfo != null) {
                TimelineUtil.setAudioClipVolume(timeline, 2, volume, recordInfo.getClipIdentify());
                recordInfo.setVolume(volume);
            }
        }
    }


    public void setMusicVolumeProgress(float progress) {
        // A volume from 0 to 1 becomes a percent rounded half up: 0.456 gives 45.6 + 0.5, floored
        // to 46 and shown as 46%. setProgress called from code reaches the seek bar listener with
        // fromUser false, so the value is not applied again.
        int value = (int) Math.floor(progress * 1.0f / 1 * 100 + 0.5);
        musicVolumeSeekBar.setProgress(value);
        musicVolumeText.setText(value + "%");
    }

    public void setVideoVolumeProgress(float progress) {
        // Uses the same rounding for the video volume bar.
        int value = (int) Math.floor(progress * 1.0f / 1 * 100 + 0.5);
        videoVolumeSeekBar.setProgress(value);
        videoVolumeText.setText(value + "%");
    }

    @Override
    public void reset() {
        // Clears the action row to no selection, releases the preview player, cancels the material
        // request and drops its cached response before the base reset.
        refreshMusicItems(false, false);
        AudioPlayer.getInstance().release();
        disposeMaterialRequest();
        if (pageTabHelper != null) {
            pageTabHelper.clearCachedRsp();
        }

        super.reset();
    }

    /**
     * Seeds the record numbering; a value of 3 makes the next title end in 4.
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Inflates the synthetic voice panel once and shows it on every call. Its callbacks add the
     * generated voice as music and its text as captions.
     */
    public final void ensureSyntheticVoiceView() {
        if (syntheticVoiceLayout == null) {
            syntheticVoiceLayout = syntheticVoiceStub.inflate();
            syntheticVoiceView = syntheticVoiceLayout.findViewById(R.id.view_synthetic_voice);
            syntheticVoiceView.setOnClickListener(this);
            syntheticVoiceView.setILayoutSyntheticVoice(new LayoutSyntheticVoice.ILayoutSyntheticVoice() {
                @Override
                public void onMusicReady(MusicInfo musicInfo, List<TextSegment> texts) {


                    //添加音乐到时间线，展示音轨
                    musicInfo = musicInfo.clone();
                    // The cloned music is converted by MusicInfos.toDubbing and placed at the
                    // current position through addMusicClip, so that method's end-of-video limit
                    // and trimming apply.
                    if (musicInfo != null) {
                        MusicInfo dubbing = MusicInfos.toDubbing(musicInfo);
                        addMusicClip(dubbing);
                    }

                    //添加字幕到时间线，生成字幕轨道
                    if (texts != null && texts.size() > 0) {
                        // Each caption's start comes from the value returned for the previous one,
                        // beginning at -1; clearTracks runs after all segments are added.
                        long captionStartTime = -1;
                        int i = 0;
                        while (i < texts.size()) {
                            TextSegment textSegment = texts.get(i);
                            if (i == 0) {
                                captionStartTime = captionView.addCaptionFromParams(textSegment, captionStartTime);
                            } else {
                                captionStartTime = captionView.addCaptionFromParams(textSegment, captionStartTime);
                            }
                            i++;
                        }
                        captionView.clearTracks();
                    }
                }

                @Override
                public void onReset() {
                    fadeOut(syntheticVoiceLayout);
                }
            });
        }
        fadeIn(syntheticVoiceLayout);
    }


}

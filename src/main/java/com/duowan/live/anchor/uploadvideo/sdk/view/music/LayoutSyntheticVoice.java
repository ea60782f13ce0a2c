/*
 * Lets the user enter text, pick a synthetic voice from a horizontal list and turn the text into
 * an audio track through a text-to-speech call. Construction inflates the layout and fills the
 * voice list. It also copies each voice's sample audio from assets to local storage in the
 * background, so tapping a voice can play a preview. The finish button sends the request, and the
 * response goes to saveTtsAudio, which writes the audio to a file and hands the listener a
 * MusicInfo with optional captions before resetting the panel. Both steps share one
 * CompositeDisposable, which is cleared by reset and by dismissal of the loading dialog.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download4.VideoAssetUtil;
import app.music2.VoiceTypeAdapter;
import app.util2.IoUtils;
import app.util5.StatsReporter;
import app.util5.UrlUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import call.WupCall;

import com.duowan.HUYA.TTSInProto;
import com.duowan.HUYA.TTSOutProto;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo;
import com.duowan.live.anchor.uploadvideo.sdk.data.SyntheticVoices;
import com.duowan.live.anchor.uploadvideo.sdk.data.TextSegment;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.video.wup.IVideoWup;
import com.dallevex.live.utils.FileUtils2;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSSettings;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import schedulers.RxSchedulers;

import rxutil.EmptyObserver;

import ui.LoadingDialog2;

public class LayoutSyntheticVoice extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "LayoutSyntheticVoice";
    public ImageView closeButton;
    public TextView titleView;
    public TextView inputText;
    public TextView typeView;
    public RecyclerView voiceList;
    public ImageView captionToggle;
    public TextView captionLabel;
    public ImageView finishButton;
    public VoiceTypeAdapter voiceAdapter;
    public Context context;
    public ILayoutSyntheticVoice listener;
    /**
     * Preview player for the voice last tapped. playMusic releases it before creating a new one
     * and onDetachedFromWindow releases it, so at most one preview plays at a time.
     */
    public MediaPlayer mediaPlayer;
    public LoadingDialog2 loadingDialog;
    /**
     * Voice chosen in the list. It is null until the first tap and again after reset, and
     * requestTextToSpeech does nothing while it is null.
     */
    public SyntheticVoices.VoiceType selectedVoice;
    /**
     * Holds the text-to-speech request and the file-save subscription. Clearing it on reset or
     * when the loading dialog is dismissed disposes whichever one is still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public View rootView;
    public View inflatedView;

    public LayoutSyntheticVoice(Context context) {
        this(context, null);
    }

    public LayoutSyntheticVoice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The calls run in this order because findViews looks up views inside the layout that
     * initRootView inflates, and initVoiceList and bindClicks use the fields that findViews
     * assigns.
     */
    public LayoutSyntheticVoice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initRootView();
        findViews();
        initVoiceList();
        bindClicks();
    }

    public final void initRootView() {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.ve_view_synthetic_voice, this, true);
        rootView = inflatedView.findViewById(R.id.crl_root_view);
        loadingDialog = new LoadingDialog2(context);
        // Dismissing the loading dialog, whether through reset or an error path, clears every
        // pending subscription, so a disposed request no longer delivers its result here.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposables != null) {
                    disposables.clear();
                }
            }
        });

    }

    public final void findViews() {
        closeButton = (ImageView) findViewById(R.id.iv_synthetic_voice_close);
        titleView = (TextView) findViewById(R.id.tv_synthetic_voice_title);
        inputText = (TextView) findViewById(R.id.et_synthetic_voice);
        typeView = (TextView) findViewById(R.id.tv_synthetic_voice_type);
        voiceList = (RecyclerView) findViewById(R.id.rv_synthetic_voice_change_sound);
        captionToggle = (ImageView) findViewById(R.id.iv_synthetic_voice_show_caption);
        captionLabel = (TextView) findViewById(R.id.tv_synthetic_voice_show_caption);
        finishButton = (ImageView) findViewById(R.id.tv_synthetic_voice_finish);
    }

    public final void initVoiceList() {
        voiceAdapter = new VoiceTypeAdapter();
        List<SyntheticVoices.VoiceType> voiceTypes = SyntheticVoices.getVoiceTypes();
        voiceAdapter.setDatas(voiceTypes);
        voiceAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                voiceAdapter.setSelectedPosition(position);
                SyntheticVoices.VoiceType item = voiceAdapter.getData().get(position);

                // A preview plays only when the tapped voice differs from the current one, so
                // tapping the already selected voice again stays silent.
                if (selectedVoice == null || !selectedVoice.voiceId.equals(item.voiceId)) {
                    playMusic(item);
                }

                selectedVoice = item;

                // The voice is always set at this point, so the finish button depends only on
                // whether text has been entered.
                if (!TextUtils.isEmpty(inputText.getText())) {
                    setFinishEnabled(true);
                } else {
                    setFinishEnabled(false);
                }
            }
        });

        voiceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        voiceList.setAdapter(voiceAdapter);

        // Finish starts disabled because no voice is selected and no text has been entered yet.
        setFinishEnabled(false);
        preloadAudio();
    }

    public final void bindClicks() {
        closeButton.setOnClickListener(this);
        inputText.setOnClickListener(this);
        captionToggle.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        captionLabel.setOnClickListener(this);
    }

    public void setILayoutSyntheticVoice(ILayoutSyntheticVoice iLayoutSyntheticVoice) {
        this.listener = iLayoutSyntheticVoice;
    }

    public interface ILayoutSyntheticVoice {
        void onReset();

        void onMusicReady(MusicInfo musicInfo, List<TextSegment> captions);
    }

    public final void preloadAudio() {
        // Runs on a pool thread so asset copying stays off the UI thread. Each voice's sample is
        // copied only when its target path does not exist yet, so later constructions skip files
        // already copied.
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                List<SyntheticVoices.VoiceType> voiceTypes = SyntheticVoices.getVoiceTypes();
                for (SyntheticVoices.VoiceType item : voiceTypes) {
                    String syntheticDir = VideoAssetUtil.getSyntheticDir(item.musicPath);
                    if (!FileUtils2.isFileExist(syntheticDir)) {
                        File file = new File(syntheticDir);
                        InputStream inputStream = null;
                        FileOutputStream fs = null;
                        try {
                            inputStream = ArkValue.gContext.getAssets().open(item.musicPath);
                            if (file.getParentFile() != null) {
                                file.getParentFile().mkdirs();
                            }
                            fs = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int byteCount;
                            while ((byteCount = inputStream.read(buffer)) != -1) {
                                fs.write(buffer, 0, byteCount);//循环从输入流读取 buffer字节
                            }

                            fs.flush();//刷新缓冲区
                            inputStream.close();
                            fs.close();
                            L.info(TAG, "load audio success path:%s", syntheticDir);
                        } catch (IOException e) {
                            L.error(TAG, e);
                            // On a read or write failure the streams are closed and the partial
                            // file is deleted; otherwise the existence check above would treat a
                            // truncated copy as done on the next run.
                            IoUtils.closeQuietly(inputStream, fs);
                            file.delete();
                        }
                    }
                }
            }
        });
    }

    public final void playMusic(SyntheticVoices.VoiceType voiceType) {
        try {
            // Releasing the old player first stops any preview still playing before the next one
            // is set up.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            String syntheticDir = VideoAssetUtil.getSyntheticDir(voiceType.musicPath);
            // If the sample has not been copied yet, for example while preloadAudio is still
            // running, the tap plays nothing and mediaPlayer stays null.
            if (!FileUtils2.isFileExist(syntheticDir)) {
                return;
            }

            //创建MediaPlayer对象
            mediaPlayer = new MediaPlayer();
            //设置要播放的文件
            mediaPlayer.setDataSource(syntheticDir);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //播放音乐之前要调用prepare()方法
            mediaPlayer.prepare();
            //是否循环播放
            mediaPlayer.setLooping(false);

            //开始或恢复播放
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure while setting up or starting playback is only logged, so voice selection
            // still completes in the click handler.
            L.error(TAG, "playMusic=====", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_synthetic_voice_close) {
            // Reset runs only when a listener is set; with none the close tap does nothing.
            if (listener != null) {
                reset();
            }
        } else if (v.getId() == R.id.et_synthetic_voice) {
            // The panel is hidden while the input dialog is open and shown again on its dismissal.
            // The context must be an Activity for the cast below to succeed.
            rootView.setVisibility(View.INVISIBLE);
            SyntheticVoiceInputDialog voiceInputDialog = new SyntheticVoiceInputDialog((Activity) context,
                new SyntheticVoiceInputDialog.ISyntheticVoiceInputDialog() {
                    @Override
                    public void onSend(String text) {
                        inputText.setText(text);
                        // Finish is enabled only when the sent text is non-empty and a voice has
                        // already been chosen.
                        if (!TextUtils.isEmpty(inputText.getText()) && selectedVoice != null) {
                            setFinishEnabled(true);
                        } else {
                            setFinishEnabled(false);
                        }
                    }
                });
            voiceInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rootView.setVisibility(View.VISIBLE);
                }
            });
            voiceInputDialog.setInputText(inputText.getText()
                                                      .toString());
            voiceInputDialog.show();
        } else if (v.getId() == R.id.iv_synthetic_voice_show_caption || v.getId() == R.id.tv_synthetic_voice_show_caption) {
            // The icon and its label both flip the icon's selected state, which saveTtsAudio reads
            // to decide whether captions are parsed.
            boolean selected = captionToggle.isSelected();
            captionToggle.setSelected(!selected);
        } else if (v.getId() == R.id.tv_synthetic_voice_finish) {
            requestTextToSpeech();
        }
    }

    /**
     * Notifies the listener first, then dismisses the dialog and cancels any pending request. It
     * returns the panel to its starting state: empty text, no voice, no highlighted item (position
     * -1) and finish disabled.
     */
    public final void reset() {
        if (listener != null) {
            listener.onReset();
        }
        loadingDialog.dismiss();
        disposables.clear();
        inputText.setText("");
        setFinishEnabled(false);
        selectedVoice = null;
        voiceAdapter.setSelectedPosition(-1);
    }

    public final void setFinishEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    /**
     * Writes the response audio on an io thread to a new file in the music directory named by the
     * current time in milliseconds, such as 12345.mp3. The result is then delivered on the main
     * thread.
     */
    public final void saveTtsAudio(TTSOutProto proto) {
        WupCall wupCall =
            WupCall.create(new ObservableOnSubscribe<SynthesisResult>() {
                @Override
                public void subscribe(ObservableEmitter<SynthesisResult> emitter) throws Exception {
                    String filepath =
                        VideoAssetUtil.getMusicDir() + File.separator + System.currentTimeMillis() + ".mp3";
                    UrlUtil.saveFile(proto.audio, filepath);
                    L.info(TAG, "saveMusic filepath:%s", filepath);
                    SynthesisResult result = new SynthesisResult();
                    result.setFilePath(filepath);
                    result.setOutput(proto);
                    emitter.onNext(result);
                }
            });

        DisposableObserver<SynthesisResult> observer = new DisposableObserver<SynthesisResult>() {
            @Override
            public void onNext(SynthesisResult value) {
                if (listener != null) {
                    MusicInfo musicInfo = null;
                    try {
                        musicInfo = new MusicInfo();
                        musicInfo.setSyntheticVoice(true);
                        musicInfo.setFilePath(value.getFilePath());
                        List<TextSegment> captions = null;
                        // Captions are parsed from the response's srt text only when the caption
                        // toggle is selected; otherwise the listener receives null captions.
                        if (captionToggle.isSelected()) {
                            captions = TextSegment.parseList(value.getOutput().srt);
                        }
                        listener.onMusicReady(musicInfo, captions);
                        // Resetting after the listener call also dismisses the loading dialog and
                        // clears the text and voice for the next use.
                        reset();
                    } catch (Exception e) {
                        // If building the result or the listener call throws, only the dialog is
                        // dismissed, and the entered text and chosen voice stay as they are.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed file save only dismisses the loading dialog, which in turn clears the
                // subscriptions.
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {

            }
        };
        wupCall.subscribeOn(RxSchedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(observer);

        // Added so that reset or dialog dismissal can dispose the save before its result arrives.
        disposables.add(observer);
    }

    public final void requestTextToSpeech() {
        // Returns early while the loading dialog is showing, which keeps a second tap from
        // starting a parallel request. It also returns when the text is empty or no voice is
        // chosen.
        if (loadingDialog.isLoadingShown()) {
            return;
        }
        if (TextUtils.isEmpty(inputText.getText())) {
            return;
        }
        if (selectedVoice == null) {
            return;
        }
        // Shown before the request so that repeated taps return early until a result or an error
        // dismisses it.
        loadingDialog.show();
        TTSInProto in = new TTSInProto();
        in.spkr = selectedVoice.voiceId;
        in.text = inputText.getText()
                           .toString();
        in.enc = "mp3";
        in.vol = 0;
        in.spd = 100;
        in.srt = 1;

        // Reports the voice name and the text length, for example 5 for the text hello.
        StatsReporter.readStart(selectedVoice.name, in.text.length());

        NS.get(IVideoWup.class)
          .text2Speech(in)
          .setSettings(NSSettings.newBuilder()
                                  .setTimeout(30000)
                                  .build())
          .subscribeOn(RxSchedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new EmptyObserver<TTSOutProto>() {
              @Override
              public void onSubscribe(Disposable d) {
                  super.onSubscribe(d);
                  // Storing the request's disposable lets reset or dialog dismissal cancel the
                  // request mid-flight.
                  disposables.add(d);
              }

              @Override
              public void onNext(TTSOutProto proto) {
                  L.info(TAG, "text2Speech onnext, text:%s", proto.srt);
                  // The loading dialog stays up while the audio is written; saveTtsAudio's
                  // observer dismisses it through reset or on error.
                  saveTtsAudio(proto);
              }

              @Override
              public void onError(Throwable e) {
                  L.info(TAG, "text2Speech onError");
                  // A failed request shows a short error toast and dismisses the dialog, leaving
                  // the text and the voice selected.
                  ToastHelper.showToastShort(ArkValue.gContext.getString(R.string.ve_synthetic_voice_error_tips));
                  loadingDialog.dismiss();
              }
          });
    }

    // 获取实现后的音频的路径
    public class SynthesisResult {
        public TTSOutProto output;
        public String filePath;

        public String getFilePath() {
            return filePath;
        }

        public TTSOutProto getOutput() {
            return output;
        }

        public void setFilePath(String filepath) {
            this.filePath = filepath;
        }

        public void setOutput(TTSOutProto proto) {
            this.output = proto;
        }
    }
}

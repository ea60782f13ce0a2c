/*
 * Builds the speech settings panel from a layout and binds each control to the shared
 * SpeechManager config. The switch starts or stops speech, and the rate seek bar writes the
 * interval. The volume seek bar and the speaker buttons apply their value and play a sample line.
 * A flow of tags edits the shielded words. Every change sets dirty, and the config is saved once
 * when the panel leaves the window. The tag adapter mirrors config.tags in the same order,
 * followed by one add tag of type 1 while more words may be added, so adapter and config positions
 * match.
 */
package com.dallevex.live.common.speech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.TextSeekBar;
import com.duowan.live.common.widget.flowtag.FlowTagLayout;
import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition;
import com.duowan.live.common.widget.flowtag.OnTagClickListener;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import live.speech.SpeechProperties;
import live.speech.SpeechReporter;
import live.speech.TagListAdapter;

public class SpeechSetContainer extends FrameLayout implements View.OnClickListener {
    public OnSpeechCallback speechCallback;
    /**
     * Set by every control handler. onDetachedFromWindow saves the config only when this is true,
     * then clears it.
     */
    public boolean dirty = false;
    public LinearLayout settingsLayout;
    public LinearLayout speakerLayout;
    public CheckBox speechSwitch;
    public TextSeekBar rateSeekBar;
    public TextSeekBar volumeSeekBar;
    public TextView shieldedCountView;
    public FlowTagLayout shieldedTagLayout;
    public TagAdapter tagAdapter;
    public BaseInputDialog inputDialog;
    /**
     * Reused for each count label; setLength(0) empties it before the text is rebuilt.
     */
    public StringBuilder shieldedTextBuilder;
    /**
     * Passed to the switch report; stays -1 until setGameId is called.
     */
    public int gameId = -1;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOnSpeechCallback(OnSpeechCallback speechCallback) {
        this.speechCallback = speechCallback;
    }

    public SpeechSetContainer(Context context) {
        this(context, null);
    }

    public SpeechSetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        shieldedTextBuilder = new StringBuilder();
        setClickable(true);
        // Passing true adds the inflated views under this FrameLayout, so the findViewById calls
        // below find them here.
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_speech_set_view, this, true);

        ImageView speechSetBack = findViewById(R.id.iv_speechSet_back);
        speechSwitch = findViewById(R.id.speech_switch);
        settingsLayout = findViewById(R.id.ll_set);
        speakerLayout = findViewById(R.id.ll_speaker_select);
        rateSeekBar = findViewById(R.id.seekBar_rate);
        volumeSeekBar = findViewById(R.id.seekBar_volume);
        shieldedCountView = findViewById(R.id.tv_shielded_count);
        shieldedTagLayout = findViewById(R.id.shielded_tag);


        speechSetBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speechCallback != null) {
                    speechCallback.onBack();
                }
            }
        });

        speechSwitch.setChecked(SpeechManager.getInstance().getConfig().enabled);
        // INVISIBLE rather than GONE hides the settings while keeping their space in the layout.
        settingsLayout.setVisibility(SpeechManager.getInstance().getConfig().enabled ? VISIBLE : INVISIBLE);
        speechSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dirty = true;
                // start runs before enabled is set, and stop releases the player. speak also
                // requires enabled to be true, so nothing plays until the assignment below.
                if (isChecked) {
                    SpeechManager.getInstance().start();
                    SpeechReporter.reportSwitch(gameId, true);
                } else {
                    SpeechManager.getInstance().stop();
                    SpeechReporter.reportSwitch(gameId, false);
                }
                SpeechManager.getInstance().getConfig().enabled = isChecked;
                settingsLayout.setVisibility(isChecked ? VISIBLE : INVISIBLE);
            }
        });

        rateSeekBar.setSeekOnlyPressThumb(false);
        rateSeekBar.setTextTag("\u79d2\u8bfb\u4e00\u6b21");
        // Uses the same minimum that syncRate enforces in SpeechManager.
        rateSeekBar.setMin(SpeechProperties.minSpeechIntervalProperty.get());
        rateSeekBar.setTextThumbWidth(DensityUtil.dip2px(getContext(), 16f));
        rateSeekBar.setTextThumbHeight(DensityUtil.dip2px(getContext(), 16f));
        rateSeekBar.setTextThumbWidth(DensityUtil.dip2px(getContext(), 66f));
        rateSeekBar.setTextThumbHeight(DensityUtil.dip2px(getContext(), 30.3f));
        rateSeekBar.setProgress(SpeechManager.getInstance().getConfig().interval);
        rateSeekBar.setProgressListener(new TextSeekBar.SeekBarProgressListener() {
            @Override
            public void onProgress(TextSeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change is written straight into config.interval, which the player
                // reads through its interval callback. Only user drags are reported.
                dirty = true;
                SpeechManager.getInstance().getConfig().interval = progress;
                if (fromUser) {
                    SpeechReporter.reportFrequency(progress);
                }
            }
        });

        volumeSeekBar.setSeekOnlyPressThumb(false);
        volumeSeekBar.setTextTag("%");
        volumeSeekBar.setTextThumbWidth(DensityUtil.dip2px(getContext(), 16f));
        volumeSeekBar.setTextThumbHeight(DensityUtil.dip2px(getContext(), 16f));
        volumeSeekBar.setTextThumbWidth(DensityUtil.dip2px(getContext(), 34f));
        volumeSeekBar.setTextThumbHeight(DensityUtil.dip2px(getContext(), 30.3f));
        // The config stores volume as a fraction and the bar shows percent, so 0.75 becomes 75.
        // The int cast truncates: 0.755 also shows 75.
        volumeSeekBar.setProgress((int) (SpeechManager.getInstance().getConfig().volume * 100));
        volumeSeekBar.setProgressListener(new TextSeekBar.SeekBarProgressListener() {
            @Override
            public void onProgress(TextSeekBar seekBar, int progress, boolean fromUser) {
                dirty = true;
                // Maps the bar back to a fraction, so 40 becomes 0.4f. On user drags a sample line
                // is spoken with checkShieldedWords false, which skips the shield and length
                // checks. It plays only if speech is ready and a player exists.
                SpeechManager.getInstance().setVolume(progress  * 0.01f);
                if (fromUser) {
                    SpeechManager.getInstance().speak(getResources().getString(R.string.hyzs_speech_default), false);
                }
            }
        });

        // Each speaker view carries its voice id as a String tag. onClick passes that id to
        // setVoice, and the view whose id equals config.voice starts selected.
        TextView girl1 = findViewById(R.id.girl_1);
        girl1.setTag("0");
        girl1.setOnClickListener(this);
        girl1.setSelected("0".equals(SpeechManager.getInstance().getConfig().voice));
        TextView girl2 = findViewById(R.id.girl_2);
        girl2.setTag("4");
        girl2.setOnClickListener(this);
        girl2.setSelected("4".equals(SpeechManager.getInstance().getConfig().voice));
        TextView man1 = findViewById(R.id.man_1);
        man1.setTag("1");
        man1.setOnClickListener(this);
        man1.setSelected("1".equals(SpeechManager.getInstance().getConfig().voice));
        TextView man2 = findViewById(R.id.man_2);
        man2.setTag("3");
        man2.setOnClickListener(this);
        man2.setSelected("3".equals(SpeechManager.getInstance().getConfig().voice));

        updateShieldedCountText();

        // Word tags are built as type 0 in config order. The add tag of type 1 is appended last
        // only while canAddTag allows more words.
        List<VideoTagInfo> shieldedTags = new ArrayList<>();
        for(String tag : SpeechManager.getInstance().getConfig().tags) {
            shieldedTags.add(new VideoTagInfo(tag, false, 0));
        }
        if (SpeechManager.getInstance().getConfig().canAddTag()) {
            shieldedTags.add(new VideoTagInfo(getResources().getString(R.string.hyzs_tag_add), true, 1));
        }

        tagAdapter = new TagAdapter(getContext());
        shieldedTagLayout.setAdapter(tagAdapter);
        tagAdapter.addTags(shieldedTags);

        shieldedTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                VideoTagInfo item = tagAdapter.getItem(position);
                // type 1 is the trailing "add" tag
                if (item.type == 1) {
                    openInputDialog();
                } else {
                    // Adapter and config share positions, so the same index removes the word from
                    // both. When the list has just dropped to maxCount - 1 words, the add tag,
                    // which was removed when the limit was reached, is added again.
                    dirty = true;
                    tagAdapter.removeTag(position, true);
                    int count = SpeechManager.getInstance().getConfig().removeTag(position);
                    SpeechReporter.reportBanWord(false, item.tag, count);
                    updateShieldedCountText();
                    if (SpeechManager.getInstance().getConfig().tags.size() == (SpeechManager.getInstance().getConfig().maxCount - 1)) {
                        tagAdapter.addTag(new VideoTagInfo(getResources().getString(R.string.hyzs_tag_add), true, 1), -1);
                    }
                }
            }
        });
    }

    /**
     * Builds the label from the resource prefix, the current word count and the literal "/10)".
     */
    public final void updateShieldedCountText() {
        shieldedTextBuilder.setLength(0);
        shieldedTextBuilder.append(getResources().getString(R.string.hyzs_speech_shielded)).append(SpeechManager.getInstance().getConfig().tags.size()).append("/10)");
        shieldedCountView.setText(shieldedTextBuilder.toString());
    }

    /**
     * Selects only the child whose tag equals name. Every child of speakerLayout is cast to
     * TextView, so the layout must hold only TextViews.
     */
    public final void selectSpeaker(String name) {
        for (int i = 0; i < speakerLayout.getChildCount(); i++) {
            TextView textView = (TextView) speakerLayout.getChildAt(i);
            textView.setSelected(name.equals(textView.getTag()));
        }
    }

    /**
     * The dialog is built once with a 10-character limit and then reused; each word entered
     * arrives in inputListener.
     */
    public final void openInputDialog() {
        if (inputDialog == null) {
            inputDialog = new BaseInputDialog(getContext(), R.style.HyzsBaseInputDialog);
            inputDialog.setMaxLength(10);
            inputDialog.setHint(getResources().getString(R.string.hyzs_speech_shielded_hint));
            inputDialog.setInputListener(inputListener);
        }
        inputDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only views with a String tag, which are the speaker buttons, pass this check; the back
        // button has its own listener.
        if (v.getTag() != null && (v instanceof TextView) && (v.getTag() instanceof String)) {
            dirty = true;
            String name = (String) v.getTag();
            // The new voice goes into the config and any live player. A sample line is then spoken
            // with it before the selection and the report are updated.
            SpeechManager.getInstance().setVoice(name);
            SpeechManager.getInstance().speak(getResources().getString(R.string.hyzs_speech_default), false);
            selectSpeaker(name);
            SpeechReporter.reportVoice(((TextView)v).getText().toString());
        }

    }

    /**
     * Adds the word to the config first, then inserts it at getCount() - 1, just before the
     * trailing add tag, so the add tag stays last. The return value of addTag goes to the ban-word
     * report.
     */
    public BaseInputDialog.onInputListener inputListener = new BaseInputDialog.onInputListener() {
        @Override
        public void onInput(String inputStr) {
            dirty = true;
            SpeechReporter.reportBanWord(true, inputStr, SpeechManager.getInstance().getConfig().addTag(inputStr));
            updateShieldedCountText();
            tagAdapter.addTag(new VideoTagInfo(inputStr, false, 0), tagAdapter.getCount() - 1);

            // Once no more words are allowed, the add tag is removed by index maxCount, which is
            // its position when maxCount words precede it.
            if (!SpeechManager.getInstance().getConfig().canAddTag()) {
                tagAdapter.removeTag(SpeechManager.getInstance().getConfig().maxCount, true);
            }
        }
    };

    /**
     * Dismisses an open input dialog so it does not outlive the panel, and saves the config once
     * if any control changed it.
     */
    @Override
    public void onDetachedFromWindow() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (dirty) {
            dirty = false;
            SpeechManager.getInstance().getConfig().saveConfig();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Inflates one of two item layouts by tag type and fills its tv_tag text and selected state.
     * convertView is not reused, so every call inflates a new view.
     */
    public static class TagAdapter extends TagListAdapter implements OnInitSelectedPosition {

        public TagAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            VideoTagInfo tagInfo = tags.get(position);
            if (tagInfo.type == 0) {
                view = LayoutInflater.from(context.get()).inflate(R.layout.hyzs_speech_shielded_tag_item, null);
            } else {
                view = LayoutInflater.from(context.get()).inflate(R.layout.hyzs_speech_shielded_tag_add_item, null);
            }
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag.setText(tagInfo.tag);
            tv_tag.setSelected(tagInfo.selected);
            return view;
        }
    }

    /**
     * Lets the host react to the back arrow. It is set through setOnSpeechCallback and skipped
     * while null.
     */
    public interface OnSpeechCallback {
        void onBack();
    }
}

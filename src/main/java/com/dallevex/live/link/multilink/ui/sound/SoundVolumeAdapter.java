/*
 * A RecyclerView adapter over a mixed list: each SoundItem becomes a volume row with a seek bar,
 * and any other object becomes a footer row. While dragging, the number label follows the slider;
 * the value is applied only when the slider is released. For the logged-in user's own row, release
 * changes local audio settings: dual-stream state, the changeAudio property and its saved copy.
 * For other users it sends a TimedCount event carrying their uid and level. Every release also
 * reports a click event.
 */
package com.dallevex.live.link.multilink.ui.sound;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import java.util.ArrayList;

import app.core.LiveConfigManager;
import app.live.model3.FlagWrapper;
import app.live.model3.TimedCount;
import util2.HeadsetUtils;
import app.link.LinkSwitch;
import app.report4.ReportUtils2;
import util.SafeLists;

public class SoundVolumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems swaps in the caller's list directly, so later changes the caller makes to it show
     * up after the next notify.
     */
    public ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A position outside the list reads as null and is treated as type 1, the footer.
        Object obj = SafeLists.get(items, position, null);

        if (obj instanceof SoundItem) {
            return 0;
        }

        return 1;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders have no data to bind and are skipped.
        if (holder instanceof SoundVolumeViewHolder) {
            ((SoundVolumeViewHolder) holder).bindData((SoundItem) SafeLists.get(items, position, null));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hyzs_link_mic_sound_volume_item, parent, false);
            return new SoundVolumeViewHolder(itemView);
        }

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hyzs_link_mic_sound_volume_footer_item, parent, false);
        return new FooterViewHolder(itemView);
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SoundVolumeViewHolder extends RecyclerView.ViewHolder {

        public TextView userNameView;
        public SeekBar volumeSeekBar;
        public TextView volumeValueView;

        public SoundVolumeViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up again and the listener replaced on every bind, so a recycled holder
         * never keeps the previous item's listener.
         */
        public void bindData(final SoundItem item) {
            userNameView = itemView.findViewById(R.id.tv_user_name);
            volumeSeekBar = itemView.findViewById(R.id.sb_sound_volume);
            volumeValueView = itemView.findViewById(R.id.tv_sound_volume);

            // The logged-in user's row always uses a fixed label and reads its level from the
            // audio settings, not from item.volume.
            if (LoginApi.getUid() == item.uid) {
                userNameView.setText("我的声音");
                int userProgress = 0;
                if (LiveConfigManager.getInstance().isDualStream()) {
                    // The own level is changeAudio scaled to 0–100, and only while dual-stream is
                    // on; otherwise it shows 0. Example: changeAudio 0.8 shows 80.
                    userProgress = (int) (100 * LiveProperties.changeAudio.get() / 1);
                }
                volumeSeekBar.setProgress(userProgress);
                volumeValueView.setText(userProgress + "");
            } else {
                userNameView.setText(item.nickName);
                volumeSeekBar.setEnabled(true);
                volumeSeekBar.setProgress(item.volume);
                volumeValueView.setText(item.volume + "");

            }

            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the label follows the drag; nothing is applied until
                    // onStopTrackingTouch.
                    volumeValueView.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (seekBar == null) {
                        return;
                    }

                    int progress = seekBar.getProgress();
                    if (item.uid == LoginApi.getUid()) {
                        // Raising the own level above 0 while single-stream turns auto bitrate on
                        // and posts FlagWrapper(false). Dropping it to 0 while dual-stream turns
                        // auto bitrate off and posts FlagWrapper(true).
                        if (progress != 0 && !LiveConfigManager.getInstance().isDualStream()) {
                            LiveConfigManager.getInstance().setAutoBitrate(true);
                            ArkUtils.send(new FlagWrapper(false));
                        } else if (progress == 0 && LiveConfigManager.getInstance().isDualStream()) {
                            LiveConfigManager.getInstance().setAutoBitrate(false);
                            ArkUtils.send(new FlagWrapper(true));
                        }
                        // A level of 0 is not stored, so changeAudio keeps the last nonzero value.
                        // Example: progress 60 stores 0.6, saved under the headset setting if any
                        // headset is available, else the plain one.
                        if (progress != 0) {
                            LiveProperties.changeAudio.set(progress / 100f);
                            if (HeadsetUtils.isAnyHeadsetAvailable()) {
                                LiveSPConfig.setAudioChangeWithHeadSet(LiveProperties.changeAudio.get());
                            } else {
                                LiveSPConfig.setAudioChange(LiveProperties.changeAudio.get());
                            }
                        }
                    } else {
                        // Other users' levels are sent as an event with their uid and the raw
                        // 0–100 progress.
                        ArkUtils.send(new TimedCount(item.uid, progress));
                    }
                    // The newPk switch chooses which event name the adjustment is reported under;
                    // the uid goes with either.
                    if (LinkSwitch.getInstance().newPk.get()) {
                        ReportUtils2.reportEventWithValues("Click/PK/Volume/Adjust", "点击/PK/音量/调节", String.valueOf(item.uid));
                    } else {
                        ReportUtils2.reportEventWithValues("Click/Live2/VideoSpeech/Setting/Volume/Adjust", "点击/直播间/多人连麦/设置/音量/调节", String.valueOf(item.uid));
                    }
                }
            });

        }
    }
}

/*
 * A view container that shows the link session's sound items as a vertical list through
 * SoundVolumeAdapter and tells a Listener whether the list is worth showing. init inflates the
 * layout, builds the adapter and fills it from LinkSoundListHolder without calling the listener.
 * createPresenter registers with SignalCenter, so later EmptyModelD signals re-read the holder.
 * With fewer than two items the signal handler calls onListEmpty; otherwise it refreshes the list
 * and calls onListReady. onDestroy unregisters.
 */
package com.dallevex.live.link.multilink.ui.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.framework.SignalPresenter;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.link.multilink.module.LinkSoundListHolder;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import app.live.model3.EmptyModelD;
import util.SafeLists;

public class SytaToSoundSettingContainer extends BaseViewContainer {

    public SoundVolumeAdapter soundAdapter;
    public RecyclerView recyclerView;
    public Listener listener;

    public SytaToSoundSettingContainer(Context context) {
        super(context);
    }

    public SytaToSoundSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SytaToSoundSettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registration happens here, and no presenter is returned.
     */
    @Override
    public SignalPresenter createPresenter() {
        SignalCenter.register(this);
        return null;
    }

    /**
     * Copies the items into a new list and moves the first item belonging to the logged-in user to
     * index 0. Example: [A, me, B] becomes [me, A, B]. A null argument gives an empty list.
     */
    public final void updateSoundList(ArrayList<SoundItem> soundItems) {
        ArrayList<Object> list = new ArrayList<>();
        if (soundItems != null) {
            SafeLists.addAll(list, soundItems, false);
            SoundItem myItem = null;
            for (SoundItem item : soundItems) {
                if (item.uid == LoginApi.getUid()) {
                    myItem = item;
                    break;
                }
            }
            if (null != myItem) {
                SafeLists.remove(list, myItem);
                SafeLists.addAt(list, 0, myItem);
            }
        }
        soundAdapter.setItems(list);

    }

    /**
     * The value is hyzs_dp40 plus hyzs_dp72 for each item after the first. Example: 3 items give
     * hyzs_dp40 + 2 × hyzs_dp72. An empty list gives 0.
     */
    public int getViewHeight() {
        int width = 0;
        if (!FP.isCollectionEmpty(soundAdapter.getItems())) {
            width = (int) ArkValue.gContext.getResources().getDimension(R.dimen.hyzs_dp40)
                    + ((int) ArkValue.gContext.getResources().getDimension(R.dimen.hyzs_dp72)) * (soundAdapter.getItems().size() - 1);
        }
        return width;
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_link_mic_sound_setting_container, this, true);
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager soundVolumeMgr = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(soundVolumeMgr);
        // The item animator is removed, so full list replacements redraw without animations.
        recyclerView.setItemAnimator(null);
        soundAdapter = new SoundVolumeAdapter();
        recyclerView.setAdapter(soundAdapter);
        // The first fill never calls the listener; only later signals do.
        updateSoundList(LinkSoundListHolder.getInstance().getSoundItems());
    }

    @Override
    public void onDestroy() {
        SignalCenter.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onGetLinkStatInfoCallback(EmptyModelD event) {
        ArrayList<SoundItem> soundItems = LinkSoundListHolder.getInstance().getSoundItems();
        // A list holding one item, such as only the user's own, counts as empty.
        if (FP.isCollectionEmpty(soundItems) || soundItems.size() < 2) {
            if (listener != null) {
                listener.onListEmpty();
            }
        } else {
            updateSoundList(soundItems);
            if (listener != null) {
                listener.onListReady();
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives the outcome of each list update from onGetLinkStatInfoCallback.
     */
    public interface Listener {
        /**
         * 音量列表有效时回调
         */
        void onListReady();
        /**
         * Called when the holder has fewer than two sound items; the list shown is not refreshed
         * in that case.
         */
        void onListEmpty();
    }
}

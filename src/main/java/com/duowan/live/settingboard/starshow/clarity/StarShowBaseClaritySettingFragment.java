/*
 * Shows a list of stream resolutions for star-show live rooms and switches the stream resolution
 * when the host taps a row that passes several guards. initViews wires the back button and calls
 * initClarity, which sizes the list to its row count and installs the click handler. An accepted
 * tap calls switchResolutionMode to notify mListener, posts a ClarityChangeEvent and sets
 * isLoading. Taps are then refused until onChangeRateStatus receives a stream-setting flag event
 * and clears the flag. Subclasses supply the layout, tag and orientation and set mListener, which
 * is notified of the new resolution and handed back to the setting board.
 */
package com.duowan.live.settingboard.starshow.clarity;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.generallistcenter.DefaultGeneralClickEvent;
import com.duowan.live.common.generallistcenter.GeneralClickEvent;
import com.duowan.live.common.widget.CommonListBlock;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.SettingBoardFragmentLauncher;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.clarity.BaseClaritySettingFragment;
import com.duowan.live.virtual.api.IVirtualService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;

import app.core.LiveConfigManager;
import event.ClarityChangeEvent;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import ui.list.ItemBatch;
import ui.list.ListAdapter2;
import app.report4.ReportUtils2;

import java.util.List;

public abstract class StarShowBaseClaritySettingFragment extends BaseSettingFragment {
    protected TextView mTvBack;
    protected CommonListBlock mCommonListBlock;
    protected SettingBoardListener mListener;
    /**
     * Elapsed-realtime milliseconds of the last accepted resolution change; it starts at 0 and is
     * read only by the 2000 ms throttle.
     */
    protected long mSetClarityTime;
    /**
     * True from an accepted tap until onChangeRateStatus runs; while it is set, every tap only
     * shows the frequency-limit toast.
     */
    boolean isLoading = false;

    @Override
    public void initViews(View rootView) {
        mTvBack = rootView.findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this panel first, then reopens the main star-show setting board with the
                // same listener; with no fragment manager the panel is only hidden.
                hide();
                FragmentManager fm = getSupportFragmentManager();
                if (fm == null) {
                    return;
                }
                SettingBoardFragmentLauncher.showStarShowSettingBoard(fm, -1, null, mListener);
            }
        });
        mCommonListBlock = rootView.findViewById(R.id.common_list_block);
        mCommonListBlock.setContentBackground(Color.TRANSPARENT);
        initClarity();
        ReportUtils2.reportEvent("Status/Live2/More/Quality",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5f00\u64ad\u753b\u8d28\u5165\u53e3");
    }

    private void initClarity() {
        int defaultSelectedItem = LiveConfigManager.getInstance().getDefinition2();
        List<ResolutionParam> resolutionSettingList = ResolutionOptions.getInstance().getResolutionSettingList(defaultSelectedItem);
        ListAdapter2<ResolutionParam> listAdapter2 = new ListAdapter2<>(getActivity(), BaseClaritySettingFragment.ResolutionModeViewModel.class,
                R.layout.hyzs_channel_resolution_item);
        mCommonListBlock.setAdapter(listAdapter2);

        // Row height is the dimension truncated to int plus 1 px, and the list height is fixed to
        // rows times that, e.g. 98 px and 5 rows give 99 * 5 = 495 px.
        int itemHeight = (int) getResources().getDimension(R.dimen.hyzs_dp49) + 1;
        int height = resolutionSettingList.size() * itemHeight;
        mCommonListBlock.getLayoutParams().height = height;
        L.error("mCommonListBlock", " itemHeigh %d,height %d", itemHeight, height);
        mCommonListBlock.showDatas(new ItemBatch<ResolutionParam>(resolutionSettingList));
        mCommonListBlock.setGeneralClick(new DefaultGeneralClickEvent() {
            @Override
            public void onDefaultClick(View view, GeneralClickEvent.GeneralData data) {
                super.onDefaultClick(view, data);

                // Guards run in order, and the first match shows its toast and returns without
                // touching mSetClarityTime: a change still loading, a PK or layer link, an anchor
                // link, then a live 3D virtual model.
                if (isLoading) {
                    ArkToast.show(R.string.hyzs_change_resolution_frequency_limit);
                    return;
                } else if (LinkSwitch.getInstance().newPk.get() ||
                        LinkSwitch.getInstance().layerLink.get()) {
                    ArkToast.show(R.string.hyzs_star_show_pk_disable_change_rate);
                    return;
                } else if (LinkSwitch.getInstance().anchorLink.get()) {
                    int stringId = LinkConfig.linkGalveBex.get() ? R.string.hyzs_pk_melee_disable_change_rate
                            : R.string.hyzs_multi_link_disable_change_rate;
                    ArkToast.show(stringId);
                    return;
                }

                IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                if (virtualService != null && virtualService.is3DVirtualModelLiving(false)) {
                    ArkToast.show(R.string.hyzs_virtual_3d_disable_change_rate);
                    return;
                }

                // elapsedRealtime is monotonic, so wall-clock changes do not affect the 2000 ms
                // window; e.g. with the last change at 10000 ms, a tap at 11500 ms is refused and
                // one at 12000 ms passes.
                long now = SystemClock.elapsedRealtime();
                if (now < mSetClarityTime + 2000) {
                    ArkToast.show(R.string.hyzs_change_resolution_frequency_limit);
                    return;
                } else {
                    mSetClarityTime = now;
                }

                // The listener is notified before the event is posted, the clicked row's spinner
                // is shown and isLoading is set.
                switchResolutionMode((ResolutionParam) data.payload);

                sendChangeClarityEvent();
                ProgressBar progressBar = view.findViewById(R.id.pb_load);
                progressBar.setVisibility(View.VISIBLE);
                isLoading = true;

            }
        });

    }

    private void sendChangeClarityEvent() {
        if (mCommonListBlock != null) {
            // Posting to the list view defers the event until the current click handling has
            // returned on the main thread; with no list, no event is sent.
            mCommonListBlock.post(new Runnable() {
                @Override
                public void run() {
                    ArkUtils.send(new ClarityChangeEvent());
                }
            });
        }
    }

    private void switchResolutionMode(ResolutionParam param) {
        // Clears the use-default-resolution flag before passing the resolution to the listener, if
        // one is bound; the report is sent either way.
        ResolutionOptions.getInstance().setUseDefaultResolution(false);
        if (mListener != null) {
            mListener.onChangeDefinition(param.getResolution());
        }
        ReportUtils2.reportEventWithValues("Status/Live2/More/Quality/Item",
                "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u5f00\u64ad\u753b\u8d28\u5165\u53e3/\u9009\u9879",
                String.valueOf(param.getResolution()));
    }

    /**
     * Bus handler on executor 1 for stream-setting flag events; it is the only place in this class
     * that clears isLoading, which re-enables taps after the adapter is refreshed.
     */
    @IASlot(executorID = 1)
    public void onChangeRateStatus(StreamSettingCallback.FlagEvent event) {
        mCommonListBlock.refreshAdapter();
        isLoading = false;
    }
}

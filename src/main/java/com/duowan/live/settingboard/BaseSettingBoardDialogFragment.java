/*
 * Base for the "more settings" board dialogs, where subclasses supply the local menu items and the
 * server-driven entries. onCreate builds the local items through the appendItemDatas hook, creates
 * the InteractNetHelper, then starts fetchData. The fetch result comes back through
 * onFunctionEntryData, which subclasses implement to fill mSettingAdapter. initViews creates that
 * adapter and a four-column grid, and updateViewPager refreshes the adapter. The echo-cancellation
 * toggle rebuilds the items and refreshes the view after flipping the stored flag.
 */
package com.duowan.live.settingboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.settingboard.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.component.ui.MenuCommAdapter;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.live.interact.InteractNetHelper;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.FunctionEntity;

import com.duowan.live.settingboard.event.EchoCancellationEvent;

import java.util.ArrayList;

import app.menu2.MenuTextResolver;

import reddot.RedDotData;

import report.ReportUtils;
import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;
import setting.menu.SettingMenuItem;

/**
 * A simple {@link BaseSettingFragment} subclass.
 */

@SuppressWarnings("unchecked")
public abstract class BaseSettingBoardDialogFragment extends BaseSettingFragment implements InteractNetHelper.IFunctionEntryCallback {

    /**
     * Callback target, assigned through setListener or directly by subclass factories.
     */
    protected SettingBoardListener mListener;
    protected RecyclerView mRecyclerView;
    /**
     * Holds local menu items that appendItemDatas overrides clear and rebuild.
     */
    protected ArrayList<SettingMenuItem> mItemDatas = new ArrayList<>();
    /**
     * Null until initViews runs, so every refresh has to check it first.
     */
    protected MenuCommAdapter mSettingAdapter;
    /**
     * Created in onCreate before fetchData, which dereferences it.
     */
    protected InteractNetHelper mInteractNetHelper;

    /**
     * Flips the persisted flag, broadcasts the new state, rebuilds the items, refreshes the grid
     * and reports the click. The flag is saved before the event is sent.
     */
    public void switchEchoCancellation() {
        boolean echoOn = !SettingBoardPrefs.isEchoCancellationOn();
        SettingBoardPrefs.setEchoCancellationOn(echoOn);

        ArkUtils.send(new EchoCancellationEvent(echoOn));
        appendItemDatas();
        updateViewPager();
        ReportUtils.reportEventWithValues("Status/Live2/More/NoEcho", "点击/直播间/更多/消除回音", echoOn ? "开启" : "关闭");
    }

    /**
     * The alert cannot be cancelled. Only the positive button toggles echo cancellation, and the
     * negative button and any other choice do nothing.
     */
    public void firstEchoCancellationAlert() {
        new LiveAlert.Builder(getActivity())
                .setTitle(R.string.hyzs_tips)
                .setMessage(Html.fromHtml(getString(R.string.hyzs_open_echo_cancellation_tip)))
                .setCancelable(false)
                .setPositiveButton(R.string.hyzs_open_echo_cancellation)
                .setNegativeButton(R.string.hyzs_cancel)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                switchEchoCancellation();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                            default:
                                break;
                        }

                    }
                })
                .create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items are built before any view exists, and the adapter is refreshed later by initViews.
        appendItemDatas();
        mInteractNetHelper = new InteractNetHelper(getActivity());
        // Must follow creation of mInteractNetHelper; calling it earlier would throw a
        // NullPointerException.
        fetchData();

    }

    /**
     * Hook that adds no items by default; subclasses override it to rebuild mItemDatas.
     */
    public void appendItemDatas() {

    }

    @Override
    public void initViews(View v) {
        mSettingAdapter = new MenuCommAdapter();
        mSettingAdapter.setConsRef(MenuTextResolver.INSTANCE);
        // Vertical grid with four columns per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(manager);
        updateViewPager();
    }

    /**
     * The null check allows this to run before initViews, for example when echo cancellation is
     * toggled early.
     */
    public void updateViewPager() {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    public int getDotBackgroundRes() {
        return R.drawable.hyzs_view_pager_dot_white;
    }

    @Override
    public abstract void onFunctionEntryData(ArrayList<FunctionEntity> list);

    /**
     * Consumes the entry's red dot unless iRedId equals NO_PARENT. It then closes the board when
     * the component has hide set.
     */
    public void dealClick(ComponentInfo data) {
        if (data.iRedId != RedDotData.NO_PARENT) {
            RedDotManager.getShared().consumeRedDot(data.iRedId, RedDotData.Companion.getDefaultVanishCond());
        }
        if (data.hide == true) {
            hide();
        }
    }

    public void setListener(SettingBoardListener listener) {
        mListener = listener;
    }

    /**
     * Showing only refreshes the adapter's current data.
     */
    public void showDialogs() {
        updateViewPager();
    }


    public boolean isGame() {
        return false;
    }

    public void fetchData() {
        long cid = LiveConfigManager.getInstance().getSeqNo();
        // Channel type is 1 when the last label is a game id and 2 otherwise.
        int channelType = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) ? 1 : 2;
        // The long sequence number is cast to int, so values above Integer.MAX_VALUE wrap. This
        // fragment is passed for both trailing arguments, and because it implements
        // IFunctionEntryCallback, entries for "more_setting_board" arrive in onFunctionEntryData.
        mInteractNetHelper.fetchFunctionEntries("more_setting_board", (int) cid, channelType, this, this);
    }
}

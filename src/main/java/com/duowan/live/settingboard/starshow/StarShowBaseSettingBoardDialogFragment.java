/*
 * Base for the star-show setting board dialogs: it sets up a four-column vertical grid for menu
 * items and asks the network helper for function entries, which subclasses receive through
 * onFunctionEntryData. onCreate builds the item data and starts the fetch. The adapter is only
 * created in initViews, and updateViewPager does nothing while it is null. appendItemDatas and
 * showDialogs are empty hooks, and dealClick handles shared click behaviour. The echo cancellation
 * prompt and toggle store the new state, broadcast an event, rebuild the items and refresh the
 * grid.
 */
package com.duowan.live.settingboard.starshow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkUtils;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.component.ui.MenuCommAdapter;
import com.duowan.live.settingboard.BaseSettingFragment;
import com.duowan.live.settingboard.SettingBoardListener;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.dallevex.ciku.reddot.RedDotManager;
import com.dallevex.live.interact.InteractNetHelper;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;
import com.duowan.live.live.living.component.FunctionEntity;

import com.duowan.live.settingboard.event.EchoCancellationEvent;

import java.util.ArrayList;

import app.menu2.MenuTextResolver;

import app.core.LiveConfigManager;

import app.report4.ReportUtils2;

import reddot.RedDotData;

import setting.menu.SettingMenuItem;

public abstract class StarShowBaseSettingBoardDialogFragment extends BaseSettingFragment implements InteractNetHelper.IFunctionEntryCallback {
    protected RecyclerView mRecyclerView;
    protected ArrayList<SettingMenuItem> mItemDatas = new ArrayList<>();

    protected SettingMenuItem mEntryItem;

    protected SettingBoardListener mListener;
    protected InteractNetHelper mInteractNetHelper;

    protected MenuCommAdapter mSettingAdapter;

    /**
     * Only the positive button acts; the dialog cannot be cancelled, so the user must pick a
     * button to close it.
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
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            switchEchoCancellation();
                        }
                    }
                })
                .create().show();
    }

    public void switchEchoCancellation() {
        // The new value is the negation of the stored one, so each call toggles the setting.
        boolean bEnable = !SettingBoardPrefs.isEchoCancellationOn();
        SettingBoardPrefs.setEchoCancellationOn(bEnable);
        ArkUtils.send(new EchoCancellationEvent(bEnable));

        // Rebuilds the items so the menu shows the new state, then notifies the adapter.
        appendItemDatas();
        updateViewPager();

        // Reports the click with the new on or off state as the event value.
        ReportUtils2.reportEventWithValues("Status/Live2/More/NoEcho","点击/直播间/更多/消除回音",bEnable?"开启":"关闭");
    }


    @Override
    public void initViews(View view) {
        mSettingAdapter = new MenuCommAdapter();
        mSettingAdapter.setConsRef(MenuTextResolver.INSTANCE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        updateViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Item data is built here, before initViews runs.
        appendItemDatas();

        // fetchData uses this helper, so it has to be created first.
        mInteractNetHelper = new InteractNetHelper(getActivity());
        fetchData();
    }

    public void setListener(SettingBoardListener listener) {
        mListener = listener;
    }

    public void updateViewPager() {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    public void showDialogs() {
    }

    public void appendItemDatas() {

    }

    @Override
    public abstract void onFunctionEntryData(ArrayList<FunctionEntity> data);

    public void dealClick(ComponentInfo item) {
        // Consumes the item's red dot only when its id is not NO_PARENT.
        if (item.iRedId != RedDotData.NO_PARENT) {
            RedDotManager.getShared().consumeRedDot(item.iRedId, RedDotData.Companion.getDefaultVanishCond());
        }

        // 默认显示隐藏
        if (item.hide) {
            // Items flagged hide close the board after the click.
            hide();
        }
    }

    /**
     * 获取新的数据
     */
    public void fetchData() {
        long lSeqNo = LiveConfigManager.getInstance().getSeqNo();
        // The long sequence number is cast to int, so values outside int range wrap. This fragment
        // is passed twice; it implements IFunctionEntryCallback, whose onFunctionEntryData
        // receives the result.
        mInteractNetHelper.fetchFunctionEntries("more_setting_board", (int) lSeqNo, 2, this, this);
    }
}

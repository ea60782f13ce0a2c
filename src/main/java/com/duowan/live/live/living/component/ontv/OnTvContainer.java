/*
 * Shows and hides an on-TV quick entrance on an IInteract host and sets its text from the panel
 * and state that OnTvPresenter supplies. The constructor builds the presenter. attach records the
 * slot position and starts the presenter. The presenter then calls updateEntrance each time the
 * panel or the state changes. The entrance object exists only between showEntrance and
 * hideEntrance, and the shared OnTvIconState flag reflects whether the entrance should be visible.
 */
package com.duowan.live.live.living.component.ontv;

import android.content.Context;
import android.view.View;

import com.duowan.HUYA.OnTVPanel;
import com.duowan.HUYA.OnTVStateRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.component.LiveComponentEvent;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.interact.IInteractFastEntrance;
import com.dallevex.live.utils.TimeFormatUtil;

public class OnTvContainer implements View.OnClickListener {

    /**
     * Created in the constructor and driven by attach, pause, onResume and destroy.
     */
    public OnTvPresenter presenter;

    public IInteract interact;
    public Context context;
    /**
     * Non-null only while the entrance is shown; updateEntrance stops after the visibility step
     * when it is null.
     */
    public IInteractFastEntrance entrance;

    /**
     * Starts true, so the first panel that needs the entrance makes updateEntrance call
     * showEntrance.
     */
    public boolean entranceHidden = true;
    /**
     * Slot index passed to the host on both show and hide; set by attach.
     */
    public int entrancePosition = 0;

    public OnTvContainer(Context context, IInteract interact) {
        this.interact = interact;
        this.context = context;
        // The presenter is created before initData, so anything initData adds can already rely on
        // it.
        initViews();
        createPresenter();
        initData();
    }

    public OnTvPresenter createPresenter() {
        presenter = new OnTvPresenter(this);
        return presenter;
    }

    public void initViews() {

    }

    public void initData() {

    }

    /**
     * Ends the presenter before clearing the shared icon flag.
     */
    public void destroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        OnTvIconState.state.set(false);
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * The host screen came back to the front; pause is its counterpart.
     */
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onEnter() {

    }

    /**
     * The position must be stored before the presenter starts, because its first replies can show
     * the entrance at that slot.
     */
    public void attach(int position) {
        entrancePosition = position;

        if (presenter != null) {
            // onCreate registers the push watchers and onResume fires the panel and state
            // requests.
            presenter.onCreate();
            presenter.onResume();
        }
    }

    public void updateEntrance(OnTVPanel panel, OnTVStateRsp state) {
        // With either value missing, this hides the entrance without checking entranceHidden and
        // marks the icon as not shown.
        if (null == panel || null == state) {
            L.error("OnTvContainer", "panel is null");
            hideEntrance();
            OnTvIconState.state.set(false);
            return;
        }

        // Hidden when the panel is in state 0, or when the state reply reports the award panel was
        // already got for this same OnTV id. For example, state.lOnTVId 42 with iGotAwardPanel 1
        // hides a panel whose id is 42 but shows one whose id is 43.
        if (panel.iState == 0 || (state.iGotAwardPanel == 1 && state.lOnTVId == panel.tInfo.lOnTVId)) {
            if (!entranceHidden) {
                hideEntrance();
            }
            OnTvIconState.state.set(false);
        } else {
            if (entranceHidden) {
                showEntrance();
            }
            OnTvIconState.state.set(true);
        }

        if (entrance == null) {
            return;
        }

        if (panel.iState == 1) {
            if (panel.tInfo.tData.iLeftTime > 0) {
                // iLeftTime is in seconds and is scaled to milliseconds; for example, 90 becomes
                // 90000.
                entrance.setStateText(TimeFormatUtil.formatDuration(panel.tInfo.tData.iLeftTime * 1000));
            } else {
                entrance.setStateText(context.getString(R.string.hyzs_tv_settle));
            }
            // State 1 with no time left shows the settle text, as does any state other than 1 or
            // 3; every branch uses style 2.
            entrance.setStateStyle(2);
        } else if (panel.iState == 3) {
            entrance.setStateText(context.getString(R.string.hyzs_tv_prize_list));
            entrance.setStateStyle(2);
        } else {
            entrance.setStateText(context.getString(R.string.hyzs_tv_settle));
            entrance.setStateStyle(2);
        }
    }

    public final void showEntrance() {
        if (interact != null) {
            L.info("OnTvContainer", "show entrance:" + entrancePosition);
            // Replaces any entrance held before with the one the host returns for this slot, and
            // routes its clicks to onClick.
            entrance = interact.getFastEntrance(entrancePosition, Integer.MAX_VALUE);
            entrance.setEntranceClickListener(this);

            entranceHidden = false;
        }
    }

    public final void hideEntrance() {
        if (interact != null && entrance != null) {
            L.info("OnTvContainer", "hide entrance:" + entrancePosition);
            // The host gets the slot back before the reference is dropped; nothing changes when no
            // entrance is held.
            interact.setLayoutType(entrancePosition);
            entrance = null;

            entranceHidden = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The component event is sent before the presenter sees the click, and the red dot is then
        // cleared on the current entrance.
        ArkUtils.send(new LiveComponentEvent.ComponentTypeEvent("ON_TV"));
        if (presenter != null) {
            presenter.handleEntranceClick();
        }
        if (entrance != null) {
            entrance.clearRedDot();
        }
    }
}

/*
 * Lists the link-mic members in a vertical RecyclerView, with the signed-in user first and an
 * invite entry last. setPkManager fills the list at once from the manager's link members. After
 * that, each LinkStatInfoEvent delivered through SignalCenter either rebuilds the list and calls
 * onLinkReady, or calls onLinkEmpty when fewer than two members remain. The owner uses
 * getViewHeight to size the container to its rows.
 */
package com.dallevex.live.ixlevik.ui.sound;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.duowan.auk.util.FP;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.BaseManager;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.common.framework.BaseViewContainer;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.ixlevik.IxleVikEvents;
import com.dallevex.live.ixlevik.IxleVikManager;
import com.dallevex.live.ixlevik.R;

import java.util.ArrayList;
import java.util.List;

public class IxleVikMicSoundSettingContainer extends BaseViewContainer {

    /**
     * Raised after each link-status event; both calls are skipped while no listener is set.
     */
    public interface Listener {
        void onLinkReady();

        void onLinkEmpty();
    }

    private IxleVikManager pkManager;
    private RecyclerView recyclerView;
    private IxleVikMicSoundAdapter adapter;
    private Listener listener;

    @Override
    public BaseManager createPresenter() {
        // Subscribes this view to SignalCenter so its @IASlot methods receive events; the result
        // handed back is null rather than a presenter.
        return registerSignal();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public IxleVikMicSoundSettingContainer(Context context) {
        super(context);
    }

    public IxleVikMicSoundSettingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IxleVikMicSoundSettingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPkManager(IxleVikManager pkManager) {
        this.pkManager = pkManager;
        // Fills the list right away without calling the listener; the manager must be set before
        // any link-status event arrives, because the event handler reads it.
        populateList(pkManager.getPkContext().getLinkMembers());
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ixlevik_mic_sound_setting_container, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, list updates appear without change animations.
        recyclerView.setItemAnimator(null);
        adapter = new IxleVikMicSoundAdapter();
        recyclerView.setAdapter(adapter);
    }

    public BasePresenter registerSignal() {
        SignalCenter.register(this);
        return null;
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in registerSignal, so no more events reach this view.
        SignalCenter.unregister(this);
    }

    /**
     * 获取列表高度
     */
    public int getViewHeight() {
        if (FP.empty(adapter.getItems())) {
            return 0;
        }
        // Every row but the last counts as dp72 and the last row, the invite item, counts as dp40;
        // two members plus the invite item give 2 × dp72 + dp40.
        return (int) ArkValue.gContext.getResources().getDimension(R.dimen.dp72) * (adapter.getItems().size() - 1) + (int) ArkValue.gContext.getResources().getDimension(R.dimen.dp40);


    }


    //获取连麦主播列表
    @IASlot(executorID = 1)
    public void onGetLinkStatInfoCallback(IxleVikEvents.LinkStatInfoEvent event) {
        List<LinkMember> linkMembers = pkManager.getPkContext().getLinkMembers();
        // Fewer than two members counts as no link: onLinkEmpty is raised and the list keeps its
        // previous items.
        if (FP.empty(linkMembers) || linkMembers.size() < 2) {
            if (listener != null)
                listener.onLinkEmpty();
        } else {
            populateList(linkMembers);
            if (listener != null)
                listener.onLinkReady();
        }
    }

    private void populateList(List<LinkMember> linkMembers) {

        // Builds the adapter items from all members in order, moves the member whose uid equals
        // LoginApi.getUid() to the front, then appends an InviteItem; members [A, Me, B] become
        // [Me, A, B, Invite].
        List<Object> itemList = new ArrayList<>();

        // A null member list yields just the invite item.
        if (linkMembers != null) {
            itemList.addAll(linkMembers);
            //当前用户排在首位
            LinkMember myself = null;
            for (LinkMember linkMember : linkMembers) {
                if (linkMember.uid == LoginApi.getUid()) {
                    myself = linkMember;
                    // Only the first member with a matching uid is moved.
                    break;
                }
            }
            if (myself != null) {
                itemList.remove(myself);
                itemList.add(0, myself);
            }
        }
        //添加最后一个选项
        itemList.add(new InviteItem());

        adapter.setItems(itemList);
    }
}

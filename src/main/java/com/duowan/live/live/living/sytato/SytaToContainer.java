/*
 * Hosts the row of link-mic chair views and implements IView so the presenter can update seats and
 * open dialogs. Chair views are indexed by their position in the layout, and each SeatState update
 * is applied to the chair at its iPos, after which any open selector menu is told to refresh.
 * Chair taps are handed to the presenter, which decides what to show through showSelectorDialog,
 * showInviteDialog or showUserInfoDialog. The close button asks for confirmation and then posts an
 * event that switches audio link off.
 */
package com.duowan.live.live.living.sytato;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.audiencelink.AudienceLinkListFragment;
import com.duowan.live.live.living.sytato.presenter.SytaToPresenter;
import com.duowan.live.live.living.sytato.widget.BaseChairView;
import com.duowan.live.live.living.sytato.widget.ChairView;
import com.duowan.live.live.living.userlist.MobileUserListStore;
import com.duowan.live.live.living.userlist.ViewerUserInfo;
import com.duowan.live.live.living.widget.UserInfoDialogFragment;
import com.duowan.live.one.module.live.model.SeatState;

import java.util.ArrayList;

/**
 * Row of chair views for link-mic seats. Chair taps and selector menu actions are forwarded to
 * SytaToPresenter by seat position.
 */
public class SytaToContainer extends BaseViewContainer<SytaToPresenter> implements IView, BaseChairView.BaseChairViewListener {
    /**
     * Chair views in layout order; the list index equals the seat position used by SeatState, the
     * presenter and the selector.
     */
    private ArrayList<ChairView> mChairViewList;
    /**
     * Created on first invite and then reused, so hideInviteDialog has an instance to hide.
     */
    private AudienceLinkListFragment mAudienceLinkListFragment = null;

    /**
     * Turns selector menu actions into presenter calls, passing the seat index straight through.
     */
    private SelectorFrament.ISelector mSelectorListener = new SelectorFrament.ISelector() {
        @Override
        public void onMuteUser(int seat) {
            mBasePresenter.muteUser(seat);
        }

        @Override
        public void onUnMuteUser(int seat) {
            mBasePresenter.unMuteUser(seat);

        }

        @Override
        public void onKickUser(int seat) {
            mBasePresenter.kickUser(seat);

        }

        @Override
        public void onViewUser(int seat) {
            mBasePresenter.viewUser(seat);

        }

    };


    public SytaToContainer(Context context) {
        super(context);
    }

    public SytaToContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SytaToContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public SytaToPresenter createPresenter() {
        return new SytaToPresenter(this);
    }


    @Override
    protected void init() {
        // Skips inflation in layout preview, leaving the chair list unset there.
        if (isInEditMode()) {
            return;
        }
        // The layout must be inflated before initChairView, which looks its children up by id.
        UIUtils.inflate(getContext(), R.layout.pub_live_sytato_container, this, true);

        initChairView();
    }



    /**
     * Every child of R.id.main must be a ChairView, or the cast throws; child i becomes seat i.
     */
    protected void initChairView() {
        mChairViewList = new ArrayList<>();

        LinearLayout main = (LinearLayout) findViewById(R.id.main);
        for (int i = 0; i < main.getChildCount(); i++) {
            ChairView chairView = (ChairView) main.getChildAt(i);
            chairView.setIndex(i);
            chairView.setListener(this);
            mChairViewList.add(i, chairView);
        }

        // Ending the link needs confirmation; only the positive button posts the event, while
        // cancel or dismissing does nothing.
        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new LiveAlert.Builder(getContext())
                        .title(R.string.tips)
                        .message(R.string.confirm_end_link)
                        .negative(R.string.cancel)
                        .positive(R.string.confirm)
                        .cancelable(true)
                        .onClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ArkUtils.send(new LiveEvent.SwitchAudioLinkOff());
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the inflated chairs.
     */
    public ChairView getChairViewByIndex(int index) {
        return mChairViewList.get(index);
    }

    /**
     * A uid of 0 is treated as no user and gives null; otherwise the first chair with that uid is
     * returned, or null if none match.
     */
    public ChairView getChairViewByLUid(final long lUid) {
        if (lUid != 0) {
            for (int i = 0; i < mChairViewList.size(); i++) {
                if (mChairViewList.get(i).getUid() == lUid) {
                    return mChairViewList.get(i);
                }
            }
            return null;

        } else {
            return null;
        }
    }

    /**
     * Applies one seat's state to the chair at its position; an empty seat is reset to its default
     * look.
     */
    @Override
    public void setSeatState(SeatState seatStat) {
        ChairView chairView = getChairViewByIndex(seatStat.getIPos());

        if (!seatStat.beSeated()) {
            chairView.reset();
        } else {
            chairView.setLock(seatStat.getILocked());
            chairView.setSpeaking(seatStat.getISpeaking());
            chairView.setSilent(seatStat.getIMute());
            chairView.setUid(seatStat.getLUid());
            // A muted user is never shown as speaking, whatever the speaking flag says.
            if(chairView.isSilent()) {
                chairView.setSpeaking(false);
            }

            //获取nick,icon,nobleLevel

            chairView.setUsername(seatStat.getSNick());
            chairView.setAvatarUrl(seatStat.getSIcon());
            chairView.setNobleLevel(seatStat.getNobleLevel());



        }

        // Found by tag in the fragment manager; null when no selector is currently added.
        SelectorFrament selectorFrament = getSelectorFrament();
        if (selectorFrament != null) {
            selectorFrament.notifySeatStatChange(seatStat.getIPos()); //如果显示当前被更新的座位， 就更新SelectoFrament;
        }

    }

    /**
     * The presenter decides what a tap on this seat does and answers through the IView methods.
     */
    @Override
    public void onSelectChair(int index, BaseChairView view) {
        mBasePresenter.selectSeat(index);
    }

    @Override
    public void onSytaToOpen() {

    }

    @Override
    public void onSytaToClose() {

    }


    /**
     * The fragment is fetched once and cached; later calls show the same instance.
     */
    @Override
    public void showInviteDialog(int iPos) {
        if(mAudienceLinkListFragment == null) {
            mAudienceLinkListFragment = AudienceLinkListFragment.getInstance(getFragmentManager());
        }

        mAudienceLinkListFragment.show(getFragmentManager());
    }


    @Override
    public void hideInviteDialog() {

        if(mAudienceLinkListFragment != null) {
            mAudienceLinkListFragment.hide();
        }
    }

    @Override
    public void showSelectorDialog(int iPos) {
        ChairView chairView = getChairViewByIndex(iPos);
        // getInstance returns the tagged fragment or a new one, so the listener is set on each
        // call before selecting the chair.
        SelectorFrament selector = SelectorFrament.getInstance(getFragmentManager());
        selector.setListener(mSelectorListener);
        selector.selectChair(getFragmentManager(), chairView);
    }

    /**
     * Prefers the nickname held by MobileUserListStore for this uid and falls back to the given
     * nickName when the store has none; the avatar url and level are passed on as given.
     */
    @Override
    public void showUserInfoDialog(final long lUid, String nickName, String Url, int level) {
        //获取用户个人信息

        ViewerUserInfo viewerUserInfo = MobileUserListStore.getInstance().getNobleViewerById(lUid);
        String nick;
        if(viewerUserInfo != null) {
            nick = viewerUserInfo.getNick();
        } else {
            nick = nickName;
        }

        UserInfoDialogFragment frament = UserInfoDialogFragment.getInstance(getFragmentManager());
        frament.show(getFragmentManager(), lUid, nick, Url, level);

    }


    /**
     * Returns null when no selector fragment is added under SelectorFrament.TAG.
     */
    private SelectorFrament getSelectorFrament() {
        return (SelectorFrament) getFragmentManager().findFragmentByTag(SelectorFrament.TAG);
    }

}

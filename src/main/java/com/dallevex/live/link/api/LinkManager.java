package com.dallevex.live.link.api;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.live.living.component.LocalComponentInfo;
import com.dallevex.live.interact.IInteract;
import com.dallevex.live.link.multilink.module.DialogManager;
import com.dallevex.live.link.multilink.module.ISytaToCallback;
import com.dallevex.live.link.multilink.module.SytaToManager;
import com.dallevex.live.link.multilink.ui.v2.LinkSeatAnchorActionFragment;
import com.dallevex.live.service.LifecycleHandlerManager;

import java.lang.ref.WeakReference;

import anchorlink.SytaToSnapshot;

import app.link.LinkConfig;

/**
 * The anchor link of a camera live room, as the room registers it under ILink: it follows the
 * live state, hands the link work to its SytaToManager and opens the link panels (DialogManager)
 * when the room's link or PK entry is clicked; a PK is a link in melee mode (LinkConfig.linkGalveBex).
 */
public class LinkManager extends LifecycleHandlerManager implements ILink {

    private static final String TAG = "LinkManager";

    /** The link types of the room's entries (InteractHelper.clickLinkComponent). */
    public static final String LINK_TYPE_LINK = "link";
    public static final String LINK_TYPE_PK = "pk";

    private final SytaToManager mSytaToManager;

    private final DialogManager mDialogManager;

    /** Whether the room's live runs (the link takes the server's notices meanwhile). */
    private boolean mLiving;

    /** The session's state that the server pushed last; null while no link is open. */
    private SytaToSnapshot mLinkData;

    /** The screen the link panels show on; DialogManager holds it weakly, this manager keeps it. */
    private final ISytaToCallback mScreen;

    /**
     * The activity carries the link panels; the interaction shows the link's fast entrance (the
     * invite tip). The container and the two callbacks are the room's, which the panels do not use.
     */
    public LinkManager(FragmentActivity activity, LinearLayout container, ILink.callback callback, ILinkCallback linkCallback, IInteract interact) {
        mSytaToManager = new SytaToManager(activity);
        mScreen = activity::getSupportFragmentManager;
        mDialogManager = new DialogManager(new WeakReference<>(mScreen));
        mDialogManager.setMicManager(mSytaToManager);
        mDialogManager.setListener2(new DialogManager.Listener() {
            @Override
            public LinkSeatAnchorActionFragment.Type getSeatType(long uid) {
                return mSytaToManager.isOwnerLinked() ? LinkSeatAnchorActionFragment.Type.KIC : LinkSeatAnchorActionFragment.Type.ANCHOR_INFO;
            }

            @Override
            public void onTipVisibilityChanged(boolean visible) {
            }
        });
        if (interact != null) {
            mDialogManager.initInviteTip(activity, interact, LocalComponentInfo.CMD_ID_ANCHOR_LINK_MIC);
        }
    }

    /** The room is gone: its link panels' pending work goes too. */
    @Override
    public void onDestroy() {
        ArkUtils.unregister(this);
        mDialogManager.destroy();
        super.onDestroy();
    }

    public SytaToManager getSytaToManager() {
        return mSytaToManager;
    }

    @Override
    public void setLiveStatus(boolean isLiving) {
        L.info(TAG, "setLiveStatus " + isLiving);
        if (isLiving == mLiving) {
            return;
        }
        mLiving = isLiving;
        if (isLiving) {
            // the server tells whether this anchor may link with any anchor (else only the interactable ones)
            ArkUtils.send(new LiveInterface.GetSytaToPrivilege());
            mSytaToManager.onLiveStart();
            ArkUtils.register(this);
        } else {
            ArkUtils.unregister(this);
            mSytaToManager.onLiveStop();
        }
    }

    /**
     * The server pushed the state of the room's link session: the link panels show it (a closed
     * link, switch 0, clears it).
     */
    @IASlot(executorID = 1)
    public void onAnchorLinkStatNotify(YYServiceCallback.AnchorLinkStatNotify notify) {
        if (notify == null || notify.tStat == null) {
            return;
        }
        SytaToSnapshot previous = mLinkData;
        mLinkData = notify.tStat.iSwitch == 0 ? null : new SytaToSnapshot(notify.tStat, notify.vSeats);
        mDialogManager.setLinkDataAndRefresh(mLinkData, previous);
    }

    /**
     * The room's ext list is loaded after a successful start: the live start is finished for the
     * link too.
     */
    @Override
    public void createSollaVoInfo() {
        mSytaToManager.onLiveStartFinish();
    }

    @Override
    public void onCloseLink() {
        mSytaToManager.onStopLinkClick();
    }

    @Override
    public void onClarityChange() {
        mSytaToManager.holdConversation();
    }

    /**
     * Opens the link panel of the session: a link, or a PK (the link in melee mode).
     */
    @Override
    public void onLinkComponentClick(String linkType) {
        L.info(TAG, "onLinkComponentClick " + linkType);
        LinkConfig.linkGalveBex.set(LINK_TYPE_PK.equals(linkType));
        DialogManager.callShowActionPanel(mDialogManager, mSytaToManager.getInteractGameInfo(), mSytaToManager.getInteractGameStatus());
    }

    @Override
    public boolean isAnchorLinkStarted() {
        return mSytaToManager.isLinking();
    }
}

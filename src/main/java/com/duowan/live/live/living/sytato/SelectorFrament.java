/*
 * Shows a ring of options over a tapped chair as a full-screen overlay fragment. selectChair
 * stores the target chair and its index, then puts this fragment into the activity content. Once
 * the view exists, onViewCreated picks either the occupied-seat ring or the empty-seat ring,
 * places it around the chair head and animates it in. A tap on the kick or info option is reported
 * to ISelector with the stored index, and any click also removes the fragment.
 * notifySeatStatChange lets the host redraw the open menu when the seat it shows changes.
 */
package com.duowan.live.live.living.sytato;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseFragment;
import com.duowan.live.common.widget.CircleLayout;
import com.duowan.live.live.living.sytato.widget.BaseChairHeadView;
import com.duowan.live.live.living.sytato.widget.ChairView;

public class SelectorFrament extends BaseFragment implements View.OnClickListener {
    /**
     * Tag used both to add this fragment and to find an existing instance, so at most one selector
     * is looked up by it.
     */
    public static String TAG = "ChairSelectorFrament";
    /**
     * Menu actions, each given the seat index captured in selectChair.
     */
    public interface ISelector {
        void onMuteUser(int pos);
        void onUnMuteUser(int pos);
        void onKickUser(int pos);
        void onViewUser(int pos);
    }

    private ISelector mListener;

    private CircleLayout mChairOptions;
    private CircleLayout mChairOptionsUser;
    private CircleLayout mChairOptionsEmpty;
    private BaseChairHeadView mChairEmptyHead;
    private BaseChairHeadView mChairUserHead;
    private ImageButton mChairLock;  //锁定
    private ImageButton mChairInvite; //邀请上麦
    private ImageButton mChairMic;    //静音
    private ImageButton mChairInfo;   //个人信息
    private ImageButton mChairKick;    //踢麦

    /**
     * Seat index copied from the target chair when selected; passed to every ISelector callback.
     */
    private int mIndex;
    /**
     * Chair the menu is anchored to; null means nothing was selected, which makes onViewCreated
     * dismiss at once.
     */
    private ChairView mTargetChairView;

    /**
     * Reuses the fragment already registered under TAG if there is one, otherwise creates a new
     * one that has no target yet.
     */
    public static SelectorFrament getInstance(FragmentManager fm) {
        SelectorFrament f = (SelectorFrament) fm.findFragmentByTag(TAG);
        if (null == f) {
            f = new SelectorFrament();
        }
        return f;
    }

    /**
     * Target and index must be set before the transaction, because onViewCreated reads them when
     * the fragment is attached.
     */
    public void selectChair(FragmentManager fm, ChairView view) {
        mIndex = view.getIndex();
        mTargetChairView = view;

        // Replace puts this fragment into android.R.id.content, covering the whole screen;
        // committing with state loss allowed avoids an exception if the activity has already saved
        // its state.
        final android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, this, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setListener(ISelector Ilistener) {
        mListener = Ilistener;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view fills the screen and listens for clicks, so a tap outside the options
        // falls through onClick to dismiss.
        View v = inflater.inflate(R.layout.fragment_live_sytato_selector, container, false);
        v.setOnClickListener(this);
        // Kept hidden until onViewCreated has placed the option ring, so it does not appear at the
        // wrong spot first.
        v.setVisibility(View.GONE);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment recreated without selectChair, for example after a restore, has no target and
        // removes itself.
        if (mTargetChairView == null) {
            dismiss();
            return;
        }
        mChairOptionsUser = (CircleLayout) getView().findViewById(R.id.chair_options_user);
        mChairOptionsEmpty = (CircleLayout) getView().findViewById(R.id.chair_options_empty);

        mChairEmptyHead = (BaseChairHeadView) getView().findViewById(R.id.chair_empty_head);
        mChairLock = (ImageButton) getView().findViewById(R.id.chair_lock);
        mChairInvite = (ImageButton) getView().findViewById(R.id.chair_invite);

        mChairLock.setOnClickListener(this);
        mChairInvite.setOnClickListener(this);


        mChairUserHead = (BaseChairHeadView) getView().findViewById(R.id.chair_user_head);
        // The user head starts hidden and is shown only for an occupied seat in settleChairOption.
        mChairUserHead.setVisibility(View.GONE);
        mChairKick = (ImageButton) getView().findViewById(R.id.chair_kick);
        mChairInfo = (ImageButton) getView().findViewById(R.id.chair_info);

        mChairKick.setOnClickListener(this);
        mChairInfo.setOnClickListener(this);

        // Orientation hook runs before the ring is placed; it does nothing here.
        setOrientation();
        settleChairOption(); //根据座位视图和位置，设置View;
        // Made visible only after settleChairOption has chosen and placed the ring.
        view.setVisibility(View.VISIBLE);
    }



    protected void setOrientation() {

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();



    }


    /**
     * Chooses the ring from the chair's seated state, copies the chair's look into the matching
     * head, sets angles, then positions and animates the ring; it runs again when the seat changes
     * while shown.
     */
    private void settleChairOption() {
        if(mTargetChairView.beSeated()) { //有人登录
            mChairOptionsEmpty.setVisibility(View.GONE);
            // mChairOptions aliases one of the two rings, and fixOptionsAngle and
            // getChairLayoutParams act on whichever is chosen here.
            mChairOptions = mChairOptionsUser;

            mChairUserHead.copyState(mTargetChairView);
            mChairUserHead.setVisibility(View.VISIBLE);
            // Occupied seat: 60dp radius, 45 degree offset, start angle 0 for the first chair and
            // 90 for the one at index 4.
            fixOptionsAngle(0, 90, 45,DensityUtil.dip2px(BaseApp.gContext, 60));

        } else {
            mChairOptionsUser.setVisibility(View.GONE);
            mChairOptions = mChairOptionsEmpty;

            mChairEmptyHead.copyState(mTargetChairView);
            // The lock button shows the action a tap would take, so a locked seat shows the
            // unselected state.
            mChairLock.setSelected(!mTargetChairView.isLock()); //被选后显示另一种状态
            // Radius and offset of 0 leave those ring settings untouched; only the start angle
            // changes, to 0 at index 0 or 100 at index 4.
            fixOptionsAngle(0, 100, 0, 0);
        }
        mChairOptions.setVisibility(View.VISIBLE);

        // The margin uses the ring radius, so it must be computed after fixOptionsAngle has set or
        // reset that radius.
        ViewGroup.LayoutParams layoutParams = getChairLayoutParams(mChairOptions.getRadius());
        mChairOptions.setLayoutParams(layoutParams);
        mChairOptions.playAnimation();

	}



    /**
     * Places the ring so its centre area sits over the chair head. Example: radius 100, scaleX 1,
     * head on screen at (300, 500), overlay at y 200 gives margins left 200 and top 200.
     */
    private ViewGroup.LayoutParams getChairLayoutParams(int radius) {
        int parentLa[] = new int[2];
        int targetLocation[] = new int[2];
        getView().getLocationOnScreen(parentLa);
        mTargetChairView.getChairHead().getLocationOnScreen(targetLocation);
        // Left uses the head's screen x directly, while top is made relative to the overlay by
        // subtracting its screen y.
        int margetLeft = targetLocation[0] ;
        int margetTop = targetLocation[1] - parentLa[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // The radius is scaled by the ring's current scaleX, so a ring scaled to 0.5 with radius
        // 100 shifts by only 50.
        int left =  (int) (radius * mChairOptions.getScaleX());
        int extends_ = 0;
        lp.setMargins(margetLeft - left + extends_, margetTop - left, 0, 0);

        return lp;
    }

    /**
     * Edge chairs get fixed start angles so the ring opens toward the inside of the row; every
     * other index resets start angle, offset and radius to the ring's defaults, undoing the radius
     * and offset set just before.
     */
    private void fixOptionsAngle(float firstIndex, float lastIndex, float offsetAngle_, int radius) {
        // Zero acts as "keep current value" for both radius and offset.
        if (radius != 0) {
            mChairOptions.setRadius(radius);
        }
        if (offsetAngle_ != 0) {
            mChairOptions.setOffsetAngle(offsetAngle_);
        }
        // Index 0 and index 4 are treated as the two ends of the row.
        if (mTargetChairView.getIndex() == 0) {
            mChairOptions.setStartAngle(firstIndex);
        } else if (mTargetChairView.getIndex() == 4) {
            mChairOptions.setStartAngle(lastIndex);
        } else {
            mChairOptions.resetStartAngle();
            mChairOptions.resetOffsetAngle();
            mChairOptions.resetRadius();
        }
    }

    /**
     * Called by the container after each seat update; it redraws only while the menu is visible
     * and anchored to the same seat.
     */
    public void notifySeatStatChange(int pos) {
        if(mTargetChairView != null && isVisible()) {
            // The chair view already holds the new state, so running settleChairOption again reads
            // the update.
            if (mTargetChairView.getIndex() == pos) { //仅更新当前显示的座位, 类对应位置的状态为准
                settleChairOption();
            }
        }

    }

    /**
     * Only kick and info report to the listener; every click, including the background and the
     * lock and invite buttons, ends with dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chair_kick:
                if (mListener != null) {
                    mListener.onKickUser(mIndex);
                }
                break;
            case R.id.chair_info:
                if(mListener != null) {
                    mListener.onViewUser(mIndex);
                }
                break;
        }

        dismiss();

    }


    /**
     * Removes this fragment with the same state-loss-tolerant commit used to add it.
     */
    public void dismiss() {
        android.app.FragmentManager fm = getFragmentManager();

        final android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commitAllowingStateLoss();

    }

}

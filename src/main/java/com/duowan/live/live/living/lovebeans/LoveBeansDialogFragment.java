/*
 * A bottom-anchored dialog showing a three-slot top list and today's ranking list. After the views
 * are bound in onViewCreated, it sends a GetFaceRankPresenter request, and the response arrives on
 * an executor-1 slot that fills the top three and hands the ranking plus the current user's index
 * to the adapter. A rank-change notification sends the request again, so both paths end in the
 * same refresh. The mShown flag tracks visibility across show, hide, dismiss and onDismiss, and
 * every dismissal broadcasts GiftListDialogDismiss.
 */
package com.duowan.live.live.living.lovebeans;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.HUYA.FaceRankPresenterInfo;
import com.duowan.HUYA.FaceRankPresenterRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.widget.CircleImageView;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class LoveBeansDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * The same tag is used when adding the fragment in show and when looking it up in getInstance,
     * so the two must stay equal.
     */
    public static final String TAG = "LoveBeansDialogFragment";

    private LinearLayout mLlHasLastTop;
    private TextView mTvNoLastTop;
    private CircleImageView mCivAvaterLastTop1;
    private CircleImageView mCivAvaterLastTop2;
    private CircleImageView mCivAvaterLastTop3;
    private TextView mTvNickLastTop1;
    private TextView mTvNickLastTop2;
    private TextView mTvNickLastTop3;
    private TextView mTvLivingLastTop1;
    private TextView mTvLivingLastTop2;
    private TextView mTvLivingLastTop3;
    private ListView mLvTodayRank;
    private TextView mTvNoTodayRank;
    /**
     * Set to true in show before the transaction runs, and cleared by hide, dismiss and onDismiss.
     * It blocks a second show in the gap before isAdded turns true.
     */
    private boolean mShown = false;

    /**
     * Looks up the fragment already registered under TAG so an existing instance is reused; only
     * when none is found is a new one created.
     */
    public static LoveBeansDialogFragment getInstance(FragmentManager fm) {
        LoveBeansDialogFragment dialog = (LoveBeansDialogFragment) fm.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new LoveBeansDialogFragment();
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_beans, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the window use the bottom-slide animation style. The null checks cover a
            // fragment that has no dialog or window.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full width, content height, pinned to the bottom, with a transparent window
            // background so only the layout's own background shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mLlHasLastTop = (LinearLayout) findViewById(R.id.ll_has_last_top);
        mTvNoLastTop = (TextView) findViewById(R.id.tv_no_last_top);
        mCivAvaterLastTop1 = (CircleImageView) findViewById(R.id.civ_avater_last_top_1);
        mCivAvaterLastTop2 = (CircleImageView) findViewById(R.id.civ_avater_last_top_2);
        mCivAvaterLastTop3 = (CircleImageView) findViewById(R.id.civ_avater_last_top_3);
        mTvNickLastTop1 = (TextView) findViewById(R.id.tv_nick_last_top_1);
        mTvNickLastTop2 = (TextView) findViewById(R.id.tv_nick_last_top_2);
        mTvNickLastTop3 = (TextView) findViewById(R.id.tv_nick_last_top_3);
        mTvLivingLastTop1 = (TextView) findViewById(R.id.tv_living_last_top_1);
        mTvLivingLastTop2 = (TextView) findViewById(R.id.tv_living_last_top_2);
        mTvLivingLastTop3 = (TextView) findViewById(R.id.tv_living_last_top_3);
        mLvTodayRank = (ListView) findViewById(R.id.lv_today_rank);
        mTvNoTodayRank = (TextView) findViewById(R.id.tv_no_today_rank);
        // The request is sent only after every view field is bound, because the response handler
        // writes into them without null checks.
        ArkUtils.send(new LiveInterface.GetFaceRankPresenter());
    }

    @IASlot(executorID = 1)
    public void onGetFaceRankPresenter(LiveCallback.GetFaceRankPresenter getFaceRankPresenter) {
        // A null event or response is ignored and the views keep their previous content.
        if (getFaceRankPresenter == null || getFaceRankPresenter.resp == null) {
            return;
        }
        FaceRankPresenterRsp resp = getFaceRankPresenter.resp;
        // top 3
        ArrayList<FaceRankPresenterInfo> lastTopList = resp.getVTop3();
        // The header needs at least three entries; with fewer, even one or two, it shows the empty
        // text instead. Entries past the third are ignored.
        if (lastTopList != null && lastTopList.size() >= 3) {
            mLlHasLastTop.setVisibility(View.VISIBLE);
            mTvNoLastTop.setVisibility(View.INVISIBLE);
            // An empty avatar URL falls back to the default image, so a reused view does not keep
            // an earlier avatar.
            if (! FP.empty(lastTopList.get(0).getSAvatarUrl())) {
                ViewBind.mobileLiveUser(mCivAvaterLastTop1, lastTopList.get(0).getSAvatarUrl());
            }else {
                mCivAvaterLastTop1.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
            if (! FP.empty(lastTopList.get(1).getSAvatarUrl())) {
                ViewBind.mobileLiveUser(mCivAvaterLastTop2, lastTopList.get(1).getSAvatarUrl());
            }else {
                mCivAvaterLastTop2.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
            if (! FP.empty(lastTopList.get(2).getSAvatarUrl())) {
                ViewBind.mobileLiveUser(mCivAvaterLastTop3, lastTopList.get(2).getSAvatarUrl());
            }else {
                mCivAvaterLastTop3.setImageResource(R.drawable.icon_presenter_avatar_default);
            }
            mTvNickLastTop1.setText(lastTopList.get(0).getSNickName());
            mTvNickLastTop2.setText(lastTopList.get(1).getSNickName());
            mTvNickLastTop3.setText(lastTopList.get(2).getSNickName());
            // The live badge shows when either channel id is nonzero and is removed when both are
            // zero.
            mTvLivingLastTop1.setVisibility(
                    lastTopList.get(0).getTChannelInfo().getLTid() != 0 || lastTopList.get(0).getTChannelInfo().getLSid() != 0 ? View.VISIBLE : View.GONE);
            mTvLivingLastTop2.setVisibility(
                    lastTopList.get(1).getTChannelInfo().getLTid() != 0 || lastTopList.get(1).getTChannelInfo().getLSid() != 0 ? View.VISIBLE : View.GONE);
            mTvLivingLastTop3.setVisibility(
                    lastTopList.get(2).getTChannelInfo().getLTid() != 0 || lastTopList.get(2).getTChannelInfo().getLSid() != 0 ? View.VISIBLE : View.GONE);
        } else {
            mLlHasLastTop.setVisibility(View.INVISIBLE);
            mTvNoLastTop.setVisibility(View.VISIBLE);
        }

        // today rank
        if (FP.empty(resp.getVRankList())) {
            // An empty rank list swaps in the empty text, but the adapter below is still updated
            // with that list.
            mTvNoTodayRank.setVisibility(View.VISIBLE);
            mLvTodayRank.setVisibility(View.INVISIBLE);
        } else {
            mTvNoTodayRank.setVisibility(View.INVISIBLE);
            mLvTodayRank.setVisibility(View.VISIBLE);
        }

        LoveBeansListAdapter adapter = getAdapter();
        // -2 means the user is not in the list. In the adapter, mMePosition - 1 is then -3 and no
        // row index is below -2, so no row gets the special divider and zero-distance rows use the
        // up wording.
        int mePosition = -2;
        // search me position
        for (int i = 0; i < resp.getVRankList().size(); i++) {
            // The first entry whose uid equals the logged-in uid wins, and its index becomes the
            // user's position.
            if (resp.getVRankList().get(i).getLUid() == YY.getUid()) {
                mePosition = i;
                break;
            }
        }
        // The position must describe the list passed on the next line, because the adapter uses it
        // per row to pick divider and zero-score wording.
        adapter.setMePosition(mePosition);
        adapter.setDataSource(resp.getVRankList());

    }

    @IASlot(executorID = 1)
    public void onFaceRankChangeNotify(YYServiceCallback.FaceRankChangeNotify faceRankChangeNotify) {
        // Any rank change re-requests the whole ranking rather than patching rows; the fresh data
        // arrives in onGetFaceRankPresenter.
        ArkUtils.send(new LiveInterface.GetFaceRankPresenter());
    }

    /**
     * The adapter is created and attached on the first response, then reused from the ListView on
     * later refreshes.
     */
    private LoveBeansListAdapter getAdapter() {
        LoveBeansListAdapter adapter;
        if (mLvTodayRank.getAdapter() == null) {
            adapter = new LoveBeansListAdapter(getActivity());
            mLvTodayRank.setAdapter(adapter);
        } else {
            adapter = (LoveBeansListAdapter) mLvTodayRank.getAdapter();
        }
        return adapter;
    }

    public void showDialogs() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        // Every click routed here hides the dialog.
        hide();
    }

    public void hide() {
        // Only acts while attached and flagged as shown, so repeated calls are harmless.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The state-loss variant lets dismissal run even after state is saved, as when it is
        // called from onPause.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    public void show(FragmentManager manager) {
        // Setting the flag before super.show matters because the fragment commit is asynchronous
        // and isAdded stays false until it runs.
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }

        // The dialog is non-null only when the dialog already exists, as on a call made while it
        // is open.
        if (getDialog() != null) {
            showDialogs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused while not hidden means the dialog is dismissed, so it does not outlive leaving
        // the screen.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Also catches dismissals that bypass dismiss(), such as back press or touching outside,
        // before broadcasting that the dialog closed.
        mShown = false;
        ArkUtils.send(new LiveInterface.GiftListDialogDismiss());
    }

}

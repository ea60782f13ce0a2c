/*
 * Shows the anchor's weekly contribution ranking as a bottom-sliding dialog backed by
 * VoiceChatWeekContributePresenterImpl. On resume the presenter subscribes to events and requests
 * the list, while a spinner runs. The reply comes back through handleWeekRankList, which stops the
 * spinner. It then shows either an empty-state tip or a ListView of ranks followed by a
 * placeholder row with uid -1. mShown keeps show and hide from adding or dismissing twice. Pausing
 * dismisses the dialog, so each opening fetches fresh data.
 */
package com.duowan.live.live.living.voicechat.contribution;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.live.R;
import com.duowan.live.common.ViewBind;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.common.viphead.NobleAvatarView;
import com.duowan.live.live.living.giftlist.GiftWeekRankAdapter;
import com.duowan.live.one.module.live.voicechat.VoiceChatCallback;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.component.user.api.data.UserInfo;

import java.util.ArrayList;

public class VoiceChatWeekContributeDialogFragment extends BaseDialogFragment
        implements IVoiceChatWeekContributePresenter.IVoiceChatWeekContributeView {

    /**
     * TAG serves both for the lookup in getInstance and as the tag in show. A dialog that is
     * already added is therefore returned instead of a new one.
     */
    public static final String TAG = "VoiceChatWeekContributeDialogFragment";
    public static VoiceChatWeekContributeDialogFragment getInstance(FragmentManager fm) {
        VoiceChatWeekContributeDialogFragment instance = (VoiceChatWeekContributeDialogFragment) fm.findFragmentByTag(TAG);
        if (instance == null) {
            instance = new VoiceChatWeekContributeDialogFragment();
        }
        return instance;
    }

    /**
     * Set before super.show so that a second show call, made before the fragment is added, does
     * not add it again.
     */
    private boolean mShown;
    private TextView mTvUserName;
    private NobleAvatarView mUserAvatar;
    private View mTipsTv;
    private View mProgressView;
    private ListView mLvGiftWeekRank;
    private View mVDivider;

    private IVoiceChatWeekContributePresenter mPresenter;

    @Override
    protected void onCreatePresenter() {
        // Creating only when null keeps repeated calls from building a second presenter.
        if (mPresenter == null) {
            mPresenter = new VoiceChatWeekContributePresenterImpl(this);
            mPresenter.onCreate();
        }
    }

    @Override
    protected void onDestroyPresenter() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Nulling makes onResume and onPause skip the presenter once it is destroyed.
            mPresenter = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.Pub_Widget_Land_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.voice_chat_week_contribute_dialog_fragment, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Slide-in and slide-out window animations are set once the dialog's window exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.anim_bottom_slide_inout;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // A width of -1 is MATCH_PARENT. The height is a fixed 490dp converted to pixels for
            // this screen.
            dialog.getWindow().setLayout(-1, DensityUtil.dip2px(getActivity(), 490));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // The fully transparent window background lets the layout's own shape show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mUserAvatar = (NobleAvatarView) findViewById(R.id.user_avatar);
        mTipsTv = findViewById(R.id.tips_tv);
        mProgressView = findViewById(R.id.progress_img);
        mLvGiftWeekRank = (ListView) findViewById(R.id.lv_gift_week_rank);
        mVDivider = findViewById(R.id.v_divider);

        // Clears any leftover rotation before showProcess installs a new one.
        mProgressView.clearAnimation();

        String name = Properties.nickName.get();
        String avatar = Properties.avatarUrl.get();
        // An empty nickname keeps whatever text the layout provides.
        if (!TextUtils.isEmpty(name)) {
            mTvUserName.setText(name);
        }
        if (FP.empty(avatar)) {
            mUserAvatar.getAvatarImageView().setImageResource(R.drawable.icon_presenter_avatar_default);
        } else {
            ViewBind.mobileLiveUser(mUserAvatar.getAvatarImageView(), avatar);
        }
        // The avatar starts at the stored noble level. setNobleLevel updates it later from events.
        mUserAvatar.setNobleLevel(Properties.nobleLevel.get().intValue());
        showProcess();
    }

    private void showProcess() {
        // Spins about its own centre once per second, forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // The animation is attached before start so that it runs on this view.
        mProgressView.setAnimation(rotateAnimation);
        mProgressView.setVisibility(View.VISIBLE);
        rotateAnimation.start();
    }

    private void stopProcess() {
        mProgressView.setVisibility(View.GONE);
        // Removing the animation together with hiding the view stops the rotation.
        mProgressView.setAnimation(null);
    }

    public void show(FragmentManager manager) {
        // The report event fires on every call, even when the dialog is already showing.
        Report.event("Click/Makefriends/Weekrank", "点击/交友/周贡");
        if (!isAdded() && !mShown) {
            mShown = true;
            super.show(manager, TAG);
        }
    }

    public void hide() {
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
        // saved. Resetting mShown lets a later show open the dialog again.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rank list is requested on every resume, after the presenter has registered for the
        // reply.
        if (mPresenter != null) {
            mPresenter.onResume();
            mPresenter.getRankList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        // Leaving the screen closes the dialog. The next show goes through onResume again and
        // refetches.
        if (!isHidden()) {
            dismiss();
        }
    }

    public boolean isShow() {
        return mShown;
    }

    @Override
    public void handleWeekRankList(VoiceChatCallback.WeekRankList notify) {

        GiftWeekRankAdapter adapter = new GiftWeekRankAdapter(getActivity());

        // notify and its weekRankItem must be non-null. An empty list swaps the list and divider
        // for the tip text.
        if (notify.weekRankItem.size() <= 0) {
            mLvGiftWeekRank.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
            mTipsTv.setVisibility(View.VISIBLE);
            stopProcess();
            return;
        }

        mTipsTv.setVisibility(View.GONE);
        mVDivider.setVisibility(View.VISIBLE);
        mLvGiftWeekRank.setVisibility(View.VISIBLE);

        // The ranks are copied into a new list and a UserInfo with uid -1 is appended. For
        // example, 5 ranks give 6 rows.
        ArrayList<UserInfo> userlst = new ArrayList<UserInfo>();
        userlst.addAll(notify.weekRankItem);
        UserInfo userInfo = new UserInfo();
        userInfo.uid = -1;
        userlst.add(userInfo);
        adapter.setDataSource(userlst);
        // The spinner is stopped before the adapter is attached, so the list never appears with
        // the spinner still running.
        stopProcess();
        mLvGiftWeekRank.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setNobleLevel(int nobleLevel) {
        // Guards against a noble-level update that arrives before initViews has bound the avatar.
        if (mUserAvatar != null) {
            mUserAvatar.setNobleLevel(nobleLevel);
        }
    }
}

package com.duowan.live.live.living.starshow.settingboard;

import android.util.SparseIntArray;

import androidx.fragment.app.FragmentManager;

import app.feedback.FeedbackBuilder;
import com.duowan.live.feedback.BaseFeedbackDialogFragment;
import com.duowan.live.feedback.R;
import com.duowan.live.live.baselive.IBaseLivingPresenter;

import java.lang.ref.WeakReference;

public class StarShowSettingFeedBackFragment extends BaseFeedbackDialogFragment {
    public static final String TAG = StarShowSettingFeedBackFragment.class.getSimpleName();
    private WeakReference<IBaseLivingPresenter> mLivingPresenter;


    /**
     * Returns the instance already registered under TAG in this manager, so repeated calls do not
     * create a second dialog. Otherwise it returns a new, unattached fragment.
     */
    public static StarShowSettingFeedBackFragment getInstance(FragmentManager fm) {
        StarShowSettingFeedBackFragment trayFragment = (StarShowSettingFeedBackFragment) fm.findFragmentByTag(TAG);
        return trayFragment != null ? trayFragment : new StarShowSettingFeedBackFragment();
    }

    public void setLivingPresenter(IBaseLivingPresenter livingPresenter) {
        mLivingPresenter = new WeakReference<>(livingPresenter);
    }

    @Override
    public FeedbackBuilder getFeedbackOption() {
        // The layout is picked by orientation each time. Both layouts must define the content,
        // submit, contact and back ids used here.
        // FeedbackBuilder's names: item id = layout, padding left = content, item type = submit,
        // padding right = contact, value map = radio info, padding top = back.
        return new FeedbackBuilder().setItemId(isLandscape() ? R.layout.land_feed_back_fragment : R.layout.port_feed_back_fragment)
                .setPaddingLeft(R.id.et_content).setItemType(R.id.btn_submit).setPaddingRight(R.id.et_contact).setValueMap(getFeedbackRadioInfo())
                .setPaddingTop(R.id.tv_back);
    }

    private SparseIntArray getFeedbackRadioInfo() {
        // Maps each radio button id to the string resource of its feedback reason.
        SparseIntArray sparseArray = new SparseIntArray();
        sparseArray.put(R.id.rb_feedback_a, R.string.feedback_a);
        sparseArray.put(R.id.rb_feedback_b, R.string.feedback_b);
        sparseArray.put(R.id.rb_feedback_d, R.string.feedback_d);
        sparseArray.put(R.id.rb_feedback_c, R.string.feedback_c);
        sparseArray.put(R.id.rb_feedback_e, R.string.feedback_e);
        sparseArray.put(R.id.rb_feedback_other, R.string.feedback_other);
        return sparseArray;
    }

    @Override
    public void onBackPress() {
        // Hides the dialog first, then shows the setting board again with the same presenter.
        hide();
        if (mLivingPresenter != null && mLivingPresenter.get() != null && getActivity() != null) {
            StarShowSettingBoardFragment board = StarShowSettingBoardFragment.getInstance(getActivity().getFragmentManager());
            board.setLivingPresenter(mLivingPresenter.get());
            board.show(getActivity().getFragmentManager());
        }
    }
}

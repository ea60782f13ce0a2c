package com.duowan.live.live.living.starshow.settingboard;

import android.app.FragmentManager;
import android.util.SparseIntArray;

import com.duowan.auk.ArkUtils;
import com.duowan.live.feedback.BaseFeedbackDialogFragment;
import com.duowan.live.feedback.FeedbackOption;
import com.duowan.live.feedback.R;
import com.duowan.live.settingboard.constants.SettingBoardConstants;
import com.duowan.live.settingboard.event.SettingEvent;

public class StarShowSettingFeedBackFragment extends BaseFeedbackDialogFragment {
    public static final String TAG = StarShowSettingFeedBackFragment.class.getSimpleName();


    /**
     * Returns the instance already registered under TAG in this manager, so repeated calls do not
     * create a second dialog. Otherwise it returns a new, unattached fragment.
     */
    public static StarShowSettingFeedBackFragment getInstance(FragmentManager fm) {
        StarShowSettingFeedBackFragment trayFragment = (StarShowSettingFeedBackFragment) fm.findFragmentByTag(TAG);
        return trayFragment != null ? trayFragment : new StarShowSettingFeedBackFragment();
    }

    @Override
    protected FeedbackOption getFeedbackOption() {
        // The layout is picked by orientation each time. Both layouts must define the content,
        // submit, contact and back ids used here.
        return new FeedbackOption().setLayoutId(isLandscape() ? R.layout.land_feed_back_fragment : R.layout.port_feed_back_fragment)
                .setContentId(R.id.et_content).setSubmitId(R.id.btn_submit).setContactId(R.id.et_contact).setColorId(R.color.white).setRadioInfo(getFeedbackRadioInfo())
                .setBackId(R.id.tv_back);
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
    protected void onBackPress() {
        // Hides the dialog first, then sends SettingEvent with -1 and TYPE_FEEDBACK back to the
        // setting board.
        hide();
        ArkUtils.send(new SettingEvent(-1, SettingBoardConstants.TYPE_FEEDBACK));
    }
}

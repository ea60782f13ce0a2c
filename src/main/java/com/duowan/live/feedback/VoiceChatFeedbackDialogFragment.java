/*
 * Voice-chat variant of the feedback dialog. It gives the base class its layout, view ids, text
 * color and category mapping through one FeedbackOption. Back press dismisses it and broadcasts
 * FeedbackDismissEvent. getInstance reuses a fragment already registered under TAG in the given
 * manager.
 */
package com.duowan.live.feedback;

import androidx.fragment.app.FragmentManager;
import android.util.SparseIntArray;

import com.duowan.auk.ArkUtils;

public class VoiceChatFeedbackDialogFragment extends BaseFeedbackDialogFragment {
    public static String TAG = VoiceChatFeedbackDialogFragment.class.getSimpleName();

    public static VoiceChatFeedbackDialogFragment getInstance(FragmentManager fragmentManager) {
        // Returns a new, unattached fragment when none carries TAG, so callers should show it with
        // TAG for later lookups to find it.
        VoiceChatFeedbackDialogFragment fragment = (VoiceChatFeedbackDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if(fragment == null){
            fragment = new VoiceChatFeedbackDialogFragment();
        }
        return fragment;
    }

    @Override
    protected FeedbackOption getFeedbackOption() {
        return new FeedbackOption()
                .setLayoutId(R.layout.voice_chat_feedback)
                .setRadioInfo(getFeedbackRadioInfo())
                .setContentId(R.id.et_content)
                .setBackId(R.id.iv_back)
                .setTextColor(R.color.text_light_dark)
                .setContactId(R.id.et_contact)
                .setSubmitId(R.id.btn_submit);
    }

    /**
     * Same view-id to label mapping as the feedback activity; ids missing from the layout are
     * handled by the base class, not here.
     */
    private SparseIntArray getFeedbackRadioInfo() {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(R.id.rb_feedback_a, R.string.feedback_a);
        sparseIntArray.put(R.id.rb_feedback_b, R.string.feedback_b);
        sparseIntArray.put(R.id.rb_feedback_d, R.string.feedback_d);
        sparseIntArray.put(R.id.rb_feedback_c, R.string.feedback_c);
        sparseIntArray.put(R.id.rb_feedback_e, R.string.feedback_e);
        sparseIntArray.put(R.id.rb_feedback_other, R.string.feedback_other);
        return sparseIntArray;
    }

    @Override
    protected void onBackPress() {
        dismiss();
        // Broadcast through ArkUtils so that registered listeners learn the dialog was closed by
        // back.
        ArkUtils.send(new FeedbackEvents.FeedbackDismissEvent());
    }
}

/*
 * Hosts the conversation list as a fragment shown over an activity whose layout comes from the
 * annotation. On create it reuses a fragment already registered under the
 * "ConversationListFragment" tag, or builds a new one, and then shows it.
 */
package com.duowan.live.im;

import android.os.Bundle;

import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;

@IAActivity(R.layout.activity_conversation_list)
public class ConversationListActivity extends BaseActivity{

    private ConversationListFragment mConversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while finding or showing the fragment is printed and swallowed, so the
        // activity stays open without the list.
        try {
            mConversationListFragment = (ConversationListFragment) getFragmentManager().findFragmentByTag(
                    "ConversationListFragment");
            if (null == mConversationListFragment) {
                mConversationListFragment = new ConversationListFragment();
                // Only a newly built fragment gets this flag; a reused one keeps whatever it
                // already had.
                mConversationListFragment.setCancelFinishActivity(true);
            }
            mConversationListFragment.show(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

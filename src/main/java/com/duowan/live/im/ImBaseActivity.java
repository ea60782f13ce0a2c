/*
 * Hosts one IM dialog fragment chosen by the launching Intent. onCreate calls initFragment, which
 * reads the fragment class and tag extras. It reuses a fragment the FragmentManager already holds
 * under that tag, or else instantiates the class with the Intent extras. It then replaces that
 * fragment's arguments with those extras and shows it if it is an ImBaseFragment. Any exception is
 * logged instead of thrown, such as a missing class extra when no fragment carries the tag.
 */
package com.duowan.live.im;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAActivity;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseActivity;

@IAActivity(R.layout.activity_im_base)
public class ImBaseActivity extends BaseActivity {

    public static final String KEY_FRAGMENT_CLASS = "fragment_class";
    public static final String KEY_FRAGMENT_TAG = "fragment_tag";
    public static final String TAG = "ImBaseActivity";

    private ArkView<FrameLayout> mFlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initFragment() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Class<?> clazz = (Class<?>) intent
                        .getSerializableExtra(KEY_FRAGMENT_CLASS);
                String tag = intent.getStringExtra(KEY_FRAGMENT_TAG);
                // Looking up by tag first means a fragment already registered under this tag is
                // reused rather than created a second time.
                Fragment fragment = getFragmentManager().findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = Fragment.instantiate(this, clazz.getName(), intent.getExtras());
                }
                // For a reused fragment this swaps arguments from an earlier launch for the
                // current Intent's extras; setArguments only runs when the fragment has none.
                Bundle args = fragment.getArguments();
                if (args != null) {
                    args.clear();
                    args.putAll(intent.getExtras());
                } else {
                    fragment.setArguments(intent.getExtras());
                }
                // A fragment of any other type is created but never added or shown.
                if (fragment instanceof ImBaseFragment) {
                    ((ImBaseFragment) fragment).show(getFragmentManager());
                }
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }
}

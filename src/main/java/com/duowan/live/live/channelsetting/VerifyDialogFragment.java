/*
 * Dialog fragment that prompts the anchor to complete real-name verification; its layout holds a
 * normal and a forced variant, each with its own button. getInstance returns a fragment already
 * registered under TAG in the given manager, or a new one otherwise. Both buttons dismiss the
 * dialog and open the verifyUrl web page with the real-name title. The dialog is cancelable, has
 * no title and is drawn on a transparent background.
 */
package com.duowan.live.live.channelsetting;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.live.R;
import com.duowan.live.common.StartActivity;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.module.yysdk.Properties;

public class VerifyDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * getInstance can only find an existing dialog if it was added to the manager under this tag.
     */
    public static String TAG = VerifyDialogFragment.class.getSimpleName();
    /**
     * Root views of the normal and forced variants, bound in onViewCreated.
     */
    private RelativeLayout mNormalVerifyView;
    private LinearLayout mForceVerifyView;


    /**
     * Reusing a found instance avoids creating a second dialog for the same manager. A new
     * instance is not added here; the caller still has to show it.
     */
    public static VerifyDialogFragment getInstance(FragmentManager fragmentManager) {
        VerifyDialogFragment f = (VerifyDialogFragment) (fragmentManager.findFragmentByTag(TAG));
        if (f == null) {
            f = new VerifyDialogFragment();
        }
        return f;
    }

    public VerifyDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this happens before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View rootView = inflater.inflate(R.layout.fragment_anchor_verify, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog, so
        // the background is only set when one exists.
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNormalVerifyView = (RelativeLayout) view.findViewById(R.id.normal_verify_view);
        Button verifyBtn = (Button) view.findViewById(R.id.verify_btn);
        verifyBtn.setOnClickListener(this);

        mForceVerifyView = (LinearLayout) view.findViewById(R.id.force_verify_view);
        Button forceVerifyBtn = (Button) view.findViewById(R.id.force_verify_btn);
        forceVerifyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btn:
                // Dismissing with state loss allowed keeps the click from throwing if the activity
                // state was already saved. Both branches then open the same page.
                dismissAllowingStateLoss();
                StartActivity.openWebViewActivity(getActivity(), Properties.verifyUrl.get(), R.string.real_name_title);
                break;
            case R.id.force_verify_btn:
                dismissAllowingStateLoss();
                StartActivity.openWebViewActivity(getActivity(), Properties.verifyUrl.get(), R.string.real_name_title);
                break;
        }
    }
}

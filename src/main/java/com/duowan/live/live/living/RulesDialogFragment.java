/*
 * Shows a dialog that cannot be cancelled, has no title bar and has a transparent window,
 * displaying rules text and closing only through its submit button. If no text has been set, the
 * text comes from the "rules.txt" asset. getInstance returns the fragment already registered under
 * TAG in the given FragmentManager, or a new one. Every dismissal, whatever its cause, sends a
 * LiveEvent.RulesDialogFragmentDismissed through ArkUtils.send.
 */
package com.duowan.live.live.living;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.one.util.Utils;

public class RulesDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public static String TAG = RulesDialogFragment.class.getSimpleName();
    private TextView mSubmit;
    private TextView mContent;
    private String content;

    /**
     * Looking up by TAG first means repeated calls while the dialog is attached return the same
     * instance instead of a second copy; the caller still has to call show.
     */
    public static RulesDialogFragment getInstance(FragmentManager fm) {
        RulesDialogFragment fragment = (RulesDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RulesDialogFragment();
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the dialog not cancellable, back presses and outside touches do nothing, so the
        // submit button in onClick is the only way to close it.
        setCancelable(false);
    }

    /**
     * useBatteryMode is not read; this simply forwards to show(fragmentManager, tag).
     */
    public void show(FragmentManager fragmentManager, String tag, int useBatteryMode) {
        show(fragmentManager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is set, so this runs
        // before the layout is returned; the transparent background leaves only the inflated
        // layout visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSubmit = (TextView) view.findViewById(R.id.tv_submit);
        mContent = (TextView) view.findViewById(R.id.tv_content);

        // The asset is read only when content is null or empty, and the result is stored in the
        // field, so a reused instance keeps its text instead of rereading the file.
        if (StringUtils.isNullOrEmpty(content)) {
            content = Utils.getFromAssets(getActivity(), "rules.txt");
        }
        mContent.setText(content);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, including the dismissAllowingStateLoss from the submit
        // button.
        ArkUtils.send(new LiveEvent.RulesDialogFragmentDismissed());
    }
}

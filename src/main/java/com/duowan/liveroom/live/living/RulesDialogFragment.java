/*
 * Shows a non-cancelable, untitled rules dialog with a transparent window background, which is
 * closed only by its submit button. The text comes from the content field or, when that is null or
 * empty, from the "rules.txt" asset read by getFromAssets. Every dismissal posts a
 * RulesDismissEvent through ArkUtils.send so that listeners can react.
 */
package com.duowan.liveroom.live.living;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.liveroom.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RulesDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    // TAG start
    public static String TAG = RulesDialogFragment.class.getSimpleName();

    // View start
    private TextView mSubmit;
    private TextView mContent;

    // Value start
    private String content;

    /**
     * Returns the fragment already registered under TAG when there is one, so repeated calls reuse
     * it; otherwise it returns a new, unattached instance that the caller must still show.
     */
    public static RulesDialogFragment getInstance(FragmentManager fragmentManager) {
        RulesDialogFragment dialogFragment = (RulesDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialogFragment == null) {
            dialogFragment = new RulesDialogFragment();
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so the submit click in onClick is
        // the way out.
        setCancelable(false);
    }

    /**
     * The themeId argument is ignored; this only shows the dialog under the given tag.
     */
    public void show(FragmentManager manager, String tag, int themeId) {
        show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_rules, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubmit = view.findViewById(R.id.tv_submit);
        mContent = view.findViewById(R.id.tv_content);
        // If the asset read fails, content stays null and the text view is given null.
        if (StringUtils.isNullOrEmpty(content)) {
            content = getFromAssets(getActivity(), "rules.txt");
        }
        mContent.setText(content);
        mSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Dismissing with allowed state loss still works after the activity has saved its
            // state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ArkUtils.send(new LivingEvents.RulesDismissEvent());
    }


    /**
     * Appends each line plus "\n", so lines "a" and "b" yield "a\nb\n" even without a final
     * newline. Any exception, such as a missing asset, is printed and gives null;
     * try-with-resources closes the readers either way.
     */
    public static String getFromAssets(Context context, String fileName) {
        String result = null;
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            result = "";
            while ((line = bufReader.readLine()) != null)
                result += line + "\n";
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


}

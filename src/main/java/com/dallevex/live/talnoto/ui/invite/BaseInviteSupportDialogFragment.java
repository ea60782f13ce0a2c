/*
 * Shows a dialog whose layout comes from a subclass. The window takes the full width and the
 * height of the activity's visible display frame, on a transparent background. A private mShown
 * flag blocks a second display: show sets it before adding the fragment under the subclass tag,
 * and hide, dismiss and onDismiss clear it. After the view is inflated, the subclass's initViews
 * runs first, then the root view is wired to send clicks to onClick.
 */
package com.dallevex.live.talnoto.ui.invite;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.live.R;
import com.dallevex.live.ui.base.BaseSupportDialogFragment;

public abstract class BaseInviteSupportDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener{

    /**
     * Measures the activity window's visible display frame; onStart uses its height as the dialog
     * height.
     */
    private int getContextRect(FragmentActivity context) {
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * Making the root clickable with this as its listener keeps touches on it from passing
     * through; onClick here does nothing with them.
     */
    private void setViewActions(View view) {
        view.setClickable(true);
        view.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Dismisses without throwing if state is already saved, then clears mShown so a later show
        // is not blocked.
        super.dismissAllowingStateLoss();
        mShown = false;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.HyzsCommDialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(),container,false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        int height = getContextRect(getActivity());
        // A zero frame height falls back to MATCH_PARENT; otherwise a frame of, say, 1800px gives
        // a full-width window 1800px tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onStop() {
        super.onStop();
     }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclass views are bound before the root's click listener is set.
        initViews();
        setViewActions(view);
    }


    /**
     * Set on show before the fragment is added, so a second show call is ignored even while
     * isAdded is still false.
     */
    private boolean mShown = false;

    public void show(FragmentManager manager) {
        if (isAdded() || mShown) {
            return;
        }

        mShown = true;
        super.show(manager, getFragmentTag());
    }

    public void hide() {
        // Does nothing unless the fragment is both added and marked shown.
        if (isAdded() && mShown) {
            mShown = false;
            dismiss();
        }
    }
    public boolean isShow() {
        return mShown;
    }

    public abstract String getFragmentTag();
    public abstract int getLayout();
    public abstract void initViews();
}

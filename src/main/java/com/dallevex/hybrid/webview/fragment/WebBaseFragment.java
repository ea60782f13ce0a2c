/*
 * Merges several Android signals into single onVisibleToUser and onInvisibleToUser callbacks. The
 * signals are resume, pause, hidden changes, the user-visible hint and the view attaching to or
 * detaching from its window. Each signal asks checkVisibleToUser to confirm the state it implies,
 * and a callback fires only when the combined visibility matches that state and differs from the
 * last one reported, so repeated signals are dropped. Subclasses that override either callback
 * must call super, which sets mCalled; otherwise an error is logged.
 */
package com.dallevex.hybrid.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallevex.hybrid.webview.utils.WebLog;

public class WebBaseFragment extends Fragment
{
    private boolean mCalled;
    private boolean mLastVisibleToUser;

    /**
     * Example: onResume while the user-visible hint is false computes visibleToUser=false against
     * expected true, so nothing fires; a later setUserVisibleHint(true) then reports visible once.
     * Because mLastVisibleToUser starts false, an invisible signal before any visible one never
     * fires.
     */
    private void checkVisibleToUser(boolean expected)
    {
        boolean visibleToUser = isVisibleToUser();
        if (visibleToUser != expected || visibleToUser == mLastVisibleToUser)
        {
            return;
        }
        mLastVisibleToUser = visibleToUser;
        // Reset before the callback so that only a super call made during this dispatch counts.
        mCalled = false;
        if (visibleToUser)
        {
            onVisibleToUser();
            if (! mCalled)
            {
                WebLog.error("Fragment" + getClass() + '-' + getTag(),
                        "did not call through to super.onVisibleToUser()");
            }
        }
        else
        {
            onInvisibleToUser();
            if (! mCalled)
            {
                WebLog.error("Fragment" + getClass() + '-' + getTag(),
                        "did not call through to super.onInVisibleToUser()");
            }
        }
    }

    public boolean isVisibleToUser()
    {
        // All three must hold. Fragment.isVisible also requires the fragment to be added, not
        // hidden, and its view attached to a window and visible.
        return getUserVisibleHint() && isResumed() && isVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        checkVisibleToUser(!hidden);
    }

    public void onInvisibleToUser()
    {
        mCalled = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // With no activity the invisible check is skipped for this pause.
        final Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                checkVisibleToUser(false);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        checkVisibleToUser(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
        {

            @Override
            public void onViewAttachedToWindow(View v)
            {
                checkVisibleToUser(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v)
            {
                checkVisibleToUser(false);
            }
        });
    }

    public void onVisibleToUser()
    {
        mCalled = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibleToUser(isVisibleToUser);
    }
}

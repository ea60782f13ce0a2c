/*
 * Holds the navigation source passed to the router, either a plain Context or a Fragment, with a
 * type tag that getContext consults. The constructor always tags the source as CONTEXT. The public
 * fields allow callers to set the fragment and type directly.
 */
package com.draviria.krouter;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class SourceWrapper {
    public Context context;
    public Fragment fragment;
    public SouceType sourceType;

    public SourceWrapper(Context context) {
        this.context = context;
        this.sourceType = SouceType.CONTEXT;
    }

    public Context getContext() {
        // For a FRAGMENT source with a non-null fragment, this returns the fragment's current
        // activity and caches it in context, which may be null if the fragment is detached.
        if (getSourceType() == SouceType.FRAGMENT && getFragment() != null) {
            this.context = getFragment().getActivity();
            return getFragment().getActivity();
        } else {
            return this.context;
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    public SouceType getSourceType() {
        return sourceType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isFragment(){
        return sourceType==SouceType.FRAGMENT;
    }

    public enum SouceType {
        CONTEXT, FRAGMENT
    }

}

package com.dallevex.live.rn.ui.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Main API entrance.
 */
public final class Matisse {

    /**
     * Weak references keep this builder from holding the activity or fragment alive; either getter
     * may return null once they are collected.
     */
    private final WeakReference<FragmentActivity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(FragmentActivity activity) {
            // Built from an activity only, so getFragment returns null.
            this(activity, null);
    }

    private Matisse(FragmentActivity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    private Matisse(Fragment fragment) {
        // getActivity() is null while the fragment is not attached, and getActivity then returns
        // null too.
        this(fragment.getActivity(), fragment);
    }

    /**
     * Start Matisse from an Activity.
     *
     * @param activity Activity instance.
     * @return Matisse instance.
     */
    public static Matisse from(FragmentActivity activity) {
        return new Matisse(activity);
    }

    /**
     * Start Matisse from a Fragment.
     *
     * @param fragment Fragment instance.
     * @return Matisse instance.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    /**
     * MIME types the selection constrains on.
     *
     * @param mimeTypes MIME types set user can choose from.
     * @return {@link SelectionCreator} to build select specifications.
     * @see MimeType
     * @see SelectionCreator
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        // Defaults to mutually exclusive media types.
        return choose(mimeTypes, true);
    }

    /**
     * MIME types the selection constrains on.
     *
     * @param mimeTypes             MimeType set user can choose from.
     * @param mediaTypeExclusive    whether MIME types are exclusive.
     * @return {@link SelectionCreator} to build select specifications.
     * @see MimeType
     * @see SelectionCreator
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    public FragmentActivity getActivity() {
        return mContext.get();
    }

    public Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }

}

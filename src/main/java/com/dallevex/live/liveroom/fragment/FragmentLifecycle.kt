/*
 * Records the simple class name of the most recently resumed fragment in
 * FragmentFilter.defaultTag, as lifecycle callbacks from a FragmentManager. A resume always
 * overwrites the tag. A pause clears it only when the paused fragment is the one recorded, so a
 * late pause from an older fragment cannot wipe a newer one. Fragments that FragmentFilter ignores
 * are only logged and never change the tag.
 */
package com.dallevex.live.liveroom.fragment

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment2.FragmentFilter
import com.duowan.auk.util.L

@Keep
class FragmentLifecycle : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * 记录当前顶部Fragment,暂停时清除
     */
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)
        val simpleName = f.javaClass.simpleName
        if (FragmentFilter.isIgnoredFragment(simpleName)) {
            L.info(TAG, "onFragmentPaused:  $simpleName top:${FragmentFilter.defaultTag}")
            return
        }
        // If A resumes, B resumes and A then pauses, the tag stays "B" because "A" does not match.
        if (TextUtils.equals(simpleName, FragmentFilter.defaultTag)) {
            FragmentFilter.defaultTag = ""
        }
        L.info(TAG, "onFragmentPaused:  $simpleName")
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        val simpleName = f.javaClass.simpleName

        if (FragmentFilter.isIgnoredFragment(simpleName)) {
            L.info(TAG, "onFragmentResumed: $simpleName top:${FragmentFilter.defaultTag}")
            return
        }
        //记录当前顶部Fragment
        FragmentFilter.defaultTag = f.javaClass.simpleName
        L.info(TAG, "onFragmentResumed: $simpleName")
    }

    companion object {
        private const val TAG = "FragmentLifecycleO"
    }
}

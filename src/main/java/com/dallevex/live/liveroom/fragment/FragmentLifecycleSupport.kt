/*
 * Keeps FragmentFilter.defaultTag set to the simple class name of the top resumed fragment, as
 * FragmentManager lifecycle callbacks. Resuming a fragment sets the tag. Pausing it resets the tag
 * to empty, but only if the tag still holds that fragment's name. Names that FragmentFilter
 * ignores leave the tag untouched and are only logged with the current value.
 */
package com.dallevex.live.liveroom.fragment

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment2.FragmentFilter
import com.duowan.auk.util.L

@Keep
class FragmentLifecycleSupport : FragmentManager.FragmentLifecycleCallbacks() {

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
        // This match check keeps a newer fragment's tag when an older fragment pauses after it.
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
        FragmentFilter.defaultTag = simpleName
        L.info(TAG, "onFragmentResumed: $simpleName")
    }

    companion object {
        private const val TAG = "FragmentLifecycleS"
    }
}

/*
 * Adapts a list of component descriptors into pager pages plus tab titles and icons.
 * updateComponents filters incoming ComponentInfo entries by orientation and entrance checks, asks
 * the action service for each one's fragment, and appends the info and its fragment together, so
 * position i in componentInfos labels the fragment at position i. The tab layout reads titles and
 * icons from componentInfos while the pager reads pages from fragments. destroyFragments tears
 * down both lists and empties them.
 */
package app.component2

import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentActivity
import channel.ChannelTypeHelper
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.widget.SlidingTabLayout
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.anchor.integral.IntegralHelper
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.ServiceManager
import util.SafeLists

class ComponentPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager),
    SlidingTabLayout.ImageTitleTabAdapter {
    /**
     * updateComponents appends to this list and componentInfos in pairs, which keeps getCount and
     * getTabCount in step.
     */
    private var fragments: List<Fragment> = ArrayList()
    private var componentInfos: List<BaseComponentInfo> = ArrayList()

    override fun getTabCount(): Int = componentInfos.size

    /**
     * Out-of-range positions and entries that are not ComponentInfo yield null instead of
     * throwing.
     */
    override fun getTitle(position: Int): String? {
        val info: BaseComponentInfo? = SafeLists.get(componentInfos, position, null)
        return if (info is ComponentInfo) (info as ComponentInfo).sTitle else null
    }

    /**
     * Left empty so the base adapter's detach step is skipped, and pages scrolled away are not
     * detached here.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}

    override fun getIconUrl(position: Int): String? {
        val info: BaseComponentInfo? = SafeLists.get(componentInfos, position, null)
        return if (info is ComponentInfo) (info as ComponentInfo).sIconUrl else null
    }

    override fun getCount(): Int = fragments.size

    /**
     * A position beyond the list returns a new empty Fragment instead of throwing.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = SafeLists.get(fragments, position, null)
        if (fragment != null) {
            return fragment!!
        }
        return Fragment()
    }

    override fun isCircle(): Boolean = true

    /**
     * Returns the position of the first ComponentInfo whose flag equals specialFlag, or -1 when
     * nothing matches or specialFlag is null. Entries that are not ComponentInfo still advance the
     * counter, so the result lines up with tab positions.
     */
    fun indexOfSpecialFlag(specialFlag: String?): Int {
        if (specialFlag == null) {
            return -1
        }
        var i = 0
        for (componentInfo in componentInfos) {
            if (componentInfo is ComponentInfo && TextUtils.equals(specialFlag, componentInfo.mSpecialFlag)) {
                return i
            }
            i++
        }
        return -1
    }

    fun getComponentInfos(): MutableList<BaseComponentInfo> = componentInfos as MutableList<BaseComponentInfo>

    fun destroyFragments() {
        for (fragment in fragments) {
            fragment.onDestroy()
        }
        SafeLists.clear(componentInfos)
        SafeLists.clear(fragments)
    }

    /**
     * A null list returns false without touching state. Otherwise entries are appended to the
     * existing lists rather than replacing them, and the result reports whether both lists end
     * with equal size. If the action service is unavailable, nothing is added.
     */
    fun updateComponents(list: ArrayList<BaseComponentInfo?>?, hostContext: FragmentActivity?, isLandscape: Boolean): Boolean {
        if (list == null) {
            return false
        }
        // In a game channel, the remembered landscape setting overrides the caller's isLandscape.
        val z = if (ChannelTypeHelper.isGameNow()) ChannelInfoConfig.isLastGameLandscape() else isLandscape
        val iHyActionService = ServiceManager.getInstance().getService(IHyActionService::class.java)
        if (iHyActionService != null) {
            val it = list.iterator()
            while (it.hasNext()) {
                val baseComponentInfo = it.next()
                if (baseComponentInfo is ComponentInfo) {
                    val componentInfo = baseComponentInfo as ComponentInfo
                    // Skip components disabled for the current orientation or lacking their entrance
                    if ((componentInfo.disablePortrait != 1 || z) &&
                        (componentInfo.disableLandscape != 1 || !z) &&
                        ("HYLChannelIxteRen" != componentInfo.mSpecialFlag || IntegralHelper.hasProfileRecommendTask()) &&
                        ("HYLChannelHUYI" != componentInfo.mSpecialFlag || IntegralHelper.hasPresenterHuYiEntrance())
                    ) {
                        // Example: disablePortrait = 1 with z false rejects the entry in the check
                        // above. An accepted entry is still dropped when the service returns no
                        // fragment, so both lists grow together.
                        val fragment = iHyActionService.getComponentInfoView(componentInfo, hostContext)
                        if (fragment != null) {
                            SafeLists.add(componentInfos, baseComponentInfo)
                            SafeLists.add(fragments, fragment)
                        }
                    }
                }
            }
        }
        return componentInfos.size == fragments.size
    }
}

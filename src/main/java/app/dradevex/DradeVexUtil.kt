/*
 * Reads a VipEnterBanner's common banner entries, finds the one with URI 1003, and parses its
 * vData as an EnterBannerUserCard. The VIP check then looks inside that card for an item of type
 * 11. Both public functions go through one shared parser instance.
 */
package app.dradevex

import com.duowan.HUYA.EnterBannerUserCard
import com.duowan.HUYA.EnterBannerUserCardItem
import com.duowan.HUYA.VipEnterBanner
import com.duowan.taf.jce.JceParser

object DradeVexUtil {
    private val parser = DradeVexParser()

    @JvmStatic
    fun isDradeVex(banner: VipEnterBanner?): Boolean {
        return parser.isVipCard(banner)
    }

    // The 1003 user card of the banner, or null.
    @JvmStatic
    fun buildUserCard(banner: VipEnterBanner?): EnterBannerUserCard? {
        return parser.findUserCard(banner)
    }

    class DradeVexParser {
        /**
         * Only the first entry with URI 1003 is parsed, and later ones are ignored. A null banner,
         * a null list, or no match all give null.
         */
        fun findUserCard(banner: VipEnterBanner?): EnterBannerUserCard? {
            if (banner != null && banner.vCommEnterBanner != null) {
                for (vCommEnterBanner in banner.vCommEnterBanner) {
                    if (vCommEnterBanner.iBannerUri == 1003) {
                        return JceParser.parseJce(vCommEnterBanner.vData, EnterBannerUserCard())
                    }
                }
            }
            return null
        }

        /**
         * Returns the first item whose iType equals type, or null when the card or its item list
         * is null.
         */
        private fun findCardItem(type: Int, card: EnterBannerUserCard?): EnterBannerUserCardItem? {
            if (card != null && card.vItem != null) {
                for (item in card.vItem) {
                    if (item.iType == type) {
                        return item
                    }
                }
            }
            return null
        }

        /**
         * False when the banner is null, has no 1003 entry, or its card has no type-11 item.
         */
        fun isVipCard(banner: VipEnterBanner?): Boolean {
            return findCardItem(11, findUserCard(banner)) != null
        }
    }
}

/*
 * Builds ScoreInfo rows and formats their values, both keyed by the ScoreInfo id constants.
 * createScoreInfo picks a localized title and icon for each id, and turns on showNext for the
 * gift, reward and shop-water ids. formatNumber turns the raw Long into display text, with a unit
 * conversion chosen per id. The two methods share no state and can be called in any order.
 */
package app.live.decor

import android.content.Context
import app.live2.TimeUtils
import app.presenter2.WebUrls
import app.util.TimeFormatter
import com.duowan.live.R
import com.dallevex.live.utils.DigitUtils
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 数据对象统一构建
 */
object ScoreInfoFactory {

    /**
     * Any id outside the six constants still yields a row, with an empty title and the live-time
     * icon, rather than failing.
     */
    @JvmStatic
    fun createScoreInfo(
        context: Context,
        id: Int,
        num: Long,
    ): ScoreInfo {
        return when (id) {
            ScoreInfo.ID_TIME -> {
                ScoreInfo(
                    id,
                    context.getString(R.string.hyzs_live_time),
                    num,
                    iconResource = R.drawable.hyzs_ic_live_time,
                )
            }

            ScoreInfo.ID_ATTENDANCE -> {
                ScoreInfo(
                    id,
                    context.getString(R.string.hyzs_living_end_attendance),
                    num,
                    iconResource = R.drawable.hyzs_ic_live_attendance,
                )
            }

            // The title here depends on WebUrls.enableFollow, read on each call, so rows built
            // before and after that flag changes get different titles.
            ScoreInfo.ID_NEW_SUBSCRIBE -> {
                ScoreInfo(
                    id,
                    context.getString(
                        if (WebUrls.enableFollow.get())
                            R.string.hyzs_new_fans else
                            R.string.hyzs_new_subscription
                    ),
                    num,
                    iconResource = R.drawable.hyzs_ic_new_subscribe,
                )
            }

            // The positional true is showNext; only the gift, reward and shop-water rows set it.
            ScoreInfo.ID_HUYA_COIN -> {
                ScoreInfo(
                    id,
                    context.getString(R.string.hyzs_this_live_gift),
                    num,
                    true,
                    iconResource = R.drawable.hyzs_ic_gift_huya_count,
                )
            }

            ScoreInfo.ID_REWARD -> {
                ScoreInfo(
                    id,
                    context.getString(R.string.hyzs_this_live_reward),
                    num,
                    true,
                    iconResource = R.drawable.hyzs_ic_live_reward,
                )
            }

            ScoreInfo.ID_SHOP_WATER -> {
                ScoreInfo(
                    id,
                    context.getString(R.string.hyzs_shop_water),
                    num,
                    true,
                    iconResource = R.drawable.hyzs_ic_live_shop_water,
                )
            }
            else -> {
                ScoreInfo(id, "", num, iconResource = R.drawable.hyzs_ic_live_time)
            }
        }
    }

    /**
     * Unknown ids fall back to the plain decimal text of num.
     */
    @JvmStatic
    fun formatNumber(id: Int, num: Long): String {
        return when (id) {
            ScoreInfo.ID_TIME -> {
                TimeFormatter.formatDuration(num)
            }

            ScoreInfo.ID_ATTENDANCE, ScoreInfo.ID_NEW_SUBSCRIBE -> {
                DigitUtils.formatCount(num)
            }

            ScoreInfo.ID_HUYA_COIN -> {
                DigitUtils.formatAmount(TimeUtils.millisToSeconds(num))
            }

            ScoreInfo.ID_REWARD -> {
                // The reward is divided by one million as a Float; for example 12345678 gives
                // 12.345678, which is under the cap and, rounded DOWN with #.##, prints 12.34.
                val yuan = num / 1000000f
                // Values above 9999 are replaced by the fixed text 9999+; for example 10000000000
                // divides to 10000 and takes this branch.
                if (yuan > 9999) {
                    "9999+"
                } else {
                    // With #.##, trailing zeros and a bare decimal point are dropped, so 5000000
                    // prints as 5 rather than 5.00.
                    val format = DecimalFormat("#.##")
                    format.roundingMode = RoundingMode.DOWN
                    format.format(yuan)
                }
            }

            ScoreInfo.ID_SHOP_WATER -> {
                // The value is divided by 100 and shown with at most one decimal, so 12340 prints
                // 123.4 and 1000 prints 10.
                DecimalFormat("#.#").format(num / 100.0)
            }

            else -> {
                "$num"
            }
        }
    }
}

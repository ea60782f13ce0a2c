/*
 * Immutable holder of one WeekRankChangeBanner; getBanner returns the same reference as the public
 * field.
 */
package notice.bean;

import com.duowan.HUYA.WeekRankChangeBanner;

public class WeekRankHolder {
    public final WeekRankChangeBanner banner;

    public WeekRankHolder(WeekRankChangeBanner banner) {
        this.banner = banner;
    }

    public WeekRankChangeBanner getBanner() {
        return banner;
    }
}

/*
 * Two static helpers: one multiplies a value by ten, and the other maps a level to one of four
 * drawables by descending thresholds.
 */
package live.gift;

import com.duowan.live.R;

public class GiftIcons {
    public static long timesTen(long result) {
        return result * 10;
    }

    /**
     * Thresholds are checked from the highest down, so 150000 gives precious, 5000 gives normal,
     * and 99 or any negative value gives other.
     */
    public static int getGiftIcon(int addLevel) {
        if (addLevel >= 100000) {
            return R.drawable.hyzs_total_gift_precious;
        } else if (addLevel >= 10000) {
            return R.drawable.hyzs_total_gift_rare;
        } else if (addLevel >= 100) {
            return R.drawable.hyzs_total_gift_normal;
        } else {
            return R.drawable.hyzs_total_gift_other;
        }
    }
}

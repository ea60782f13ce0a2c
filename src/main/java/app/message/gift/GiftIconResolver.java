/*
 * Maps a total gift value to one of four drawables by descending thresholds: at least 1000000,
 * 100000, 1000, else other; for example, 5000 gives the normal icon.
 */
package app.message.gift;

import com.duowan.live.R;

public class GiftIconResolver
{
    public static int getGiftIconRes(long value)
    {
        if (value >= 1000000)
        {
            return R.drawable.hyzs_msg_total_gift_precious;
        }
        else if (value >= 100000)
        {
            return R.drawable.hyzs_msg_total_gift_rare;
        }
        else if (value >= 1000)
        {
            return R.drawable.hyzs_msg_total_gift_normal;
        }
        else
            return R.drawable.hyzs_msg_total_gift_other;
    }
}

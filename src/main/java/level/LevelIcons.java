package level;

import com.duowan.live.R;

/**
 * Local badge backgrounds of the presenter level, shown under the level number (and as the
 * placeholder of a level icon loaded from the server).
 */
public class LevelIcons {

    /**
     * An award buff running wins over the lit-up state; otherwise the plain badge.
     */
    public static int getLevelIconRes(int level, boolean lightUp, boolean buff) {
        if (buff) {
            return R.drawable.hyzs_presenter_level_bg_buff;
        }
        if (lightUp) {
            return R.drawable.hyzs_presenter_level_bg_light;
        }
        return R.drawable.hyzs_presenter_level_bg;
    }
}

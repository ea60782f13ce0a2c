package styles;

import com.duowan.live.R;

/**
 * Styles of the virtual-avatar dialogs: the dialog themes, and the window animation that a
 * landscape dialog slides in with from the end side.
 */
public class VirtualDialogStyles {

    public static int getHelperDialogStyle() {
        return R.style.VIRTUAL_Pub_Widget_Land_Dialog;
    }

    public static int getResourceDialogStyle() {
        return R.style.VIRTUAL_Pub_Widget_Land_Dialog;
    }

    public static int getLandscapeAnimStyle() {
        return R.style.virtual_anim_right_slide_inout;
    }
}

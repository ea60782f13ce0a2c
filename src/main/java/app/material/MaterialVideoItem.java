package app.material;

import com.duowan.HUYAVIDEO.CustomVideoDetail;

/**
 * One row of a material video list: the server's video and whether the row is checked
 * (isSelected/setSelected read and write the same mark).
 */
public class MaterialVideoItem {

    public CustomVideoDetail detail;
    public boolean checked;

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        checked = selected;
    }
}

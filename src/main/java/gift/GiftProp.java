package gift;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift prop of the living props list, built from a PropsItem by propmodel.PropParser. Props are
 * equal when their ids are equal, and sort by ascending weight, then ascending id.
 */
public class GiftProp implements Comparable<GiftProp> {
    private static final String DEFAULT_COLOR = "#FFFFFF";

    public int id;
    public String name = "";
    public float price;
    public int weight;
    public int type;
    public int state;
    public int flag;
    public int themeType;
    public ArrayList<Long> uids = new ArrayList<>();
    /** Basic resource (icon and banners), extend resource (webp, animation) and FaceU resource. */
    public String url = "";
    public String extendUrl = "";
    public String faceUUrl = "";
    public int coolDownSeconds;
    public int coolDownGroup;
    /** Count ranges shown inside the room; the lifetime range is the marquee's. */
    public List<Pair<Integer, Integer>> ranges = new ArrayList<>();
    public Pair<Integer, Integer> lifetimeRange;

    public String textColor = DEFAULT_COLOR;
    public String textColorBold = DEFAULT_COLOR;
    public String nameColor = DEFAULT_COLOR;
    public String nameColorBold = DEFAULT_COLOR;
    public String countColor = DEFAULT_COLOR;
    public String countColorBold = DEFAULT_COLOR;
    public String themeTextColor = DEFAULT_COLOR;
    public String themeTextColorBold = DEFAULT_COLOR;
    public String themeNameColor = DEFAULT_COLOR;
    public String themeNameColorBold = DEFAULT_COLOR;
    public String themeCountColor = DEFAULT_COLOR;
    public String themeCountColorBold = DEFAULT_COLOR;

    public int getId() {
        return id;
    }

    /** The item type of gift packets is the prop id. */
    public int getItemType() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPropName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public float getValue() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getFlag() {
        return flag;
    }

    public int getThemeType() {
        return themeType;
    }

    public ArrayList<Long> getUids() {
        return uids;
    }

    public String getUrl() {
        return url;
    }

    public String getExtendUrl() {
        return extendUrl;
    }

    public String getFaceUUrl() {
        return faceUUrl;
    }

    public int getCoolDownSeconds() {
        return coolDownSeconds;
    }

    public int getCoolDownGroup() {
        return coolDownGroup;
    }

    public List<Pair<Integer, Integer>> getRanges() {
        return ranges;
    }

    public Pair<Integer, Integer> getLifetimeRange() {
        return lifetimeRange;
    }

    /** Identifies the icon: the same id with another basic resource is another icon. */
    public String getIconKey() {
        return id + "_" + url;
    }

    public String getIconPathKey() {
        return id + "_" + extendUrl;
    }

    public int getTextColor() {
        return Color.parseColor(textColor);
    }

    public int getNameColor() {
        return Color.parseColor(nameColor);
    }

    public int getCountColor() {
        return Color.parseColor(countColor);
    }

    @Override
    public int compareTo(GiftProp other) {
        return weight == other.weight ? id - other.id : weight - other.weight;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GiftProp && ((GiftProp) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "GiftProp{id=" + id + ", name=" + name + "}";
    }
}

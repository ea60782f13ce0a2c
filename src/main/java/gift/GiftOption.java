package gift;

import android.graphics.drawable.Drawable;

/**
 * A gift offered as a vote option: prop id, name, icon and score (its price). An option whose icon
 * is not loaded yet is marked deferred, so the list keeps the view's current picture.
 */
public class GiftOption {
    public int id;
    public String name;
    public Drawable icon;
    public int score;
    public boolean iconDeferred;

    public GiftOption(int id, String name, Drawable icon, int score) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.score = score;
        this.iconDeferred = icon == null;
    }
}

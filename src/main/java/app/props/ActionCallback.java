package app.props;

/**
 * Sent through ArkUtils.call when a user's name or avatar is clicked, to open that user's info.
 */
public class ActionCallback {
    public long uid;
    public String name;
    public String avatar;
    public int nobleLevel;
    /** The chat text of the tapped message, when the tap came from one. */
    public String text;

    public ActionCallback(long uid, String name, String avatar, int nobleLevel) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.nobleLevel = nobleLevel;
    }

    public ActionCallback(long uid, String name, String avatar, int nobleLevel, String text) {
        this(uid, name, avatar, nobleLevel);
        this.text = text;
    }
}

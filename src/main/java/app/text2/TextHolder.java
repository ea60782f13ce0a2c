package app.text2;

/**
 * The first-message tip of the anchor task: the text that the anchor-task service builds when the
 * first chat message of the live arrives, shown by the new-anchor tips.
 */
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

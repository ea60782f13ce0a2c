package audiodata;

/**
 * One choice of the audio control list: the value it sets and the text it shows.
 */
public class AudioControlItem {
    public final float value;
    public final String text;

    public AudioControlItem(float value, String text) {
        this.value = value;
        this.text = text;
    }
}

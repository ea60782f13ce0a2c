/*
 * Carries one mutable text string, set by the constructor.
 */
package app.sticker.stats;

public class TextChangeEvent {
    public String text;

    public TextChangeEvent(String text) {
        this.text = text;
    }

}

/*
 * Mutable holder wrapping one text string given at construction.
 */
package model;

public class LabelHolder {

    public String text;

    public LabelHolder(String text) {
        this.text = text;
    }
}

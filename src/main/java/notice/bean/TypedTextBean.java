/*
 * Text item whose type, position and duration are all final; the inherited enabled flag always
 * starts false and is its only mutable state.
 */
package notice.bean;

public class TypedTextBean extends BaseFlagBean {
    public final int type;
    public final String text;
    public final int position;
    public final int duration;

    public TypedTextBean(int type, String text, int position, int duration) {
        super(false);
        this.type = type;
        this.text = text;
        this.position = position;
        this.duration = duration;
    }
}

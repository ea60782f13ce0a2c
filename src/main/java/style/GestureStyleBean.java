package style;

/**
 * The style of the gesture magic panel, as Registry2.getConfig() hands it out. No caller reads a
 * member of it yet.
 */
public class GestureStyleBean {
}

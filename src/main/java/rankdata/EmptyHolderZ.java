package rankdata;

/**
 * Sent when the gift rank dialog is dismissed; it carries nothing beyond its class.
 */
public class EmptyHolderZ {
}

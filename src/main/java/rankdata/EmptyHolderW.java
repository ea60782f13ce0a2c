package rankdata;

/**
 * Asks for the PK rank page to be shown instead of a native dialog; it carries nothing beyond its
 * class.
 */
public class EmptyHolderW {
}

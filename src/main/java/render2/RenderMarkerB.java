package render2;

/**
 * Empty class with no fields, methods or state of its own.
 */
public class RenderMarkerB {
}

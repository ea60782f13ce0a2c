/*
 * Declares an adapter that adds nothing to CodecWrapper and inherits all of its behavior.
 */
package app.beauty.ai;

public class DefaultTorriTixQuateBexAdapter extends CodecWrapper {
}

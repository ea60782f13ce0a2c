/*
 * Empty class with no state, so only its type carries meaning.
 */
package app.sticker.stats;

public class ResetPluginEvent {
}

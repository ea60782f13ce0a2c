/*
 * Empty class with no fields; only its type carries meaning.
 */
package app.sticker.stats;

public class StopRecordEvent {
}

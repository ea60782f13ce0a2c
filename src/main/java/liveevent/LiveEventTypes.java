/*
 * Declares an empty class with no members.
 */
package liveevent;

public class LiveEventTypes {
}

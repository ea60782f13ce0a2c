/*
 * Static helpers that read and write an AccessibilityEvent's content-change types by delegating to
 * the nested AccessibilityEventApi, which calls the platform getter and setter directly; asRecord
 * wraps the event in a new AccessibilityRecordCompat on every call.
 */
package accessibility;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat {

  public static void setContentChangeTypes(AccessibilityEvent event,
      int contentChangeTypes) {
    AccessibilityEventApi.setChangeTypes(event, contentChangeTypes);
  }

  public static int getContentChangeTypes(AccessibilityEvent event) {
    return AccessibilityEventApi.getChangeTypes(event);
  }

  /**
   * Gets the {@link AccessibilityRecordCompat} for this event.
   *
   * @param event The wrapped event.
   * @return The event record.
   */
  @Deprecated
  public static AccessibilityRecordCompat asRecord(AccessibilityEvent event) {
    return new AccessibilityRecordCompat(event);
  }

  public static class AccessibilityEventApi {

    public static int getChangeTypes(AccessibilityEvent event) {
      return event.getContentChangeTypes();
    }

    /**
     * The value passed as eventType is stored as the content-change types, not as the event type.
     */
    public static void setChangeTypes(AccessibilityEvent event, int eventType) {
      event.setContentChangeTypes(eventType);
    }
  }
}

package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityRecord;

/**
 * Wraps an AccessibilityRecord. Static helpers act on a record passed in, while instance setters
 * act on the wrapped one.
 */
public class AccessibilityRecordCompat {

  public final AccessibilityRecord record;

  @Deprecated
  public AccessibilityRecordCompat(Object record) {
    this.record = (AccessibilityRecord) record;
  }

  public static void setMaxScrollX(AccessibilityRecord record,
      int maxScrollX) {
    AccessibilityRecordScrollApi.setMaxScrollX(record, maxScrollX);
  }

  public static void setMaxScrollY(AccessibilityRecord record,
      int maxScrollY) {
    AccessibilityRecordScrollApi.setMaxScrollY(record, maxScrollY);
  }

  public static void setSource(AccessibilityRecord record, View view,
      int virtualDescendantId) {
    // virtualDescendantId picks a virtual child inside view as the event source.
    AccessibilityRecordSourceApi.setSource(record, view, virtualDescendantId);
  }

  @Override
  @Deprecated
  public int hashCode() {
    // A null record hashes to 0, matching equals, which treats two null records as equal.
    if (record == null) {
      return 0;
    }
    return record.hashCode();
  }

  @Override
  @Deprecated
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof AccessibilityRecordCompat)) {
      return false;
    }
    AccessibilityRecordCompat other = (AccessibilityRecordCompat) object;
    if (record == null) {
      if (other.record != null) {
        return false;
      }
    } else if (!record.equals(other.record)) {
      return false;
    }
    return true;
  }

  /**
   * Sets the value of the {@code scrollable} property.
   *
   * @param scrollable whether the item is scrollable
   */
  @Deprecated
  public void setScrollable(boolean scrollable) {
    // These setters dereference record, so a wrapper built with null throws NullPointerException
    // here.
    record.setScrollable(scrollable);
  }

  /**
   * Sets the index of the source's first visible child.
   *
   * @param fromIndex the first visible child
   */
  @Deprecated
  public void setFromIndex(int fromIndex) {
    record.setFromIndex(fromIndex);
  }

  /**
   * Sets the index of the source's last visible child.
   *
   * @param toIndex the last visible child
   */
  @Deprecated
  public void setToIndex(int toIndex) {
    record.setToIndex(toIndex);
  }

  /**
   * Sets the total number of children items.
   *
   * @param itemCount the total number of children items
   */
  @Deprecated
  public void setItemCount(int itemCount) {
    record.setItemCount(itemCount);
  }

  public static class AccessibilityRecordSourceApi {

    public static void setSource(AccessibilityRecord record, View view,
        int virtualDescendantId) {
      record.setSource(view, virtualDescendantId);
    }
  }

  /**
   * Getters exist only here, with no outer counterpart.
   */
  public static class AccessibilityRecordScrollApi {

    public static int getMaxScrollX(AccessibilityRecord record) {
      return record.getMaxScrollX();
    }

    public static void setMaxScrollX(AccessibilityRecord record, int maxScrollX) {
      record.setMaxScrollX(maxScrollX);
    }

    public static int getMaxScrollY(AccessibilityRecord record) {
      return record.getMaxScrollY();
    }

    public static void setMaxScrollY(AccessibilityRecord record, int maxScrollY) {
      record.setMaxScrollY(maxScrollY);
    }
  }
}

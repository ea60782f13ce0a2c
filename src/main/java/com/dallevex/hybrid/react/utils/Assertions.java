package com.dallevex.hybrid.react.utils;

/**
 * Utility methods to perform common structural assertions.
 */
public final class Assertions {

  /**
   * Ensures that the specified references are not null.
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /**
   * Ensures that the specified reference is not null. If the reference is null, throws a
   * NullPointerException with the specified message.
   */
  public static <T> T checkNotNull(T object, Object message) {
    if (object == null) {
      // String.valueOf turns a null message into the text "null" instead of failing a second time.
      throw new NullPointerException(String.valueOf(message));
    }
    return object;
  }
}

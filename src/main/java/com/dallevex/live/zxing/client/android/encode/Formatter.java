package com.dallevex.live.zxing.client.android.encode;

/**
 * Simple interface for formatting given parts of contact information to encode.
 */
interface Formatter {

  /**
   * index is the value's position in its source list; single values pass 0.
   */
  CharSequence format(CharSequence value, int index);

}

/*
 * Names two recording kinds, Origin and Panoramic; no behavior here.
 */
package com.melsatra.minicamera;

public enum RecordType {
    Origin,
    Panoramic,
}

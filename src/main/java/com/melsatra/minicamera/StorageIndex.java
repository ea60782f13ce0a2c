package com.melsatra.minicamera;

/**
 * The entries of the camera's own storage that MiniCamera reads and writes.
 */
enum StorageIndex {
    Offset,
    Uuid,
    SerialNo,
    Activation,
    DataLayoutVersion
}

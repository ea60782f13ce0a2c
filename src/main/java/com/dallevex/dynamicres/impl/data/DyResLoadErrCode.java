package com.dallevex.dynamicres.impl.data;

/**
 * Result of checking a resource group's json against its files on disk.
 */
public enum DyResLoadErrCode {
    ALL_OK,
    ERR_JSON_DATA,
    ERR_JSON_NET,
    ERR_VERSION,
    ERR_RES_FILE,
    ERR_UNKNOWN
}

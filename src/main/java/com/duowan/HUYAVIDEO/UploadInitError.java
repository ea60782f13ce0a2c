/*
 * Defines a fixed set of ten upload-initialization errors that behaves like an enum, each holding
 * a numeric code and a description string. Each constant's constructor stores the new object in
 * the static VALUES array at its given index. This works because VALUES is declared, and so
 * initialized, before the constants. getCode returns the numeric code and toString returns the
 * description.
 */
package com.duowan.HUYAVIDEO;

public final class UploadInitError {

    /**
     * Sized for exactly ten constants, which fill slots 0 through 9 during class initialization;
     * constructing another instance with an index outside 0 to 9 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static UploadInitError[] VALUES = new UploadInitError[10];

    /**
     * Each code is its index plus one, e.g. TOKEN_VERIFY_FAIL sits at VALUES[0] with code 1 and
     * USER_IN_AUDIT_BLACK_LIST at VALUES[9] with code 10.
     */
    public static final UploadInitError TOKEN_VERIFY_FAIL = new UploadInitError(0, 1, "UPLOAD_INIT_ERROR_TOKEN_VERIFY_FAIL");
    public static final UploadInitError PARAM_CHECK_FAIL = new UploadInitError(1, 2, "UPLOAD_INIT_ERROR_PARAM_CHECK_FAIL");
    public static final UploadInitError USER_BANNED = new UploadInitError(2, 3, "UPLOAD_INIT_ERROR_USER_BANNED");
    public static final UploadInitError USER_PHONE_NOT_BOUND = new UploadInitError(3, 4, "UPLOAD_INIT_ERROR_USER_PHONE_NOT_BOUND");
    public static final UploadInitError FILE_SIZE_LIMIT = new UploadInitError(4, 5, "UPLOAD_INIT_ERROR_FILE_SIZE_LIMIT");
    public static final UploadInitError VIDEO_NOT_FOUND = new UploadInitError(5, 6, "UPLOAD_INIT_ERROR_VIDEO_NOT_FOUND");
    public static final UploadInitError DUPLICATED_UPLOAD = new UploadInitError(6, 7, "UPLOAD_INIT_ERROR_DUPLICATED_UPLOAD");
    public static final UploadInitError INTERNAL_ERROR = new UploadInitError(7, 8, "UPLOAD_INIT_ERROR_INTERNAL_ERROR");
    public static final UploadInitError USER_NOT_EXIST = new UploadInitError(8, 9, "UPLOAD_INIT_ERROR_USER_NOT_EXIST");
    public static final UploadInitError USER_IN_AUDIT_BLACK_LIST = new UploadInitError(9, 10, "UPLOAD_INIT_ERROR_USER_IN_AUDIT_BLACK_LIST");

    public int code;
    public String description;

    public UploadInitError(int index, int code, String description) {
        this.description = new String();
        this.description = description;
        this.code = code;
        // The constructor is public, so a later instance given an existing index overwrites that
        // slot in VALUES.
        VALUES[index] = this;
    }

    public int getCode() {
        return code;
    }

    public String toString() {
        return this.description;
    }

}

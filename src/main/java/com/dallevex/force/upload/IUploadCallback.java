/*
 * Receives upload status messages as int codes from an uploader.
 */
package com.dallevex.force.upload;

public interface IUploadCallback {
    void onCallback(int msg);
}

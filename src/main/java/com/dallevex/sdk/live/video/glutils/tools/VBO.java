/*
 * Owns one GLES20 buffer object: the constructor generates it and uploads size bytes with the
 * given usage, subBuffer overwrites its start, and delete frees it. Each method binds the object
 * to the target and later binds 0, and passes a label to CatchError.catchError.
 */
package com.dallevex.sdk.live.video.glutils.tools;

import android.opengl.GLES20;

import com.dallevex.sdk.live.video.glutils.utils.CatchError;

import java.nio.Buffer;

public class VBO {
    private int mID = -1;

    public VBO(int target, int size, Buffer data, int usage) {

        int[] vboHandle = new int[1];
        GLES20.glGenBuffers(1, vboHandle, 0);
        mID = vboHandle[0];

        GLES20.glBindBuffer(target, mID);
        GLES20.glBufferData(target, size, data, usage);
        GLES20.glBindBuffer(target, 0);

        CatchError.catchError("VBO");
    }

    public int getId() {
        return mID;
    }

    public void subBuffer(int target, int size, Buffer data) {

        GLES20.glBindBuffer(target, mID);
        // Writes from offset 0, so size must not exceed the size given to the constructor.
        GLES20.glBufferSubData(target, 0, size, data);
        CatchError.catchError("subBuffer");
        GLES20.glBindBuffer(target, 0);
    }

    public void delete() {

        // -1 marks a deleted buffer, so repeated calls do nothing.
        if (-1 != mID) {
            GLES20.glDeleteBuffers(1, new int[]{mID}, 0);
            CatchError.catchError("deleteVBOBuffer");
            mID = -1;
        }
    }
}

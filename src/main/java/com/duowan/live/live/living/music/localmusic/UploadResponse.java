/*
 * Serializable holder for an upload reply's status code and message.
 */
package com.duowan.live.live.living.music.localmusic;

import java.io.Serializable;

public class UploadResponse implements Serializable {

    public int status;
    public String msg;
}

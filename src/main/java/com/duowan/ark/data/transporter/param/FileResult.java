/*
 * Wraps a Volley cache entry as a file-sourced Result payload.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Cache;

public class FileResult extends Result<Cache.Entry> {

    public FileResult(Cache.Entry rsp) {
        super(rsp);
    }
}

/*
 * Wraps a Cache.Entry as a BaseResponse and adds no state of its own.
 */
package app.http;

import com.dallevex.mtp.http.Cache;

public class CacheResponse extends BaseResponse<Cache.Entry> {

    public CacheResponse(Cache.Entry response) {
        super(response);
    }

}

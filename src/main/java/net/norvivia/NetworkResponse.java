package net.norvivia;

import java.util.Collections;
import java.util.Map;

/**
 * 网络响应，包含状态码、数据、响应头等信息。
 */
public class NetworkResponse
{
    /**
     * 请求状态码
     */
    public final int statusCode;
    /**
     * 响应体二进制数据
     */
    public byte[] data;
    /**
     * 是否未修改
     */
    public final boolean notModified;
    /**
     * 响应耗时
     */
    public final long networkTimeMs;
    /**
     * 响应头信息
     */
    public final Map<String, String> headers;

    /**
     * 构造函数
     * @param statusCode 响应状态码
     * @param data 响应体二进制数据
     * @param headers 响应头
     * @param notModified 是否未修改
     * @param networkTimeMs  响应耗时
     */
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers,
                           boolean notModified, long networkTimeMs)
    {
        this.statusCode = statusCode;
        // The array is stored without copying, and the field stays reassignable later.
        this.data = data;
        // Headers are stored as given; this constructor does not replace null.
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Shortcut for a plain success: status 200, an immutable empty header map, notModified false,
     * and a time of 0 ms.
     */
    public NetworkResponse(byte[] data)
    {
        this(200, data, Collections.<String, String>emptyMap(), false, 0);
    }
}

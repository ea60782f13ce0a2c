/*
 * Extends a Volley network response so that the decoded UniPacket travels with the raw bytes,
 * headers and status. Each of the four constructors passes its arguments to the matching
 * NetworkResponse constructor and then stores the packet. Consumers therefore get both the raw
 * body and the parsed packet from one response object.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.NetworkResponse;
import com.duowan.jce.wup.UniPacket;

import java.util.Map;

public class ServiceResponse extends NetworkResponse {
    public final UniPacket mUniPacket;

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs,
            UniPacket uniPacket) {
        super(statusCode, data, headers, notModified, networkTimeMs);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
            UniPacket uniPacket) {
        super(statusCode, data, headers, notModified);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(byte[] data, UniPacket uniPacket) {
        super(data);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(byte[] data, Map<String, String> headers, UniPacket packet) {
        super(data, headers);
        mUniPacket = packet;
    }
}

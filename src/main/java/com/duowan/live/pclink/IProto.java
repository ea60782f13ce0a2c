/*
 * Empty interfaces that only nest a protocol header type, declaring no members.
 */
package com.duowan.live.pclink;

public interface IProto {
    public interface IProtoHead {

    }
}

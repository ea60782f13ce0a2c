/*
 * Has no fields, so only its type conveys anything.
 */
package com.duowan.live.virtual.event;

public class VirtualModelBkgNotice {

    public VirtualModelBkgNotice() {
    }
}

/*
 * Carries a whiteboard id and whether it should be edited; the one-argument constructor sets
 * needEdit to true.
 */
package com.dallevex.live.talnoto.module.wb;

public class ToEditWhiteBoardEvent {
    public String whiteBoardId;
    public boolean needEdit;

    public ToEditWhiteBoardEvent(String id) {
        whiteBoardId = id;
        needEdit = true;
    }

    public ToEditWhiteBoardEvent(String id, boolean needEdit) {
        whiteBoardId = id;
        this.needEdit = needEdit;
    }
}

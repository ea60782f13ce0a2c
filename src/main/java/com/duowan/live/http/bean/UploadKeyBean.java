/*
 * Wraps the list of UploadKey items; the list is null until setItems is called.
 */
package com.duowan.live.http.bean;

import java.util.List;

public class UploadKeyBean {

    private List<UploadKey> items;

    public List<UploadKey> getItems() {
        return items;
    }

    public void setItems(List<UploadKey> items) {
        this.items = items;
    }
}

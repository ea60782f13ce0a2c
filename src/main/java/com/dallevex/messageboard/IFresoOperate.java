/*
 * Contract for an object that supplies a View and fills a given View from a Record.
 */
package com.dallevex.messageboard;

import android.view.View;

import app.bean.Record;

public interface IFresoOperate {

    public View getView();

    public void bind(Record record, View convertView);

}

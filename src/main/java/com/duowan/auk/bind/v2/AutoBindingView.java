package com.duowan.auk.bind.v2;

/**
 * A view that brings its own binder and converter.
 */
public interface AutoBindingView<V, DataForView, DataForBiz> {

    V getView();

    ViewBinder<V, DataForView> getBinder();

    DataConverter<DataForView, DataForBiz> getConverter();
}

package com.duowan.auk.bind.v2;

/**
 * Turns a business value into the value a view shows.
 */
public abstract class DataConverter<DataForView, DataForBiz> {

    public abstract DataForView convert(DataForBiz data);
}

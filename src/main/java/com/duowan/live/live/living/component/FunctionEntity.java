package com.duowan.live.live.living.component;

import com.duowan.HUYA.PresenterFunctionEntry;
import com.duowan.HUYA.PresenterFunctionLabel;

import java.util.ArrayList;

/**
 * One section of the function entries: its label (name, id, weight) and the entries under it,
 * heaviest first.
 */
public class FunctionEntity {

    public PresenterFunctionLabel label;
    public ArrayList<PresenterFunctionEntry> entries;
}

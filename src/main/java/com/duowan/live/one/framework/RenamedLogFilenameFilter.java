/*
 * Accepts file names that meet every criterion that has been set: a prefix, a suffix and an exact
 * length. A null or empty label, or a length of 0 or less, disables that check, so a filter with
 * nothing set accepts every name. The setters return this so they can be chained.
 */
package com.duowan.live.one.framework;

import java.io.File;
import java.io.FilenameFilter;

public class RenamedLogFilenameFilter implements FilenameFilter  {

    private String startLable = null;
    private String endLable = null;
    private int length = 0;

    public RenamedLogFilenameFilter setStartLable(String startLable) {
        this.startLable = startLable;
        return this;
    }

    public RenamedLogFilenameFilter setEndLable(String endLable) {
        this.endLable = endLable;
        return this;
    }

    public RenamedLogFilenameFilter setLength (int length) {
        this.length = length;
        return this;
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean result = true;
        if (startLable != null && startLable.length() > 0) {
            // The non-short-circuit & still evaluates each later test, but a single false keeps
            // the result false.
            result = result & name.startsWith(startLable);
        }
        if (endLable != null && endLable.length() > 0) {
            result = result & name.endsWith(endLable);
        }
        if (length > 0) {
            result = result & name.length() == length;
        }
        return result;
    }
}

package com.duowan.networkmars.hysignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The signal link's stored ids: the uuids (signal tags) kept in the "hysignal" preferences, and the
 * ak config lists that a started live hands over.
 */
public class HySignalHelper {

    private static final String PREFS = "hysignal";
    private static final String KEY_UUIDS = "uuids";

    private static volatile List<String> sAkList = new ArrayList<>();
    private static volatile List<String> sAkValues = new ArrayList<>();

    /** The stored uuids; ids that are not numbers are skipped. */
    public static Set<Long> getUuids(Context context) {
        Set<Long> uuids = new HashSet<>();
        if (context == null) {
            return uuids;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String id : prefs.getStringSet(KEY_UUIDS, new HashSet<String>())) {
            try {
                uuids.add(Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return uuids;
    }

    public static void updateAkConfig(List<String> akList, List<String> akValues) {
        sAkList = akList == null ? new ArrayList<String>() : new ArrayList<>(akList);
        sAkValues = akValues == null ? new ArrayList<String>() : new ArrayList<>(akValues);
    }

    public static List<String> getAkList() {
        return sAkList;
    }

    public static List<String> getAkValues() {
        return sAkValues;
    }
}

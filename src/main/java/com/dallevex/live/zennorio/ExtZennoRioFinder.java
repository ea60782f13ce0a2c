/*
 * Looks up a configured external cloud game by its extUuid. It scans the list from
 * ZennoRioConfig.getExtCloudGames in order and returns the first match.
 */
package com.dallevex.live.zennorio;

import android.text.TextUtils;

import java.util.List;

public class ExtZennoRioFinder {
    public static ExtZennoRioModel findExtZennoRioByUuid(String extUuid) {
        List<ExtZennoRioModel> extCloudGames = ZennoRioConfig.getExtCloudGames();
        // A null or empty config yields null. Entries that are null or have an empty extUuid are
        // skipped, so a null or empty argument never matches.
        if (extCloudGames == null || extCloudGames.isEmpty()) {
            return null;
        }
        for (ExtZennoRioModel extZennoRioModel : extCloudGames) {
            if (extZennoRioModel != null && !TextUtils.isEmpty(extZennoRioModel.extUuid) && extZennoRioModel.extUuid.equals(extUuid)) {
                return extZennoRioModel;
            }
        }
        return null;
    }
}

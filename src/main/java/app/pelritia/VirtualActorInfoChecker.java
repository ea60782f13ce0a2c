/*
 * Classifies actor resources by their type fields. A unit is a 2D or 3D background only when
 * sActorType is exactly "2D" or "3D" and sUnitType is "bg". A resource counts as 3D or 2D space
 * only when iSpaceType is 3 or 2, and a null argument always yields false.
 */
package app.pelritia;

import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorResourceInfo;
import com.dallevex.live.HUYA.dress.jce.PelsaRiaActorUnitResourceInfo;

public class VirtualActorInfoChecker {

    public static boolean isUnit2dBackground(PelsaRiaActorUnitResourceInfo unitResourceInfo) {
        if (unitResourceInfo == null) return false;
        // Comparing from the literal keeps a null field from throwing. Matching is case-sensitive,
        // so "2d" or "BG" gives false.
        if ("2D".equals(unitResourceInfo.sActorType) && "bg".equals(unitResourceInfo.sUnitType)) {
            return true;
        }
        return false;
    }

    public static boolean isUnit3dBackground(PelsaRiaActorUnitResourceInfo unitResourceInfo) {
        if (unitResourceInfo == null) return false;
        if ("3D".equals(unitResourceInfo.sActorType)
                && "bg".equals(unitResourceInfo.sUnitType)) {
            return true;
        }
        return false;
    }

    public static boolean isSpace3d(PelsaRiaActorResourceInfo resourceInfo) {
        if (resourceInfo == null) return false;
        return resourceInfo.iSpaceType == 3;
    }

    public static boolean isSpace2d(PelsaRiaActorResourceInfo resourceInfo) {
        if (resourceInfo == null) return false;
        return resourceInfo.iSpaceType == 2;
    }
}

package com.duowan.live.common.utils;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VipBarItem;
import com.dallevex.live.location.LocationPerformer;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mtp.utils.StringUtils2;

import common.util.GeoDistance;
import util.SafeArrays;

/**
 * 获取距离
 *
 */
public class DistanceUtils {

    /**
     * The view is hidden when the own location is unknown or the item's coordinates are empty.
     * Coordinates of zero or below are also treated as missing. A distance makes the view visible
     * again.
     */
    public static void setDistance(TextView textView, VipBarItem item) {

        LocationPerformer locationPerformer = new LocationPerformer();

        if (!locationPerformer.getLocator().hasLocation()
                || StringUtils2.isNullOrEmpty(item.sLat)
                || StringUtils2.isNullOrEmpty(item.sLon)
                || DigitUtils.parseDouble(item.sLat) <= 0
                || DigitUtils.parseDouble(item.sLon) <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }


        // The locator array holds latitude at index 0 and longitude at index 1.
        double[] location = locationPerformer.getLocator().getLocation();
        double longitude = SafeArrays.getDouble(location, 1, 0);
        double latitude = SafeArrays.getDouble(location, 0, 0);


        double distance = GeoDistance.haversineDistance(longitude, latitude, DigitUtils.parseDouble(item.sLat), DigitUtils.parseDouble(item.sLon));

        // Values under 1000 show "< 1km". Otherwise the value is shown in kilometres with one
        // decimal, so 12600 gives "12.6km". The decimal separator follows the default locale.
        textView.setText(distance < 1000 ? "< 1km" : String.format("%1$.1fkm", distance / 1000));
        textView.setVisibility(View.VISIBLE);
    }
}

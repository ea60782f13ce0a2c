/*
 * Holds static app-wide properties: a rank switch that starts false and two string properties
 * keyed newPkRankRnUrl and rankHourRnUrl.
 */
package app.pk;

import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.StringProperty;

public class RankRnConfig {

    public static final Property<Boolean> pkRankEnabled = new Property<Boolean>(false);
    public static final StringProperty newPkRankRnUrl=new StringProperty("","newPkRankRnUrl");
    public static final StringProperty rankHourRnUrl=new StringProperty("","rankHourRnUrl");
}

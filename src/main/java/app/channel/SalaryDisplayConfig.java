/*
 * Holds shared property values for day-salary display and a frequency setting. Two of them take a
 * string key next to their default. showDaySalary has only a default of false.
 */
package app.channel;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.IntegerProperty;
import com.duowan.auk.asignal.Property;

public class SalaryDisplayConfig {

    public static BooleanProperty showDaySalaryEnabled = new BooleanProperty(false, "enableShowDaySalary");
    public static final Property<Boolean> showDaySalary = new Property<>(false);

    public static final IntegerProperty patFrequency = new IntegerProperty(1, "patGlobalFrequency");

}

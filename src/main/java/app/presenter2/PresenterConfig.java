/*
 * Holds one shared boolean property for presenter info verification.
 */
package app.presenter2;

import com.duowan.auk.asignal.Property;

public class PresenterConfig {

    public static Property<Boolean> presenterVerifyInfo = new Property<>(false, "yyVerifyAPresenterInfo");

}

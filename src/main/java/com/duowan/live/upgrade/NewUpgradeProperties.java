/*
 * Holds static observable state shared by the upgrade flow. sUpgradeStatus carries the current
 * upgrade state that the dialog binds to, and sUpgradeInfo holds the update response that
 * showInstance requires before showing anything.
 */
package com.duowan.live.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.bind.DependencyProperty;
import com.duowan.sdk.upgrade.UpgradeStatus;

public class NewUpgradeProperties {
    public static class UpGradeCheckSet<T> extends PropertySet<T>{
        protected UpGradeCheckSet(T oldV, T newV) {
            super(oldV, newV);
        }
    }
    public static final String MarkUpGradeCheck="upGradeCheck";
    /**
     * Starts false and is keyed by the MarkUpGradeCheck name.
     */
    public static final Property<Boolean> upGradeCheck=new Property<>(false,MarkUpGradeCheck);

    public final static DependencyProperty<UpgradeStatus> sUpgradeStatus = new DependencyProperty<>(null);

    public final static DependencyProperty<GetMobileUpdateInfoRsp> sUpgradeInfo = new DependencyProperty<>(null);

    /**
     * Starts as "unknown" until something sets it.
     */
    public final static DependencyProperty<String> networkType = new DependencyProperty<String>("unknown");
}

/*
 * Holds link-related on/off switches in one lazily created shared instance. Most are Boolean
 * properties with defaults. anchorLink, layerLink, newPk and reactLink override set to log
 * whenever the value changes, and enableVcVirtualPk logs each value its onConfigGetImpl produces.
 * isLinking reports whether any of anchorLink, newPk or layerLink is on. LinkConfig.isLinking
 * combines these same switches with its own multi-link flag.
 */
package app.link;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;

import java.util.Map;

/**
 * 用于存放连麦相关的开关
 */

public class LinkSwitch
{

    public static volatile LinkSwitch INSTANCE = null;

    /**
     * Uses double-checked locking. The volatile field lets a thread that sees a non-null INSTANCE
     * outside the lock also see the fully constructed object. The second null check inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static LinkSwitch getInstance() {
        if (INSTANCE ==null) {
            synchronized (LinkSwitch.class) {
                if (INSTANCE==null) {
                    INSTANCE = new LinkSwitch();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Like the other logging overrides here, this logs only when the new value differs and stores
     * the value in every case.
     */
    public Property<Boolean> anchorLink = new Property<Boolean>(false, "anchorLink") {
        @Override
        public boolean set(Boolean newValue) {
            if (super.get() != newValue) {
                L.info("anchor_link", "anchorLink set " + newValue);
            }
            return super.set(newValue);
        }
    };


    public Property<Boolean> layerLink = new Property<Boolean>(false,"layerLink") {
        @Override
        public boolean set(Boolean value) {
            if (super.get() != value) {
                L.info("layerLink", "layerLink set " + value);
            }
            return super.set(value);
        }
    };




    /** Whether a layer PK runs on top of the layer link; stopping the PK clears it. */
    public Property<Boolean> layerPkFlag = new Property<Boolean>(false);

    public Property<Boolean> newPk = new Property<Boolean>(false,"newPk") {
        @Override
        public boolean set(Boolean value) {
            if (super.get() != value) {
                L.info("newPk", "newPk set " + value);
            }
            return super.set(value);
        }
    };


    public Property<Boolean> reactLink = new Property<Boolean>(false,"reactLink") {
        @Override
        public boolean set(Boolean value) {
            if (super.get() != value) {
                L.info("reactLink", "reactLink set " + value);
            }
            return super.set(value);
        }
    };

    /**
     * There are ten extraSwitch fields, all plain properties with no overrides; only extraSwitch10
     * starts true.
     */
    public  Property<Boolean> extraSwitch1 = new Property<>(false);
    public  Property<Boolean> extraSwitch2 = new Property<>(false);
    public  Property<Boolean> extraSwitch3 = new Property<>(false);
    public  Property<Boolean> extraSwitch4 = new Property<>(false);
    public  Property<Boolean> extraSwitch5 = new Property<>(false);

    /** Whether extensions may put their white board into edit mode (remote switch). */
    public BooleanProperty whiteBoardEditEnabled = new BooleanProperty(true, "enableWhiteBoardEdit");

    public BooleanProperty enableVcVirtualPk = new BooleanProperty(true, "enableVcVirtualPK") {
        @Override
        public Boolean onConfigGetImpl(Map<String, String> map, long timestamp, boolean isDynamic) {
            // The value comes from BooleanProperty's own parsing; this override only logs it and
            // passes it on.
            Boolean res = super.onConfigGetImpl(map, timestamp, isDynamic);
            L.info("FunSwitch", "enableVcVirtualPK: " + res.booleanValue());
            return res;
        }
    };

    /** Whether the anchor may start a voice-chat virtual PK, as the PK privilege query answered. */
    public Property<Boolean> vcVirtualPkPrivilege = new Property<>(false);

    public Property<Boolean> extraSwitch6 = new Property<>(false);
    public Property<Boolean> extraSwitch7 = new Property<>(false);
    public Property<Boolean> extraSwitch8 = new Property<>(false);
    public final Property<Boolean> extraSwitch9 = new Property<>(false);
    public final Property<Boolean> extraSwitch10 = new Property<>(true);
    /** On while a mode that excludes multi-device live is running. */
    public final Property<Boolean> mutexSwitch = new Property<>(false);
    /** Dynamic config: whether the clarity may change during a link or PK. */
    public final BooleanProperty allowChangeRateInLink = new BooleanProperty(false, "allowChangeRateInLink");

    public LinkSwitch(){
    }

    /**
     * 清空anchorLink
     */
    public void clearAnchorLink() {
        // Goes through the set override, so clearing the switch logs when anchorLink was on.
        anchorLink.set(false);
    }

    /**
     * 是否在连麦
     */
    public boolean isLinking() {
        // Any one of the three switches is enough; reactLink and layerPkFlag are not checked.
        return anchorLink.get() || newPk.get() || layerLink.get();
    }
}

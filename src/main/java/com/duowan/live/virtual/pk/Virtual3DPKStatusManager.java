/*
 * Process-wide holder for 3D PK state: whether a 3D PK is active, whether this side started it,
 * and the AssignZennoRioGatewayRsp for it. Callers set each value on its own, and clearStatus
 * resets all three. None of the fields are synchronized.
 */
package com.duowan.live.virtual.pk;

import com.duowan.HUYA.AssignZennoRioGatewayRsp;
import com.duowan.auk.util.L;

public class Virtual3DPKStatusManager {

    private static final String TAG = "Virtual3DPKStatusManage";
    private boolean is3DPKStarter;
    private boolean is3DPK;
    private AssignZennoRioGatewayRsp gatewayRsp;

    //单例
    public static Virtual3DPKStatusManager getInstance() {
        return Inner.one;
    }

    /**
     * 静态内部类单例
     */
    public static class Inner {
        /**
         * Inner is loaded on the first getInstance call, so the instance is created lazily, and
         * JVM class initialization creates it once.
         */
        public static Virtual3DPKStatusManager one = new Virtual3DPKStatusManager();

        private Inner() {
        }
    }


    public void clearStatus() {
        this.is3DPKStarter = false;
        this.is3DPK = false;
        this.gatewayRsp = null;
    }

    public AssignZennoRioGatewayRsp getGatewayRsp() {
        return gatewayRsp;
    }

    public boolean isIs3DPK() {
        return is3DPK;
    }

    public boolean isIs3DPKStarter() {
        return is3DPKStarter;
    }

    public void setGatewayRsp(AssignZennoRioGatewayRsp gatewayRsp) {
        this.gatewayRsp = gatewayRsp;
    }

    public void setIs3DPK(boolean is3DPK) {
        this.is3DPK = is3DPK;
    }

    public void setIs3DPKStarter(boolean is3DPKStarter) {
        this.is3DPKStarter = is3DPKStarter;
        // Only the starter flag is logged when it is set; the other setters log nothing.
        L.info("Virtual3DPKStatusManage", "virtual3DPk--" + "TelbeRaModul--" + "setIs3DPKStarter " + " is3DPKStarter=" + is3DPKStarter);
    }
}

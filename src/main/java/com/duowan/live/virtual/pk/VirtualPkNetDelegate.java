/*
 * Connects PK requests that arrive as raw bytes to WUP network calls and sends the replies back
 * through the interact provider. receTaskDataReq parses a HuyaTafTransDataReq, decodes its vData
 * into a VirtualUnipacket, checks that the function name maps to request and response struct types
 * and that the "tReq" payload decodes, and then runs a VirtualPKTaskData built from the packet and
 * raw vData. On response, onHandleTafRsp serializes the result into the same packet and sends it
 * back wrapped in a HuyaTafTransDataRsp. Each check that fails in receTaskDataReq logs and returns
 * without sending a reply.
 */
package com.duowan.live.virtual.pk;

import app.virtual.ui.VirtualProviders;

import com.android.volley.VolleyError;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.pk.bean.HuyaTafTransDataReq;
import com.duowan.live.virtual.pk.bean.HuyaTafTransDataRsp;
import com.duowan.live.virtual.pk.bean.ue.GetVirtualDuelConfigRsp;
import com.duowan.live.virtual.pk.function.VirtualPKTaskMapUtil;
import com.duowan.live.virtual.pk.function.VirtualPKWupFunction;
import com.duowan.live.virtual.pk.function.VirtualUnipacket;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.virtual3d.telbera.helper.ProtoParser;

public class VirtualPkNetDelegate {
    private static final String TAG = "VirtualPkNetDelegate";
    public static class Inner {
        private static VirtualPkNetDelegate one = new VirtualPkNetDelegate();

        private Inner() {
        }
    }

    public static VirtualPkNetDelegate getInstance() {
        return Inner.one;
    }

    /**
     * Writes the response struct at tag 0 and stores it as the response bytes of the request's own
     * packet, so the reply is encoded from the same packet that carried the function name.
     */
    private void onHandleTafRsp(JceStruct resp, VirtualUnipacket packet) {
        JceOutputStream os = new JceOutputStream();
        os.write(resp, 0);
        packet.setRspByte(os.toByteArray());
        packet.useVerison2();
        if (resp instanceof GetVirtualDuelConfigRsp) {

        }
        // The encoded packet is wrapped as vData of a HuyaTafTransDataRsp, mirroring how the
        // request arrived inside a HuyaTafTransDataReq.
        HuyaTafTransDataRsp rsp = new HuyaTafTransDataRsp();
        rsp.setVData(packet.encode());

        byte[] data = rsp.toByteArray();
        L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "VirtualPkNetDelegate--" + " --" + "onHandleTafRsp " + "" +
                " data.length=" + data.length);
        VirtualProviders.getInteractProvider().sendPkData(23, data);
    }

    public void receTaskDataReq(byte[] data) {
        L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "VirtualPkNetDelegate-" + "receTaskDataReq");
        // Null input is logged and ignored.
        if (data == null) {
            L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError-" + "receTaskDataReq");
            return;
        }
        Object reqObject = ProtoParser.parse(data, HuyaTafTransDataReq.class);
        // parse returns Object, and the instanceof check also rejects a null result.
        if (!(reqObject instanceof HuyaTafTransDataReq)) {
            L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError-" + " is not huyaTafTransDataReq");
            return;
        }
        final HuyaTafTransDataReq req = (HuyaTafTransDataReq) reqObject;
        final VirtualUnipacket uniPacket = new VirtualUnipacket();
        try {
            // If decode throws, funcName in the log may not be set yet.
            uniPacket.decode(req.getVData());
        } catch (Exception e) {
            e.printStackTrace();
            L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError-- uniPacket.decode(req.getVData())" + " - " + e.getMessage() + "--funcName=" + uniPacket.getFuncName());
            return;
        }

        final String funcName = uniPacket.getFuncName();
        L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "VirtualPkNetDelegate-" + "receTaskDataReq" + " funcName=" + funcName +
                " -- version =" + uniPacket.getPackageVersion());
        // Both request and response types must be known for funcName; an unmapped name is dropped.
        final JceStruct reqStrut = VirtualPKTaskMapUtil.getJceStructReqByFuncName(funcName);
        final JceStruct rspStrut = VirtualPKTaskMapUtil.getJceStructRspByFuncName(funcName);
        if (reqStrut == null || rspStrut == null) {
            L.error(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError" + "VirtualPkNetDelegate-" + "receTaskDataReq" + " funcName=" + funcName);
            return;
        }
        // A fresh instance of the mapped request class is decoded into, which leaves the struct
        // returned by the lookup untouched.
        Class reqClass = reqStrut.getClass();
        try {
            JceStruct reqStrutNew = (JceStruct) reqClass.newInstance();
            // The decoded request is only checked for null and then discarded; the task is built
            // from uniPacket and the raw vData, not from this struct.
            JceStruct proxy = (JceStruct) uniPacket.getByVersion2("tReq", reqStrutNew);
            if (proxy == null) {
                L.error(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError" + "VirtualPkNetDelegate-" + "reqClass getSimpleName=" + reqClass.getSimpleName());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError" + "VirtualPkNetDelegate" + " Exception=" + e.getMessage());
            return;
        }

        // Only onResponse sends a reply to the peer; onError logs after calling the base handler.
        final VirtualPKWupFunction.VirtualPKTaskData taskData = new VirtualPKWupFunction.VirtualPKTaskData(uniPacket, req.vData) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(TAG, "virtual3DPk--" + "TelbeRaModul--" + "virtualPkError" + "VirtualPkNetDelegate--" + funcName + "--------AssignZennoRioGateway error");
            }

            @Override
            public void onResponse(JceStruct jceStruct, boolean fromCache) {
                L.info(TAG, "virtual3DPk--" + "TelbeRaModul--" + "VirtualPkNetDelegate--" + funcName + " -- JceStruct, resp=" + jceStruct.toString());
                onHandleTafRsp(jceStruct, uniPacket);
            }
        };
        taskData.execute();
    }
}

/*
 * Builds commands for the virtual-actor channel and returns each one as a Runnable that sends it
 * through PacketSender to "proxy". Most builders serialize a payload into a HuyaVirtualActorPacket
 * with a type code, nest that in a VirtualActorPacket with command 1, then in a ProtocolPacket
 * with protocol 1004. Cloud-mixture requests skip the typed layer and are wrapped twice, the outer
 * layer added by wrapPacketRunnable. Timestamps come from buildTsInfos, which reads the shared
 * static time bases set through setTimeBases. The singleton instance also keeps a map of
 * timestamps keyed by the caller's own Long.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.os.SystemClock;
import android.text.TextUtils;

import app.telbera.callbacks.VirtualStatisticsHolder;
import app.zennorio.PacketSender;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaTsInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorAppleAnchors;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorChangeEmotion;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPoints106;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSetBackground;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSetDriverType;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorSoundDetectAnchors;
import com.duowan.HUYA.StopGameLive;
import com.duowan.HUYA.VirtualActorPacket;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureHiddenReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStopReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureUpdateParameterReq;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.session.VirtualWebsocketModule;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static builders share only the time-base fields, while tsInfoCache belongs to the singleton
 * instance.
 */
public class VirtualActorHelper {
    /**
     * Only setTimeBases sets this to true. Together with two non-zero bases, it decides whether
     * buildTsInfos adds its base argument to the third entry.
     */
    public static boolean timeSynced = false;
    public static long cloudTimeBase = 0;
    public static long localTimeBase = 0;
    /**
     * Created eagerly when the class loads. The field is public and not final, so getInstance
     * returns whatever it currently holds.
     */
    public static VirtualActorHelper instance = new VirtualActorHelper();
    /**
     * A ConcurrentHashMap, so puts and removes from several threads need no extra locking. It
     * grows until trimCache or clearCache empties it.
     */
    public Map<Long, HuyaTsInfo> tsInfoCache = new ConcurrentHashMap<>();

    public static VirtualActorHelper getInstance() {
        return instance;
    }


    /**
     * Logs, then builds a background command whose type string is "na". The packet is serialized
     * here, so the log line appears at build time rather than when the Runnable runs.
     */
    public static Runnable transparentBkgRunnable() {
        VirtualLogDelegate.info("VirtualZennoRioHelper", "virtualVelnoFen getVirtual3DBkgTransparent");
        return backgroundRunnable("na");
    }

    /**
     * Setting one base on its own leaves timeSynced unchanged.
     */
    public static void setCloudTimeBase(long timeBase) {
        cloudTimeBase = timeBase;
    }

    public static void setLocalTimeBase(long timeBase) {
        localTimeBase = timeBase;
    }

    /**
     * Both bases are stored before the flag is raised. From then on, buildTsInfos adds its base
     * argument to the third entry, as long as neither base is zero.
     */
    public static void setTimeBases(long cloudTimeBase, long localTimeBase) {
        setCloudTimeBase(cloudTimeBase);
        setLocalTimeBase(localTimeBase);
        timeSynced = true;
    }

    /**
     * Returns null only when json is empty and faceInfo is null. Otherwise it fills the frame
     * index and the timestamps from startTick, builds the anchors, and serializes them as packet
     * type 2 inside command 1 and protocol 1004.
     */
    public static Runnable appleAnchorsRunnable(String json,
                                                HYFaceInfo faceInfo,
                                                float pitch,
                                                float roll,
                                                float yaw,
                                                boolean isFront,
                                                long frameIndex,
                                                long startTick,
                                                boolean isLandscape) {
        // Either input alone is enough to continue, because buildAnchors can work from json or
        // hand faceInfo to AnchorsBuilder.
        if (TextUtils.isEmpty(json)) {
            if (faceInfo == null) {
                return null;
            }
        }
        HuyaVirtualActorAppleAnchors anchors = new HuyaVirtualActorAppleAnchors();
        anchors.iFrameIndex = frameIndex;
        anchors.vecTsInfo = buildTsInfos(startTick);
        // The returned object is the one serialized, not necessarily anchors, because
        // AnchorsBuilder may hand back its own instance.
        JceStruct buildAnchors = buildAnchors(json, faceInfo, pitch, roll, yaw, isFront, anchors, isLandscape);

        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 2;
        packet.data = buildAnchors.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        // All bytes are fixed before this point, so the Runnable only sends them. Changes to the
        // inputs after this call do not reach the packet.
        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * Tries AnchorsBuilder first and uses its result when non-null. Otherwise it parses json, and
     * when json is empty, unparsable or has no usable "data", it returns anchors with only the
     * fields set by the caller.
     */
    public static HuyaVirtualActorAppleAnchors buildAnchors(String json,
                                                            HYFaceInfo faceInfo, float pitch,
                                                            float roll,
                                                            float yaw,
                                                            boolean isFront,
                                                            HuyaVirtualActorAppleAnchors anchors, boolean isLandscape) {
        HuyaVirtualActorAppleAnchors newAnchor = AnchorsBuilder.build(json, faceInfo, pitch, roll, yaw, isFront, anchors, isLandscape);
        if (newAnchor != null) {
            return newAnchor;
        }
        if (TextUtils.isEmpty(json)) {
            return anchors;
        }
        double roll12 = 0d;
        double pitch12 = 0d;
        double yaw12 = 0d;
        JSONObject jsonObject = null;
        try {
            JSONObject inner = new JSONObject(json);
            // In landscape, "data" may be an array, and the last element is taken. Otherwise
            // "data" is read as an object. In portrait, only the object form is accepted.
            if (isLandscape) {
                JSONArray jsonArray = inner.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    jsonObject = jsonArray.optJSONObject(jsonArray.length() - 1);
                } else {
                    // Also reached when "data" is an empty array. optJSONObject then returns null
                    // for that array, and the method returns anchors unchanged.
                    jsonObject = inner.optJSONObject("data");
                }
            } else {
                jsonObject = inner.optJSONObject("data");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return anchors;
        }
        if (jsonObject == null) {
            return anchors;
        }
        // org.json's optDouble returns NaN when a key is missing or not numeric, which the check
        // below relies on.
        roll12 = jsonObject.optDouble("roll");
        pitch12 = jsonObject.optDouble("pitch");
        yaw12 = jsonObject.optDouble("yaw");

        // The JSON angles replace the parameters only in portrait, and only when all three are
        // numbers. JSON roll becomes pitch, JSON pitch becomes roll, and yaw is negated. For
        // example, JSON roll 10, pitch 5 and yaw 20 with the back camera give pitch 100, roll 5
        // and yaw -20.
        if (!Double.isNaN(roll12) && !Double.isNaN(pitch12) && !Double.isNaN(yaw12) && !isLandscape) {
            pitch = (float) roll12;
            roll = (float) pitch12;
            yaw = (float) -yaw12;
            if (!isFront) {
                pitch += 90;
            }
        }

        VirtualContextDelegate.isDebuggable();

        // Converts degrees to radians: X from roll, Y from yaw and Z from the negated pitch. With
        // roll 90, X is about 1.571. With pitch 100, Z is about -1.745.
        anchors.faceOrientationX = (float) (roll / 180f * Math.PI);
        anchors.faceOrientationY = (float) (yaw / 180f * Math.PI);
        anchors.faceOrientationZ = (float) (-pitch / 180f * Math.PI);
        VirtualContextDelegate.isDebuggable();
        // The look-at vector is fixed at (0, 0, 1) whatever the input.
        anchors.lookAtX = (0);
        anchors.lookAtY = (0);
        anchors.lookAtZ = (1);
        // Each blend-shape value is cast to float. A missing key therefore stays NaN in the packet
        // rather than becoming 0.
        anchors.eyeBlinkLeft = ((float) jsonObject.optDouble("eyeBlinkLeft"));
        anchors.eyeBlinkRight = ((float) jsonObject.optDouble("eyeBlinkRight"));
        anchors.eyeSquintLeft = ((float) jsonObject.optDouble("eyeSquintLeft"));
        anchors.eyeSquintRight = ((float) jsonObject.optDouble("eyeSquintRight"));
        anchors.eyeLookDownLeft = ((float) jsonObject.optDouble("eyeLookDownLeft"));
        anchors.eyeLookDownRight = ((float) jsonObject.optDouble("eyeLookDownRight"));
        anchors.eyeLookInLeft = ((float) jsonObject.optDouble("eyeLookInLeft"));
        anchors.eyeLookInRight = ((float) jsonObject.optDouble("eyeLookInRight"));
        anchors.eyeWideLeft = ((float) jsonObject.optDouble("eyeWideLeft"));
        anchors.eyeWideRight = ((float) jsonObject.optDouble("eyeWideRight"));
        anchors.eyeLookOutLeft = ((float) jsonObject.optDouble("eyeLookOutLeft"));
        anchors.eyeLookOutRight = ((float) jsonObject.optDouble("eyeLookOutRight"));
        anchors.eyeLookUpLeft = ((float) jsonObject.optDouble("eyeLookUpLeft"));
        anchors.eyeLookUpRight = ((float) jsonObject.optDouble("eyeLookUpRight"));
        anchors.browDownLeft = ((float) jsonObject.optDouble("browDownLeft"));
        anchors.browDownRight = ((float) jsonObject.optDouble("browDownRight"));
        anchors.browInnerUp = ((float) jsonObject.optDouble("browInnerUp"));
        anchors.browOuterUpLeft = ((float) jsonObject.optDouble("browOuterUpLeft"));
        anchors.browOuterUpRight = ((float) jsonObject.optDouble("browOuterUpRight"));
        anchors.jawForward = ((float) jsonObject.optDouble("jawForward"));
        anchors.jawLeft = ((float) jsonObject.optDouble("jawLeft"));
        anchors.jawOpen = ((float) jsonObject.optDouble("jawOpen"));
        anchors.jawRight = ((float) jsonObject.optDouble("jawRight"));
        anchors.mouthLeft = ((float) jsonObject.optDouble("mouthLeft"));
        anchors.mouthRight = ((float) jsonObject.optDouble("mouthRight"));
        anchors.mouthFrownLeft = ((float) jsonObject.optDouble("mouthFrownLeft"));
        anchors.mouthFrownRight = ((float) jsonObject.optDouble("mouthFrownRight"));
        anchors.mouthSmileLeft = ((float) jsonObject.optDouble("mouthSmileLeft"));
        anchors.mouthSmileRight = ((float) jsonObject.optDouble("mouthSmileRight"));
        anchors.mouthDimpleLeft = ((float) jsonObject.optDouble("mouthDimpleLeft"));
        anchors.mouthDimpleRight = ((float) jsonObject.optDouble("mouthDimpleRight"));
        anchors.mouthStretchLeft = ((float) jsonObject.optDouble("mouthStretchLeft"));
        anchors.mouthStretchRight = ((float) jsonObject.optDouble("mouthStretchRight"));
        anchors.mouthRollUpper = ((float) jsonObject.optDouble("mouthRollUpper"));
        anchors.mouthRollLower = ((float) jsonObject.optDouble("mouthRollLower"));
        anchors.mouthUpperUpLeft = ((float) jsonObject.optDouble("mouthUpperUpLeft"));
        anchors.mouthUpperUpRight = ((float) jsonObject.optDouble("mouthUpperUpRight"));
        anchors.mouthLowerDownLeft = ((float) jsonObject.optDouble("mouthLowerDownLeft"));
        anchors.mouthLowerDownRight = ((float) jsonObject.optDouble("mouthLowerDownRight"));
        anchors.mouthFunnel = ((float) jsonObject.optDouble("mouthFunnel"));
        anchors.mouthPucker = ((float) jsonObject.optDouble("mouthPucker"));
        anchors.mouthShrugLower = ((float) jsonObject.optDouble("mouthShrugLower"));
        anchors.mouthShrugUpper = ((float) jsonObject.optDouble("mouthShrugUpper"));
        anchors.cheekPuff = ((float) jsonObject.optDouble("cheekPuff"));
        anchors.cheekSquintLeft = ((float) jsonObject.optDouble("cheekSquintLeft"));
        anchors.cheekSquintRight = ((float) jsonObject.optDouble("cheekSquintRight"));
        anchors.tongueOut = ((float) jsonObject.optDouble("tongueOut"));
        anchors.mouthClose = ((float) jsonObject.optDouble("mouthClose"));
        anchors.mouthPressLeft = ((float) jsonObject.optDouble("mouthPressLeft"));
        anchors.mouthPressRight = ((float) jsonObject.optDouble("mouthPressRight"));
        anchors.noseSneerLeft = ((float) jsonObject.optDouble("noseSneerLeft"));
        anchors.noseSneerRight = ((float) jsonObject.optDouble("noseSneerRight"));


        // Returns the same instance that was passed in, now modified.
        return anchors;
    }

    /**
     * Returns null when there are no face points, or when TelbeRa is not ready. The readiness
     * check is reached only after the face data passes.
     */
    public static Runnable faceInfoRunnable(HYFaceInfo faceInfo, int width, int height, long iFrameIndex, long tsBase) {
        Runnable runnable = null;
        if (faceInfo != null && faceInfo.getFace106Info() != null && faceInfo.getFace106Info().getFacePoints() != null
                && faceInfo.getFace106Info().getFacePoints().length > 0) {
            if (!TelbeRaReadyChecker.isTelbeRaReady()) {
                return null;
            }
            ArrayList<Float> facePoints = new ArrayList<>();
            int length = faceInfo.getFace106Info().getFacePoints().length;
            // Null points are skipped, so the list holds two floats per non-null point. For
            // example, 106 points with 2 nulls give 208 floats.
            for (int i = 0; i < length; i++) {
                HYPoint2f point = faceInfo.getFace106Info().getFacePoints()[i];
                if (point != null) {
                    facePoints.add(point.getX());
                    facePoints.add(point.getY());
                }
            }
            float roll = faceInfo.getFace106Info().getRoll();
            float pitch = faceInfo.getFace106Info().getPitch();
            float yaw = faceInfo.getFace106Info().getYaw();
            HYRect faceRect = faceInfo.getFace106Info().getFaceRect();
            // The arguments line up so that roll fills faceOrientationZ, pitch fills
            // faceOrientationX and yaw fills faceOrientationY.
            runnable = facePointsRunnable(faceRect.hLeft, faceRect.hTop, faceRect.hRight, faceRect.hBottom,
                    iFrameIndex, tsBase, facePoints, roll, pitch, yaw);
        }
        return runnable;
    }

    /**
     * The url is sent as the background type string in packet type 4. Any string is passed through
     * as is, including the "na" used by transparentBkgRunnable.
     */
    public static Runnable backgroundRunnable(String url) {
        HuyaVirtualActorSetBackground setBackground = new HuyaVirtualActorSetBackground();
        setBackground.setType(url);

        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 4;
        packet.data = setBackground.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * Builds packet type 1 from 106-point data. The rectangle given as two corners is sent as an
     * origin plus a width and height.
     */
    public static Runnable facePointsRunnable(float faceX,
                                              float faceY,
                                              float faceX2,
                                              float faceY2,
                                              long iFrameIndex,
                                              long tsBase,
                                              ArrayList<Float> facePoints,
                                              float faceOrientationZ,
                                              float faceOrientationX,
                                              float faceOrientationY) {
        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 1;

        HuyaVirtualActorPoints106 points106 = new HuyaVirtualActorPoints106();
        points106.vecTsInfo = VirtualActorHelper.buildTsInfos(tsBase);
        points106.iFrameIndex = iFrameIndex;
        points106.points = facePoints;

        points106.faceOrientationX = faceOrientationX;
        points106.faceOrientationY = faceOrientationY;
        points106.faceOrientationZ = faceOrientationZ;

        points106.faceX = faceX;
        points106.faceY = faceY;
        // Width and height are the differences between the corners. For example, left 100 and
        // right 260 give faceCX 160. A reversed rectangle would give a negative size.
        points106.faceCX = faceX2 - faceX;
        points106.faceCY = faceY2 - faceY;

        packet.data = points106.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * Returns null while TelbeRa is not ready. Otherwise the volume is sent as packet type 14.
     */
    public static Runnable soundDetectRunnable(float volume) {
        if (!TelbeRaReadyChecker.isTelbeRaReady()) {
            return null;
        }

        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 14;

        HuyaVirtualActorSoundDetectAnchors veryAnchor = new HuyaVirtualActorSoundDetectAnchors(volume);

        packet.data = veryAnchor.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * Returns null while TelbeRa is not ready. Otherwise the emotion id is sent as packet type 17.
     */
    public static Runnable emotionRunnable(int emotion) {
        if (!TelbeRaReadyChecker.isTelbeRaReady()) {
            return null;
        }

        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 17;

        HuyaVirtualActorChangeEmotion changeEmotion = new HuyaVirtualActorChangeEmotion();
        changeEmotion.setEmotionId(emotion);

        packet.data = changeEmotion.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * The driver type is 3 for primary and 2 otherwise. The whole command travels as packet type
     * 3.
     */
    public static Runnable driverTypeRunnable(boolean isPrimary) {
        HuyaVirtualActorSetDriverType type = new HuyaVirtualActorSetDriverType();
        type.type = 3;
        if (!isPrimary)
            type.type = 2;

        VirtualLogDelegate.info("VirtualZennoRioHelper", "getSetVirtualDriverType = " + type.type);

        // The session id is read when the Runnable is built, so a session change afterwards is not
        // reflected in what is sent.
        type.background = TelbeRaNetHelper.getInstance().getSessionId();
        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = 3;
        packet.data = type.toByteArray();

        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 1;
        packet1.packetBytes = packet.toByteArray();

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * The websocket is checked only at build time. Unlike the other builders, serialization
     * happens inside run(), on whichever thread executes it. The payload goes straight into
     * command 9 with no typed layer.
     */
    public static Runnable stopGameRunnable(long uid, String roomId) {
        if (!VirtualWebsocketModule.getWebSocketReady()) {
            return null;
        }
        return new Runnable() {
            @Override
            public void run() {
                VirtualLogDelegate.info("VirtualZennoRioHelper", "VirtualZennoRioHelper ue4 stop game uid = " + uid + "   roomId = " + roomId);
                StopGameLive stopGameLive = new StopGameLive();
                stopGameLive.setLUid(uid);
                stopGameLive.setSRoomId(roomId);

                VirtualActorPacket packet1 = new VirtualActorPacket();
                packet1.iCmd = 9;
                packet1.packetBytes = stopGameLive.toByteArray();

                final ProtocolPacket protocolPacket = new ProtocolPacket();
                protocolPacket.protocolId = 1004;
                protocolPacket.packetBytes = packet1.toByteArray();

                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * A null request yields null. Otherwise the request goes in as inner command 0 and is wrapped
     * again by wrapPacketRunnable.
     */
    public static Runnable cloudStartMixRunnable(VACloudMixtureStartReq virtualVelnoFen) {
        if (virtualVelnoFen == null) {
            return null;
        }

        VirtualLogDelegate.info("VirtualZennoRioHelper", "getCloudStartMixRunnable virtualVelnoFen");
        VirtualActorPacket packet = new VirtualActorPacket();
        packet.iCmd = 0;
        packet.packetBytes = virtualVelnoFen.toByteArray();

        return wrapPacketRunnable(packet.toByteArray());
    }

    /**
     * Builds a stop request with only the uid set and routes it through cloudStopMixRunnable.
     */
    public static Runnable cloudStopMixRunnableByUid(long uid) {
        VACloudMixtureStopReq stopReq = new VACloudMixtureStopReq();
        stopReq.setLUid(uid);
        return cloudStopMixRunnable(stopReq);
    }

    /**
     * virtualVelnoFen must be non-null, because it is dereferenced for the log line.
     */
    public static Runnable cloudStopMixRunnable(VACloudMixtureStopReq virtualVelnoFen) {
        VirtualLogDelegate.info("VirtualZennoRioHelper", "getCloudStopMixRunnable virtualVelnoFen uid =" + virtualVelnoFen.lUid);

        VirtualActorPacket packet = new VirtualActorPacket();
        // The inner command is 2 for stop. Start uses 0, update uses 3 and hidden uses 4, and all
        // of them receive the same outer wrapping.
        packet.iCmd = 2;
        packet.packetBytes = virtualVelnoFen.toByteArray();

        return wrapPacketRunnable(packet.toByteArray());
    }

    /**
     * Hidden requests use inner command 4 and the same double wrapping as the other cloud-mixture
     * builders.
     */
    public static Runnable cloudHiddenRunnable(VACloudMixtureHiddenReq packet) {
        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 4;
        packet1.packetBytes = packet.toByteArray();

        return wrapPacketRunnable(packet1.toByteArray());
    }

    public static Runnable cloudUpdateMixRunnable(VACloudMixtureUpdateParameterReq virtualVelnoFen) {
        VirtualActorPacket packet = new VirtualActorPacket();
        packet.iCmd = 3;
        packet.packetBytes = virtualVelnoFen.toByteArray();

        return wrapPacketRunnable(packet.toByteArray());
    }

    /**
     * Nests already-serialized bytes in a second VirtualActorPacket with command 14. Cloud-mixture
     * commands therefore reach protocol 1004 with two VirtualActorPacket layers.
     */
    public static Runnable wrapPacketRunnable(byte[] bytes) {
        VirtualActorPacket packet1 = new VirtualActorPacket();
        packet1.iCmd = 14;
        packet1.packetBytes = bytes;

        final ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = packet1.toByteArray();

        return new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        };
    }

    /**
     * Returns three entries, one per statistics metric. All of them share a single uptimeMillis
     * reading, and only the third can carry the base offset.
     */
    public static ArrayList<HuyaTsInfo> buildTsInfos(long base) {
        ArrayList<HuyaTsInfo> tsInfos = new ArrayList<>();

        elapsedMillis();
        // the base is only applied as an offset once both time bases are synced
        long localLocalGap = 0;
        if (timeSynced && localTimeBase != 0 && cloudTimeBase != 0) {
            SystemClock.uptimeMillis();
            localLocalGap = base;
        }

        // Read once, so the three entries are stamped consistently.
        long ptsInjectClientTime = SystemClock.uptimeMillis();

        tsInfos.add(new HuyaTsInfo(VirtualStatisticsHolder.getMetricOne(), ptsInjectClientTime));
        tsInfos.add(new HuyaTsInfo(VirtualStatisticsHolder.getMetricTwo(), ptsInjectClientTime));
        // base is added as is, not as a difference. When synced with base 5000 and an uptime of
        // 120000, the third entry is 125000. When not synced, it equals the other two.
        tsInfos.add(new HuyaTsInfo(VirtualStatisticsHolder.getMetricThree(), ptsInjectClientTime + localLocalGap));
        return tsInfos;
    }

    /**
     * Returns null when nothing is cached under key, and ConcurrentHashMap throws on a null key.
     */
    public HuyaTsInfo getTsInfo(Long key) {
        return tsInfoCache.get(key);
    }

    /**
     * Only the first entry is kept, and it never includes the offset. The result is the
     * uptimeMillis reading paired with metric one, whatever elapsedRealtime returns.
     */
    public HuyaTsInfo currentTsInfo() {
        return buildTsInfos(SystemClock.elapsedRealtime()).get(0);
    }

    /**
     * Clears everything at once, and only after the map grows past 1000 entries, for example at
     * 1001. cacheTsInfo does not call this, so callers must.
     */
    public void trimCache() {
        int n = 1000;
        if (tsInfoCache.size() > n) {
            tsInfoCache.clear();
        }
    }

    /**
     * A repeated key overwrites the earlier entry, and a null key throws from ConcurrentHashMap.
     */
    public void cacheTsInfo(Long ts) {
        HuyaTsInfo tsInfo = currentTsInfo();
        tsInfoCache.put(ts, tsInfo);
    }

    public void clearCache() {
        tsInfoCache.clear();
    }

    public void removeTsInfo(Long ts) {
        tsInfoCache.remove(ts);
    }

    /**
     * Integer division truncates nanoseconds to milliseconds, so 1,999,999 ns gives 1 ms.
     */
    public static long elapsedMillis() {
        return SystemClock.elapsedRealtimeNanos() / 1000000;
    }
}

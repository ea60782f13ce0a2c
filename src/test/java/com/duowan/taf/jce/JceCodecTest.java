/*
 * Round-trips JCE structs through JceOutputStream and JceInputStream to check the reading rules. A
 * fully filled request reads back equal. Fields whose tags are absent from the stream keep the
 * value they had. A missing required tag throws JceDecodeException, while JceUtil.parseJce gives
 * null. Reading one tag skips an earlier struct along with the struct nested in it.
 */
package com.duowan.taf.jce;

import com.duowan.AnchorPopupConfig.GetConfigReq;
import com.duowan.HUYA.GetPushCdnConfReq;
import com.duowan.HUYA.LinkUserInfo;
import com.duowan.HUYA.MediaResolution;
import com.duowan.HUYA.MediaUserId;
import com.duowan.HUYA.UserId;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class JceCodecTest {

    @Test
    public void structWithNestedStructListAndMapReadsBackEqual() {
        GetPushCdnConfReq req = new GetPushCdnConfReq();
        req.tId = new MediaUserId();
        req.tId.lUid = 1234567890123L;
        req.tId.sGuid = "guid";
        // Negative values here and Long.MIN_VALUE below check that signs survive the encoding.
        req.tId.iNetType = -1;
        req.lLiveCompatibleFlag = Long.MIN_VALUE;
        req.iBitRate = 70000;
        req.tResolution = new MediaResolution(1280, 720);
        req.vLinkUserInfo = new ArrayList<>();
        req.vLinkUserInfo.add(new LinkUserInfo(5L, "room", "1.2.3.4"));
        // A 300-character string sits beside an empty one, so strings longer than 255 characters
        // are read back too.
        req.vLinkUserInfo.add(new LinkUserInfo(0L, "", new String(new char[300]).replace('\0', 'x')));
        req.iScenarioType = 3;
        // A non-ASCII character checks that multi-byte text round-trips.
        req.sStreamBusiProperty = "流";
        req.mMiscInfo = new HashMap<>();
        req.mMiscInfo.put("k", "v");
        // An empty map value must come back as an empty string, not go missing.
        req.mMiscInfo.put("k2", "");

        GetPushCdnConfReq back = new GetPushCdnConfReq();
        back.readFrom(new JceInputStream(req.toByteArray()));

        // readFrom builds its own nested struct, so the two requests are equal by value only.
        assertNotSame(req.tId, back.tId);
        assertEquals(req, back);
        assertEquals(req.hashCode(), back.hashCode());
    }

    @Test
    public void absentOptionalTagsGiveTheDefault() {
        JceOutputStream os = new JceOutputStream(0);
        os.write("stream", 2);
        os.write(9, 15);
        GetPushCdnConfReq back = new GetPushCdnConfReq();
        // Preset to 99 because no tag is written for iBitRate, so readFrom leaves 99 in place
        // instead of resetting it.
        back.iBitRate = 99;
        back.readFrom(new JceInputStream(os.getByteBuffer().array()));

        assertEquals("stream", back.sStreamName);
        assertEquals(9, back.iScenarioType);
        assertEquals(99, back.iBitRate);
        assertNull(back.tId);
        assertNull(back.vLinkUserInfo);
        assertNull(back.mMiscInfo);
    }

    @Test
    public void missingRequiredTagFails() {
        JceOutputStream os = new JceOutputStream();
        os.write(new UserId(), 0);
        os.write(1, 1);
        os.write("1.0", 2);
        os.write(7L, 4);
        // Tags 0, 1, 2 and 4 are written, and tag 3, which GetConfigReq reads as required, is left
        // out.
        byte[] withoutTag3 = os.toByteArray();
        try {
            new GetConfigReq().readFrom(new JceInputStream(withoutTag3));
            fail("tag 3 is required");
        } catch (JceDecodeException expected) {
        }
        // The same bytes passed through parseJce give null instead of the exception.
        assertNull(JceUtil.parseJce(withoutTag3, new GetConfigReq()));
    }

    @Test
    public void unknownStructFieldIsSkippedWithItsNestedStruct() {
        GetPushCdnConfReq req = new GetPushCdnConfReq();
        req.tId = new MediaUserId();
        req.iCodecType = 7;
        JceOutputStream os = new JceOutputStream();
        os.write(req, 0);
        os.write(42, 1);

        // read(0, 1, true) can return 42 only after the struct at tag 0, with its nested
        // MediaUserId, has been skipped whole.
        assertEquals(42, new JceInputStream(os.toByteArray()).read(0, 1, true));
    }
}

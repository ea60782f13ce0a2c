/*
 * Holds one queued face gift: item type, sender uid, group and index. On the first call,
 * getFaceUAnimData builds its animation data. It takes the XML config path from PropsMgr for this
 * type and index, reads the file, strips the byte-order mark, parses it with EasyXml and records
 * the webp path. The result is cached in mFaceUAnimData, so the file is read once per instance.
 * getFaceUAnimData never returns null, but its config is null when reading or parsing fails.
 */
package com.duowan.live.live.living.faceu;

import com.duowan.live.common.easyxml.EasyXml;
import com.duowan.live.one.module.props.PropsMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FaceUData {


    public int iItemType = 0;
    public long lSenderUid  = 0;
    public int iItemGroup = 0;
    public int iIndex = 0;


    public FaceUView.FaceUAnimData mFaceUAnimData = null;

    public FaceUData() {
    }

    public FaceUData(int itemType, long senderUid, int itemGroup, int index) {
        iItemType = itemType;
        lSenderUid = senderUid;
        iItemGroup = itemGroup;
        iIndex = index;
    }

    /**
     * Reads line by line and ends every line with "\n". res is set only after the whole file is
     * read, so any exception, such as a missing file, yields "" after the stack trace.
     * try-with-resources closes the reader and the stream.
     */
    private static String readConfig(String configPath) {
        String res = "";
        try (FileInputStream fin = new FileInputStream(new File(configPath));
             BufferedReader reader = new BufferedReader(new InputStreamReader(fin))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            res = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private FaceUConfig readConfigData() {
        final String configPath = PropsMgr.instance().getFaceUConfigPath(iItemType, iIndex);
        // Removes U+FEFF byte-order marks, which would otherwise come before the root element.
        String data = readConfig(configPath).replace("\uFEFF", "");
        FaceUConfig config = null;
        try {
            // On a parse exception, config stays null. FaceUAnimData's getters then return their
            // defaults, including -1 for pos.
            config = EasyXml.parse(FaceUConfig.class, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    } 

    FaceUView.FaceUAnimData getFaceUAnimData() {
        if (null == mFaceUAnimData) {
            mFaceUAnimData = new FaceUView.FaceUAnimData();
            mFaceUAnimData.config = readConfigData();
            mFaceUAnimData.animPath = PropsMgr.instance().getFaceUWebpPath(iItemType, iIndex);
        }
        return mFaceUAnimData;
    }
}

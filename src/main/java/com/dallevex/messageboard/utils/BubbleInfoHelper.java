/*
 * Builds chat bubble image URLs from a bubble id and a bit flag, and reads them back.
 * buildBubbleInfo joins the configured domain prefix, the id and a position suffix for each set
 * flag bit. collectBubbleUrls lists the non-empty URLs, and hasBubbleUrl tells whether there is at
 * least one; both check the same five fields.
 */
package com.dallevex.messageboard.utils;

import android.text.TextUtils;

import com.duowan.HUYA.ContentBubbleInfo;
import com.duowan.HUYA.MessageCotentBubbleInfo;

import java.util.ArrayList;
import java.util.List;

import chat.config.ChatConfig;
import util.SafeLists;

public class BubbleInfoHelper {

    public static ContentBubbleInfo buildBubbleInfo(MessageCotentBubbleInfo chatBubbleInfo) {
        // 来自 ChatConfig
        String bubbleUrlPrefix = ChatConfig.msgBubbleDomain.get();
        // With no configured domain nothing is built and null is returned, before chatBubbleInfo
        // is ever read.
        if (TextUtils.isEmpty(ChatConfig.msgBubbleDomain.get())) {
            return null;
        }
        ContentBubbleInfo contentBubbleInfo = new ContentBubbleInfo();
        contentBubbleInfo.lBubbleId = chatBubbleInfo.lBubbleId;
        // Bits 1, 2, 4 and 8 map to positions 1 to 4 as WebP, and bit 16 maps to position 5 as
        // PNG; other bits are ignored. Example: iFlag 5 with id 42 sets only the upper-left and
        // lower-left URLs, the first being the prefix followed by bubble_42_adr_pos1.webp.
        if ((chatBubbleInfo.iFlag & 1) == 1) {
            String strName = bubbleUrlPrefix + "bubble_" + chatBubbleInfo.lBubbleId + "_adr_pos1.webp";
            contentBubbleInfo.sAdrUpperLeftUrl = strName;
        }
        if ((chatBubbleInfo.iFlag & 2) == 2) {
            String strName = bubbleUrlPrefix + "bubble_" + chatBubbleInfo.lBubbleId + "_adr_pos2.webp";
            contentBubbleInfo.sAdrUpperRightUrl = strName;
        }
        if ((chatBubbleInfo.iFlag & 4) == 4) {
            String strName = bubbleUrlPrefix + "bubble_" + chatBubbleInfo.lBubbleId + "_adr_pos3.webp";
            contentBubbleInfo.sAdrLowerLeftUrl = strName;
        }
        if ((chatBubbleInfo.iFlag & 8) == 8) {
            String strName = bubbleUrlPrefix + "bubble_" + chatBubbleInfo.lBubbleId + "_adr_pos4.webp";
            contentBubbleInfo.sAdrLowerRightUrl = strName;
        }
        if ((chatBubbleInfo.iFlag & 16) == 16) {
            String strName = bubbleUrlPrefix + "bubble_" + chatBubbleInfo.lBubbleId + "_adr_pos5.png";
            contentBubbleInfo.sAdrBaseMiddleUrl = strName;
        }
        return contentBubbleInfo;
    }

    /**
     * Returns null for null input. Otherwise it returns a list, possibly empty, with the base
     * middle URL first and then the four corners.
     */
    public static List<String> collectBubbleUrls(ContentBubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return null;
        }
        // 收集
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(bubbleInfo.sAdrBaseMiddleUrl)) {
            SafeLists.add(urls, bubbleInfo.sAdrBaseMiddleUrl);
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrUpperLeftUrl)) {
            SafeLists.add(urls, bubbleInfo.sAdrUpperLeftUrl);
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrUpperRightUrl)) {
            SafeLists.add(urls, bubbleInfo.sAdrUpperRightUrl);
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrLowerLeftUrl)) {
            SafeLists.add(urls, bubbleInfo.sAdrLowerLeftUrl);
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrLowerRightUrl)) {
            SafeLists.add(urls, bubbleInfo.sAdrLowerRightUrl);
        }

        return urls;
    }

    /**
     * Returns true as soon as any one of the five URLs is non-empty.
     */
    public static boolean hasBubbleUrl(ContentBubbleInfo bubbleInfo) {
        if (bubbleInfo == null) {
            return false;
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrBaseMiddleUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrUpperLeftUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrUpperRightUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrLowerLeftUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(bubbleInfo.sAdrLowerRightUrl)) {
            return true;
        }
        return false;
    }

}

/*
 * Writes collected media statistics to the log. For each key it prints five frame-rate series and
 * two kb values, and then prints every heartbeat entry on one line.
 */
package com.dallevex.live.leaf.cloudreport.test

import com.duowan.auk.util.L
import com.dallevex.live.leaf.cloudreport.CloudExtMediaCollector
import util.SafeMaps
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object CloudExtMediaCollectorTestLambda :
    (ConcurrentHashMap<String, ArrayList<CloudExtMediaCollector.FPSData>>, ConcurrentHashMap<String, CloudExtMediaCollector.KBData>, List<String>) -> Unit {

        override fun invoke(datas: ConcurrentHashMap<String, ArrayList<CloudExtMediaCollector.FPSData>>,
                            kbdatas: ConcurrentHashMap<String, CloudExtMediaCollector.KBData>,
                            heartBeats: List<String>) {

            // Iterates over the key set returned by SafeMaps, so each key is read once while the
            // maps are concurrent.
            for (key in SafeMaps.keySet(datas)) {
                val fpsDataList = datas.get(key) ?: return
                val kbdata = kbdatas.get(key)
                var decodeS = ""
                var encodeS = ""
                var processS = ""
                var pushS = ""
                var pullS = ""
                // Each series gets one space-prefixed value per sample, so decodeFps samples 30
                // and 29 log as "decode: 30 29".
                for (fpsData in fpsDataList) {
                    decodeS += (" " + fpsData.decodeFps)
                    processS += (" " + fpsData.processFps)
                    encodeS += (" " + fpsData.encodeFps)
                    pushS += (" " + fpsData.pushFps)
                    pullS += (" " + fpsData.pullFps)
                }
                L.info("CloudExtMediaCollectorTest", key)
                L.info("CloudExtMediaCollectorTest", "decode:$decodeS")
                L.info("CloudExtMediaCollectorTest", "encode:$encodeS")
                L.info("CloudExtMediaCollectorTest", "process:$processS")
                L.info("CloudExtMediaCollectorTest", "push:$pushS")
                L.info("CloudExtMediaCollectorTest", "pull:$pullS")
                // A key with no entry in kbdatas has a null kbdata, so this line and the next log
                // the text "null".
                L.info("CloudExtMediaCollectorTest", "hykb:" + kbdata?.hykb)
                L.info("CloudExtMediaCollectorTest", "zskb:" + kbdata?.zskb)
            }
            var its = ""
            // Heartbeats are joined the same way, so entries "a" and "b" log as "heartBeatIts: a
            // b".
            for (it in heartBeats) {
                its += (" $it")
            }
            L.info("CloudExtMediaCollectorTest", "heartBeatIts:$its")
        }
}

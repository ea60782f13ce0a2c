/*
 * On start, creates one snapshot per source in the table and asks the fetcher for an image or text
 * for each one. On stop, release or destroy, those snapshots go back to the fetcher to be freed.
 * The plug-in also records the last transform and frame index that the player hands down.
 */
package com.dallevex.anchor.vap.mix

import com.dallevex.anchor.vap.AnimParams
import com.dallevex.anchor.vap.inter.IFetchResource
import com.dallevex.anchor.vap.plugin.IAnimPlugin

/**
 * Fills the image and text sources of an animation through the resource fetcher when it starts,
 * and hands them back to the fetcher when it stops.
 */
class MixAnimPlugin : IAnimPlugin {
    private var resourceFetcher: IFetchResource? = null
    var srcTable: SrcTable? = null
    val snapshots: MutableList<SrcSnapshot> = ArrayList()
    var transform: FloatArray? = null
    var currentFrame = 0

    fun setResourceFetcher(fetcher: IFetchResource?) {
        resourceFetcher = fetcher
    }

    override fun start(params: AnimParams): Int {
        // With no fetcher set, start adds no snapshots and returns 0.
        val fetcher = resourceFetcher ?: return 0
        srcTable?.srcMap?.values?.forEach { src ->
            val snapshot = SrcSnapshot(src)
            snapshots.add(snapshot)
            when (src.srcType) {
                // The loaded bitmap is stored on both the source and its snapshot.
                Src.SrcType.IMG -> fetcher.fetchImage(snapshot) { bitmap ->
                    src.bitmap = bitmap
                    snapshot.bitmap = bitmap
                }
                Src.SrcType.TXT -> fetcher.fetchText(snapshot) { }
                else -> {}
            }
        }
        return 0
    }

    override fun stop() {
        releaseSnapshots()
    }

    /**
     * The index is ignored, and the matrix array is kept as passed, not copied.
     */
    override fun setTransform(index: Int, matrix: FloatArray) {
        transform = matrix
    }

    override fun setFrame(frame: Int) {
        currentFrame = frame
    }

    override fun onDestroy() {
        releaseSnapshots()
    }

    override fun onRelease() {
        releaseSnapshots()
    }

    private fun releaseSnapshots() {
        if (snapshots.isEmpty()) return
        // The snapshots are copied before the list is cleared. A second release call then finds
        // the list empty and returns early, so each snapshot reaches releaseResources only once.
        val list = ArrayList(snapshots)
        snapshots.clear()
        resourceFetcher?.releaseResources(list)
    }
}

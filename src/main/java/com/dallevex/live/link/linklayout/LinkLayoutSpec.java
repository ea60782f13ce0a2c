/*
 * Describes one compositing layout: the output canvas ratio, the ratio inputs are fitted into per
 * cell, an aspect ratio type, ordered fractional cell rects and optional per-cell SEI indexes. The
 * builder starts from a 16:9 output, 8:9 cells, RATIO_8_9 and empty lists. build hands the
 * builder's own list objects to the spec, so the two share them.
 */
package com.dallevex.live.link.linklayout;

import com.dallevex.live.common.linklayout.LinkLayout;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class LinkLayoutSpec {

    /**
     * Width of the output ratio in units, not pixels. LinkOutputBuilder passes it with
     * outputHeight and the self input's pixel area to get the canvas pixel size.
     */
    public final int outputWidth;

    public final int outputHeight;

    /**
     * 内容的分辨率
     */
    public final int cellWidth;

    /**
     * Together with cellWidth, this is the ratio each input is letterboxed into inside its cell.
     */
    public final int cellHeight;

    /**
     * An index past the last cell returns null instead of throwing; for example, index 4 in a
     * four-cell layout.
     */
    public RectF getCellRect(int index) {
        //溢出保护
        if (index < cellRects.size()) {
            return SafeLists.get(cellRects, index, null);
        }
        return null;
    }


    public final List<RectF> cellRects;

    /**
     * Returns -1 for an index past the list. The shown presets add no SEI indexes, so every lookup
     * on them returns -1 and LinkOutputBuilder falls back to the cell position.
     */
    public Integer getSeiIndex(int index) {
        if (index < seiIndexes.size()) {
            return SafeLists.get(seiIndexes, index, -1);
        }
        return -1;
    }

    public List<Integer> seiIndexes = new ArrayList<>();

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public LinkLayout.AspectRatioType getAspectRatioType() {
        return aspectRatioType;
    }

    public final LinkLayout.AspectRatioType aspectRatioType;

    private LinkLayoutSpec(List<RectF> cellRects, List<Integer> seis, int outputWidth, int outputHeight, int cellWidth, int cellHeight, LinkLayout.AspectRatioType aspectRatioType) {
        this.cellRects = cellRects;
        this.seiIndexes = seis;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.aspectRatioType = aspectRatioType;
    }

    public static class LayoutSpecBuilder {
        public List<RectF> cellRects = new ArrayList<>();
        public List<Integer> seiIndexes = new ArrayList<>();
        public int outputWidth = 16;
        public int outputHeight = 9;
        public int cellWidth = 8;
        public int cellHeight = 9;
        public LinkLayout.AspectRatioType aspectRatioType = LinkLayout.AspectRatioType.RATIO_8_9;

        public LayoutSpecBuilder addCellRect(RectF cellRect) {
            SafeLists.add(this.cellRects, cellRect);
            return this;
        }

        /**
         * SEI indexes pair with cells by insertion order: the n-th call sets the value for cell n.
         */
        public LayoutSpecBuilder addSeiIndex(Integer seiIndex) {
            SafeLists.add(this.seiIndexes, seiIndex);
            return this;
        }

        public LayoutSpecBuilder setOutputSize(int outputWidth, int outputHeight) {
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;

            return this;
        }

        public LayoutSpecBuilder setCellSize(int cellWidth, int cellHeight) {
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;

            return this;
        }

        public LayoutSpecBuilder setAspectRatioType(LinkLayout.AspectRatioType aspectRatioType) {
            this.aspectRatioType = aspectRatioType;

            return this;
        }

        public LinkLayoutSpec build() {

            return new LinkLayoutSpec(cellRects, seiIndexes, outputWidth, outputHeight, cellWidth, cellHeight, aspectRatioType);
        }
    }
}

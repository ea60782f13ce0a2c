/*
 * Holds fixed compositing layouts for two to five link members and picks one by member count,
 * orientation and SEI support. Each cell rect is a fraction of the output canvas, whose ratio is
 * the output size. The cell size is the aspect ratio each cell actually has: in layoutTwo8x11 each
 * half of a 16:11 canvas is 8:11.
 */
package com.dallevex.live.link.linklayout;

import com.dallevex.live.common.linklayout.LinkLayout;
import android.graphics.RectF;

public class LayoutPresets {

    public static final LinkLayoutSpec layoutTwo8x11 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.5f, 1))
            .addCellRect(new RectF(0.5f, 0, 1, 1))
            .setOutputSize(16, 11)
            .setCellSize(8, 11)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_11)
            .build();

    /**
     * Two side-by-side halves of a 16:9 canvas, each 8 by 9 units.
     */
    public static final LinkLayoutSpec layoutTwo8x9 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.5f, 1))
            .addCellRect(new RectF(0.5f, 0, 1, 1))
            .setOutputSize(16, 9)
            .setCellSize(8, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_9)
            .build();

    /**
     * On a 3:2 canvas the left cell is 2 of 3 units wide and full height, so 2x2. The right column
     * splits into two 1x1 cells, so every cell is square.
     */
    public static final LinkLayoutSpec layoutThree1x1 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 2 / 3f, 1))
            .addCellRect(new RectF(2 / 3f, 0, 1, 0.5f))
            .addCellRect(new RectF(2 / 3f, 0.5f, 1, 1))
            .setOutputSize(3, 2)
            .setCellSize(1, 1)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_1_1)
            .build();

    /**
     * Same geometry on a 12:9 canvas: the left cell is 8x9 units and each right cell is 4x4.5,
     * which is also 8:9.
     */
    public static final LinkLayoutSpec layoutThree12x9 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 2f / 3, 1f))
            .addCellRect(new RectF(2f / 3, 0f, 1f, 0.5f))
            .addCellRect(new RectF(2f / 3, 0.5f, 1f, 1f))
            .setOutputSize(12, 9)
            .setCellSize(8, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_9)
            .build();

    //合成4路1:1
    public static final LinkLayoutSpec layoutFour4x3 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.75f, 1))
            .addCellRect(new RectF(0.75f, 0, 1, 1 / 3f))
            .addCellRect(new RectF(0.75f, 1 / 3f, 1, 2 / 3f))
            .addCellRect(new RectF(0.75f, 2 / 3f, 1, 1))
            .setOutputSize(4, 3)
            .setCellSize(1, 1)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_1_1)
            .build();

    //合成4路8:9
    public static final LinkLayoutSpec layoutFour16x9Split = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.5f, 1))
            .addCellRect(new RectF(0.5f, 0, 0.75f, 0.5f))
            .addCellRect(new RectF(0.75f, 0f, 1f, 0.5f))
            .addCellRect(new RectF(0.5f, 0.5f, 0.75f, 1f))
            .setOutputSize(16, 9)
            .setCellSize(8, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_9)
            .build();


    //合成4路10:9
    public static final LinkLayoutSpec layoutFour10x9 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.5f, 0.5f))
            .addCellRect(new RectF(0.5f, 0, 1, 0.5f))
            .addCellRect(new RectF(0, 0.5f, 0.5f, 1))
            .addCellRect(new RectF(0.5f, 0.5f, 1, 1))
            .setOutputSize(10, 9)
            .setCellSize(10, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_10_9)
            .build();

    /**
     * A 2x2 grid on 16:9, so each quarter is 8x4.5 and keeps the 16:9 ratio.
     */
    public static final LinkLayoutSpec layoutFour16x9 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0, 0, 0.5f, 0.5f))
            .addCellRect(new RectF(0.5f, 0, 1, 0.5f))
            .addCellRect(new RectF(0, 0.5f, 0.5f, 1))
            .addCellRect(new RectF(0.5f, 0.5f, 1, 1))
            .setOutputSize(16, 9)
            .setCellSize(16, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_16_9)
            .build();

    /**
     * The left half is 8x11 units of the 16:11 canvas, and the four right quarter cells are 4x5.5
     * each, so all five cells are 8:11.
     */
    public static final LinkLayoutSpec layoutFive16x11 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0f, 0f, 0.5f, 1f))
            .addCellRect(new RectF(0.5f, 0f, 0.75f, 0.5f))
            .addCellRect(new RectF(0.75f, 0f, 1f, 0.5f))
            .addCellRect(new RectF(0.5f, 0.5f, 0.75f, 1f))
            .addCellRect(new RectF(0.75f, 0.5f, 1f, 1f))
            .setOutputSize(16, 11)
            .setCellSize(8, 11)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_11)
            .build();

    /**
     * The same five-cell grid on 16:9: the left cell is 8x9 and the right cells are 4x4.5, all
     * 8:9.
     */
    public static final LinkLayoutSpec layoutFive16x9 = new LinkLayoutSpec.LayoutSpecBuilder()
            .addCellRect(new RectF(0f, 0f, 0.5f, 1f))
            .addCellRect(new RectF(0.5f, 0f, 0.75f, 0.5f))
            .addCellRect(new RectF(0.75f, 0f, 1f, 0.5f))
            .addCellRect(new RectF(0.5f, 0.5f, 0.75f, 1f))
            .addCellRect(new RectF(0.75f, 0.5f, 1f, 1f))
            .setOutputSize(16, 9)
            .setCellSize(8, 9)
            .setAspectRatioType(LinkLayout.AspectRatioType.RATIO_8_9)
            .build();


    /**
     * Landscape means the self input is wider than tall. Counts other than 2 to 5 return null,
     * which buildOutputData logs and treats as failure. SEI support changes the choice only for
     * four members.
     */
    public static LinkLayoutSpec selectPreset(boolean landscape, int memberCount, boolean supportSei) {
        switch (memberCount) {
            case 2:
                return landscape ? layoutTwo8x9 : layoutTwo8x11;
            case 3:
                return landscape ? layoutThree12x9 : layoutThree1x1;
            case 4:
                if (supportSei) {
                    // Portrait gets layoutFour4x3, a 3x3 left square with three 1x1 cells stacked
                    // on the right of a 4:3 canvas. Landscape gets layoutFour16x9Split, whose
                    // bottom-right quarter has no cell.
                    return landscape ? layoutFour16x9Split : layoutFour4x3;
                }
                // Without SEI both choices are plain 2x2 grids; layoutFour10x9 cells are 5x4.5,
                // i.e. 10:9.
                return landscape ? layoutFour16x9 : layoutFour10x9;
            case 5:
                return landscape ? layoutFive16x9 : layoutFive16x11;
        }
        return null;
    }

    /**
     * Matches the bottom-right quarter that layoutFour16x9Split leaves without a cell;
     * LinkOutputBuilder places a default resource there.
     */
    public static final RectF subCellRect = new RectF(0.75f, 0.5f, 1f, 1f);
}

package app.apng;

import com.dallevex.component.png.ApngDataSupplier;

public class FctlChunk extends ParsedChunk {

    public int sequenceNumber;
    public int width;                 /* the width of the following frame */
    public int height;                /* the height of the following frame */
    public int xOffset;               /* the X offset at which to render the following frame */
    public int yOffset;               /* the Y offset at which to render the following frame */
    public int delayNum;              /* the numerator of the delay fraction */
    public int delayDen;              /* the denominator of the delay fraction */
    public byte disposeOp;              /* the type of frame area disposal to be done after rendering this frame (0:none, 1:background 2:previous) */
    public byte blendOp;                /* the type of frame area rendering for this frame (0:source, 1:over) */

    public FctlChunk() {
    }

    @Override
    public void readBody(ApngDataSupplier supplier) {
        this.sequenceNumber = supplier.readInt();
        this.width = supplier.readInt();
        this.height = supplier.readInt();
        this.xOffset = supplier.readInt();
        this.yOffset = supplier.readInt();
        this.delayNum = supplier.readShort();
        this.delayDen = supplier.readShort();
        this.disposeOp = supplier.readByte();
        this.blendOp = supplier.readByte();
    }

    public byte getBlendOp() {
        return blendOp;
    }

    public int getDelayDen() {
        return delayDen;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public byte getDisposeOp() {
        return disposeOp;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }
}

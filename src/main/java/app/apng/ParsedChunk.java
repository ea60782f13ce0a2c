package app.apng;

import com.dallevex.component.png.ApngDataSupplier;

public abstract class ParsedChunk extends Chunk {

    /**
     * read length, type, body and crc of a chunk from the data supplier
     */
    public void readChunk(ApngDataSupplier supplier) {
        this.length = supplier.readInt();
        this.type = supplier.readInt();

        readBody(supplier);

        this.crc = supplier.readInt();
    }

    public abstract void readBody(ApngDataSupplier supplier);
}

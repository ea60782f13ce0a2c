/*
 * Decodes a PNG or APNG one frame at a time from a memory-mapped copy of the file. The constructor
 * checks the signature and the IHDR position, takes the format from the codec's animated flag, and
 * leaves chunkReader on the IHDR header. Each nextFrame call walks chunks with chunkReader and
 * copies IHDR and selected ancillary chunks into the shared frameStream. It then parses the frame
 * header (fcTL for APNG, IHDR otherwise) and hands the run of IDAT/fdAT chunks to the stream as
 * readers. The returned frame's stream is frameStream itself and reads through the shared buffer
 * position, so it stops being readable once nextFrame runs again.
 */
package app.apng;

import com.dallevex.component.png.FormatNotSupportException;
import com.dallevex.component.png.Frame;
import media.CodecWrapper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import static app.apng.Chunk.*;

public class ApngDecoder {
    public final long format;
    public final MappedChunkReader chunkReader;
    public final MappedByteBuffer fileBuffer;

    public ActlChunk actl;

    public final FramePngStream frameStream = new FramePngStream();

    /**
     * Only compared for equality with format, which is chosen from codec.animated and not from the
     * file bytes.
     */
    static final long FORMAT_GENERAL = 13780787113102610L;
    static final long FORMAT_APNG = 13880787113102610L;

    /**
     * Chunk types that appendChunk copies unchanged into the frame stream; any other ancillary
     * chunk is dropped.
     */
    public static final int[] chunkTypes = {
            CHUNK_PLTE, CHUNK_sRGB, CHUNK_sBIT, CHUNK_gAMA, CHUNK_cHRM, CHUNK_PLTE, CHUNK_tRNS, CHUNK_hIST,
            CHUNK_bKGD, CHUNK_pHYs, CHUNK_sPLT
    };

    static {
        // binarySearch in appendChunk needs ascending order, which the listed order is not.
        Arrays.sort(chunkTypes);
    }

    public ApngDecoder(CodecWrapper codec) throws IOException, FormatNotSupportException {
        RandomAccessFile file = new RandomAccessFile(codec.path, "r");
        // A mapping stays valid after its file is closed, so the RandomAccessFile is not kept.
        fileBuffer = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        file.close();

        // The relative getInt reads bytes 0-3; bytes 4-7 complete the signature, and bytes 12-15
        // must be the first chunk's type, so IHDR has to come first.
        if (fileBuffer.getInt() != 0x89504E47 || fileBuffer.getInt(4) != 0x0D0A1A0A || fileBuffer.getInt(12) != CHUNK_IHDR) {
            throw new FormatNotSupportException("Not a png/apng file");
        }
        if (codec.animated) {
            format = FORMAT_APNG;
        } else {
            // general
            format = FORMAT_GENERAL;
        }

        chunkReader = new MappedChunkReader(fileBuffer);
        resetReader();
    }

    /**
     * get apng animation control chunk
     * notes: the chunk is kept after the first read.
     *
     * @return animation control chunk
     */
    public ActlChunk getAnimationControl() throws IOException, FormatNotSupportException {
        if (actl != null) return actl;

        // A plain PNG gets a new one-frame, one-play chunk on each call, and it is never cached.
        if (format == FORMAT_GENERAL) {
            // format general
            return new ActlChunk(1, 1);
        }

        // use a separate reader so the frame reader is not moved
        int pos = fileBuffer.position();
        try {
            MappedChunkReader reader = new MappedChunkReader(fileBuffer);
            reader.seekTo(8);
            reader.readHeader();

            // The search starts at offset 8, the first chunk header; reaching IEND or a negative
            // next offset means there is no acTL.
            while (reader.type != CHUNK_ACTL) {
                if (reader.type == CHUNK_IEND || reader.nextChunk() < 0) {
                    throw new FormatNotSupportException("No ACTL chunk founded, not an apng file. (maybe it's a png only)");
                }
            }
            readActl(reader);
        } finally {
            // chunkReader shares fileBuffer, so the position is put back even when the search
            // throws.
            fileBuffer.position(pos);
        }
        return actl;
    }

    public final void readActl(MappedChunkReader reader) throws IOException {
        // Only the first acTL met, here or in nextFrame, is parsed; any later one is ignored.
        if (actl == null) {
            actl = new ActlChunk();
            reader.parseChunk(actl);
        }
    }

    public final void appendChunk(MappedChunkReader reader) throws IOException {
        if (Arrays.binarySearch(chunkTypes, reader.type) >= 0) {
            // copy the chunk into the frame stream as it is
            frameStream.setChunkData(reader.getType(), reader.readData());
        }
    }

    /**
     * get next frame from apng file
     *
     * @return null if no frames exist
     */
    public Frame nextFrame() throws IOException {
        // The same stream is reused for every frame: clear drops the old data readers, but copied
        // IHDR and ancillary chunks stay in its buffer until a chunk of the same type replaces
        // them.
        frameStream.clear();
        frameStream.rewind();

        // go back to the position saved when the last frame was returned
        chunkReader.restorePosition();

        boolean dimensionsPending = true;
        // whether the ihdr size can be kept for the frame
        boolean useHeaderSize = false;

        // On the first call the reader sits on IHDR (from resetReader); later calls start on the
        // chunk that followed the previous frame's data.
        if (format == FORMAT_APNG) {
            // handle chunks in front of the frame control chunk
            while (true) {
                int type = chunkReader.type;
                if (type == CHUNK_fcTL) {
                    break;
                }
                if (type == CHUNK_IEND) {
                    return null;
                }
                if (type == CHUNK_IHDR) {
                    frameStream.setIhdr(chunkReader.readData());
                } else if (type == CHUNK_ACTL) {
                    readActl(chunkReader);
                    // acTL comes before the first fcTL, so this frame may be the default image
                    // whose size is the IHDR size.
                    useHeaderSize = true;
                } else {
                    appendChunk(chunkReader);
                }
                chunkReader.nextChunk();
            }
        }

        ApngFrame frame = new ApngFrame();
        StaticFrame staticFrame = new StaticFrame();

        if (format == FORMAT_APNG) {
            chunkReader.parseChunk(frame);
        } else {
            // A plain PNG's reader is still on IHDR; it is parsed for the size, and with no step
            // forward the loop below copies it too.
            chunkReader.parseChunk(staticFrame);
        }
        if (format == FORMAT_APNG) {
            chunkReader.nextChunk();
        }

        // handle chunks until the first image data chunk
        while (true) {
            int type = chunkReader.type;
            if (type == CHUNK_IDAT || type == CHUNK_fdAT) {
                break;
            }
            if (type == CHUNK_IEND) {
                return null;
            }
            if (type == CHUNK_IHDR) {
                frameStream.setIhdr(chunkReader.readData());
                // For a plain PNG, the IHDR size already matches the image, so no dimensions get
                // written over it.
                useHeaderSize = true;
            } else if (type == CHUNK_ACTL) {
                readActl(chunkReader);
            } else {
                appendChunk(chunkReader);
            }
            chunkReader.nextChunk();
        }

        // the stream reads the image data from this position
        int backPos = chunkReader.getStart();

        // add image data chunks until another chunk appears
        while (true) {
            int type = chunkReader.type;
            // The data run ends at the first chunk of another type.
            if (type != CHUNK_fdAT && type != CHUNK_IDAT) {
                // The mark keeps the position after that chunk's header, which restorePosition
                // returns to on the next call; the buffer moves to the first data chunk because
                // the stream's readers read from the shared buffer position.
                chunkReader.saveAndSeek(backPos);
                if (format == FORMAT_APNG) {
                    frame.setData(frameStream);
                    return frame;
                }
                staticFrame.setData(frameStream);
                return staticFrame;
            }

            // Dimensions are written at most once per frame. Example: first call, acTL seen so
            // useHeaderSize is true, and the data is IDAT, so the IHDR size stays; if it were
            // fdAT, the fcTL size would be written.
            if (dimensionsPending && (!useHeaderSize || type == CHUNK_fdAT)) {
                if (format == FORMAT_APNG) {
                    frameStream.writeDimensions(frame.getWidth(), frame.getHeight());
                } else {
                    frameStream.writeDimensions(staticFrame.getWidth(), staticFrame.getHeight());
                }
                dimensionsPending = false;
            }

            if (chunkReader.type == CHUNK_fdAT) {
                // The wrapper makes the fdAT chunk read as an IDAT chunk.
                frameStream.addChunk(new FdatChunkReader(chunkReader));
            } else {
                // The copy keeps this chunk's start and end while chunkReader moves on.
                frameStream.addChunk(new MappedChunkReader(chunkReader));
            }

            chunkReader.nextChunk();
        }
    }

    public void resetReader() {
        // Offset 8 is the first chunk after the signature; readHeader sets type for nextFrame's
        // loops.
        chunkReader.seekTo(8);
        chunkReader.readHeader();
    }
}

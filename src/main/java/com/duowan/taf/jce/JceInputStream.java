/*
 * Decodes JCE bytes by walking one cursor over a ByteBuffer. Every typed read calls find(). find()
 * peeks at heads on a duplicate, skips whole fields of lower tags, and on a match consumes the
 * head, so headType is left for the type check and the cursor sits at the value. Skipped fields
 * cannot be revisited, so a struct's readFrom must ask for tags in ascending order. A nested
 * struct is read by a fresh instance whose readFrom uses this same stream; skipToStructEnd then
 * consumes whatever that class did not read, up to the end marker.
 */
package com.duowan.taf.jce;

import java.lang.reflect.Constructor;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.duowan.taf.jce.JceOutputStream.BYTE;
import static com.duowan.taf.jce.JceOutputStream.DOUBLE;
import static com.duowan.taf.jce.JceOutputStream.FLOAT;
import static com.duowan.taf.jce.JceOutputStream.INT;
import static com.duowan.taf.jce.JceOutputStream.LIST;
import static com.duowan.taf.jce.JceOutputStream.LONG;
import static com.duowan.taf.jce.JceOutputStream.MAP;
import static com.duowan.taf.jce.JceOutputStream.SHORT;
import static com.duowan.taf.jce.JceOutputStream.SIMPLE_LIST;
import static com.duowan.taf.jce.JceOutputStream.STRING1;
import static com.duowan.taf.jce.JceOutputStream.STRING4;
import static com.duowan.taf.jce.JceOutputStream.STRUCT_BEGIN;
import static com.duowan.taf.jce.JceOutputStream.STRUCT_END;
import static com.duowan.taf.jce.JceOutputStream.ZERO_TAG;

/**
 * Reads the fields that {@link JceOutputStream} wrote, by tag. Fields come in ascending tag order,
 * so a reader asking for a tag skips the fields of lower tags and stops at a higher one: that tag
 * is absent. An absent optional field gives the default that the caller passed (null for
 * structs, lists, maps and arrays, whose argument is only a template of the type); an absent
 * required one throws {@link JceDecodeException}.
 */
public class JceInputStream {

    /**
     * Empty until warp(); on an empty stream every optional read gives its default and every
     * required one throws.
     */
    private ByteBuffer bs = ByteBuffer.allocate(0);

    /**
     * Overwritten by every readHead, including peeks on a duplicate buffer; readers check headType
     * right after find().
     */
    private int headType;
    private int headTag;

    public JceInputStream() {
    }

    public JceInputStream(byte[] data) {
        warp(data);
    }

    public void warp(byte[] data) {
        // ByteBuffer.wrap does not copy, so the caller's array backs the stream; the position
        // starts at 0.
        bs = ByteBuffer.wrap(data == null ? new byte[0] : data);
    }

    /** Reads a head into headType/headTag and returns its length in bytes. */
    private int readHead(ByteBuffer b) {
        // The high nibble is the tag and the low nibble the type: 0x3A gives tag 3, STRUCT_BEGIN.
        // 0xF2 followed by 0x14 gives INT with tag 20 and a 2-byte head.
        int h = b.get() & 0xFF;
        headType = h & 0x0F;
        headTag = h >> 4;
        if (headTag == 15) {
            headTag = b.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    private void readHead() {
        readHead(bs);
    }

    /** True when the next field carries the tag; lower tags are skipped on the way. */
    private boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                // The duplicate shares the bytes but has its own position, so peeking leaves bs at
                // the head; on a match or a stop the head is still there for find() to consume.
                int len = readHead(bs.duplicate());
                // STRUCT_END closes the current struct, and a higher tag means the wanted one was
                // never written, since tags ascend; either way the field is absent.
                if (headType == STRUCT_END || tag < headTag) {
                    return false;
                }
                if (tag == headTag) {
                    return true;
                }
                // Steps over the head, then skipField steps over the body.
                bs.position(bs.position() + len);
                skipField(headType);
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            throw new JceDecodeException("data ends inside a field before tag " + tag);
        }
        // Running out of data also means absent, since a top-level struct has no end marker.
        return false;
    }

    private boolean find(int tag, boolean isRequire) {
        if (skipToTag(tag)) {
            // Consumes the head the peek saw, leaving bs at the field's value.
            readHead();
            return true;
        }
        if (isRequire) {
            throw new JceDecodeException("require field not exist, tag: " + tag);
        }
        return false;
    }

    private void skipToStructEnd() {
        // Consumes fields up to and including the STRUCT_END head; a nested STRUCT_BEGIN recurses
        // here, so inner end markers do not stop the outer loop.
        int type;
        do {
            readHead();
            type = headType;
            skipField(type);
        } while (type != STRUCT_END);
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private void skipField(int type) {
        switch (type) {
            case BYTE:
                skip(1);
                break;
            case SHORT:
                skip(2);
                break;
            case INT:
            case FLOAT:
                skip(4);
                break;
            case LONG:
            case DOUBLE:
                skip(8);
                break;
            case STRING1:
                skip(bs.get() & 0xFF);
                break;
            case STRING4:
                skip(bs.getInt());
                break;
            case MAP:
                // The size is an int field under tag 0; a map of n entries holds 2n fields, a key
                // and a value each.
                skipFields(2 * read(0, 0, true));
                break;
            case LIST:
                skipFields(read(0, 0, true));
                break;
            case SIMPLE_LIST:
                // Consumes the element-type head, then the size, then skips that many raw bytes.
                readHead();
                skip(read(0, 0, true));
                break;
            case STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case STRUCT_END:
            case ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("invalid type: " + type);
        }
    }

    private void skipFields(int count) {
        for (int i = 0; i < count; i++) {
            readHead();
            skipField(headType);
        }
    }

    private JceDecodeException mismatch(int tag) {
        return new JceDecodeException("type mismatch, tag: " + tag + ", type: " + headType);
    }

    public boolean read(boolean b, int tag, boolean isRequire) {
        // Any nonzero byte reads as true.
        return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
    }

    public byte read(byte b, int tag, boolean isRequire) {
        return (byte) readNumber(b, tag, isRequire, BYTE);
    }

    public short read(short n, int tag, boolean isRequire) {
        return (short) readNumber(n, tag, isRequire, SHORT);
    }

    public int read(int n, int tag, boolean isRequire) {
        return (int) readNumber(n, tag, isRequire, INT);
    }

    public long read(long n, int tag, boolean isRequire) {
        return readNumber(n, tag, isRequire, LONG);
    }

    /** An integer field whose wire type is at most widest. */
    private long readNumber(long n, int tag, boolean isRequire, int widest) {
        if (!find(tag, isRequire)) {
            return n;
        }
        // A smaller wire type widens into a wider reader: an int reader accepts BYTE, SHORT or
        // INT, but LONG (3) exceeds INT (2) and throws. ZERO_TAG (12) is exempt, since it is above
        // every integer type. ByteBuffer gets sign-extend, so a byte 0xFF reads back as -1.
        if (headType > widest && headType != ZERO_TAG) {
            throw mismatch(tag);
        }
        switch (headType) {
            case ZERO_TAG:
                return 0;
            case BYTE:
                return bs.get();
            case SHORT:
                return bs.getShort();
            case INT:
                return bs.getInt();
            case LONG:
                return bs.getLong();
            default:
                throw mismatch(tag);
        }
    }

    public float read(float n, int tag, boolean isRequire) {
        return (float) readReal(n, tag, isRequire, FLOAT);
    }

    public double read(double n, int tag, boolean isRequire) {
        return readReal(n, tag, isRequire, DOUBLE);
    }

    private double readReal(double n, int tag, boolean isRequire, int widest) {
        if (!find(tag, isRequire)) {
            return n;
        }
        // A ZERO_TAG head reads as 0.0.
        if (headType == ZERO_TAG) {
            return 0;
        }
        // A float on the wire is widened for a double reader; a float reader refuses DOUBLE.
        if (headType == FLOAT) {
            return bs.getFloat();
        }
        if (headType == DOUBLE && widest == DOUBLE) {
            return bs.getDouble();
        }
        throw mismatch(tag);
    }

    /** The string under the tag, or null when an optional tag is absent. */
    public String readString(int tag, boolean isRequire) {
        return read((String) null, tag, isRequire);
    }

    public String read(String s, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return s;
        }
        int len;
        if (headType == STRING1) {
            len = bs.get() & 0xFF;
        } else if (headType == STRING4) {
            len = bs.getInt();
            // The 4-byte length is checked against the remaining bytes before any decoding.
            if (len < 0 || len > bs.remaining()) {
                throw new JceDecodeException("string too long: " + len);
            }
        } else {
            throw mismatch(tag);
        }
        // Decodes straight from the backing array at the current position, adding arrayOffset to
        // index into that array; skip(len) then moves past the text.
        String str = new String(bs.array(), bs.arrayOffset() + bs.position(), len, StandardCharsets.UTF_8);
        skip(len);
        return str;
    }

    /**
     * The template only selects this overload; an absent optional field gives null. Two encodings
     * are accepted: a SIMPLE_LIST of raw bytes, as JceOutputStream writes, and a LIST of byte
     * fields.
     */
    public byte[] read(byte[] template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType == SIMPLE_LIST) {
            readHead();
            if (headType != BYTE) {
                throw mismatch(tag);
            }
            byte[] out = new byte[readSize()];
            bs.get(out);
            return out;
        }
        if (headType != LIST) {
            throw mismatch(tag);
        }
        byte[] out = new byte[readSize()];
        for (int i = 0; i < out.length; i++) {
            // Each element is a byte field with its own tag-0 head.
            out[i] = read((byte) 0, 0, true);
        }
        return out;
    }

    private int readSize() {
        int size = read(0, 0, true);
        // Every element takes at least its one head byte, so a count above the bytes left cannot
        // be met. Size 1000 with 10 bytes left throws before any array is allocated.
        if (size < 0 || size > bs.remaining()) {
            throw new JceDecodeException("invalid size: " + size);
        }
        return size;
    }

    public JceStruct read(JceStruct template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != STRUCT_BEGIN) {
            throw mismatch(tag);
        }
        // A new object from the template's no-argument constructor, private ones included; the
        // template's own field values are not used.
        JceStruct o = newInstance(template);
        o.readFrom(this);
        // Skips the fields this class did not ask for and the end marker, so the stream resumes at
        // the next outer field. Data with tags 0 to 3 read by a class that knows tags 0 and 1 gets
        // tags 2 and 3 skipped.
        skipToStructEnd();
        return o;
    }

    private static JceStruct newInstance(JceStruct template) {
        try {
            Constructor<? extends JceStruct> c = template.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + template.getClass().getName() + ": " + e);
        }
    }

    /**
     * Any field kind by its template: boxed numbers and strings (the template is the default),
     * structs, lists and maps (read with their first element or entry as the element template)
     * and byte arrays.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T o, int tag, boolean isRequire) {
        return (T) readAny(o, tag, isRequire);
    }

    @SuppressWarnings("unchecked")
    private Object readAny(Object o, int tag, boolean isRequire) {
        if (o instanceof Byte) {
            return read(((Byte) o).byteValue(), tag, isRequire);
        } else if (o instanceof Boolean) {
            return read(((Boolean) o).booleanValue(), tag, isRequire);
        } else if (o instanceof Short) {
            return read(((Short) o).shortValue(), tag, isRequire);
        } else if (o instanceof Integer) {
            return read(((Integer) o).intValue(), tag, isRequire);
        } else if (o instanceof Long) {
            return read(((Long) o).longValue(), tag, isRequire);
        } else if (o instanceof Float) {
            return read(((Float) o).floatValue(), tag, isRequire);
        } else if (o instanceof Double) {
            return read(((Double) o).doubleValue(), tag, isRequire);
        } else if (o instanceof String) {
            return read((String) o, tag, isRequire);
        } else if (o instanceof JceStruct) {
            return read((JceStruct) o, tag, isRequire);
        } else if (o instanceof Map) {
            return readMap((Map<Object, Object>) o, tag, isRequire);
        } else if (o instanceof List) {
            return readList((List<Object>) o, tag, isRequire);
        } else if (o instanceof byte[]) {
            return read((byte[]) o, tag, isRequire);
        }
        // A null template throws, since there is then no type to read.
        throw new JceDecodeException("read object error: unsupported type " + (o == null ? "null" : o.getClass().getName()));
    }

    private HashMap<Object, Object> readMap(Map<Object, Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != MAP) {
            throw mismatch(tag);
        }
        HashMap<Object, Object> out = new HashMap<>();
        int size = readSize();
        // With an empty template there is no type for the entries; they are skipped, and an empty
        // map is returned even when the data held entries. readList does the same.
        if (template.isEmpty()) {
            skipFields(2 * size);
            return out;
        }
        // The first entry's key and value serve as templates for every entry: keys under tag 0,
        // values under tag 1, as the writer puts them. A repeated key replaces the earlier value.
        Map.Entry<Object, Object> en = template.entrySet().iterator().next();
        for (int i = 0; i < size; i++) {
            Object k = read(en.getKey(), 0, true);
            Object v = read(en.getValue(), 1, true);
            out.put(k, v);
        }
        return out;
    }

    private ArrayList<Object> readList(List<Object> template, int tag, boolean isRequire) {
        if (!find(tag, isRequire)) {
            return null;
        }
        if (headType != LIST) {
            throw mismatch(tag);
        }
        int size = readSize();
        ArrayList<Object> out = new ArrayList<>(size);
        if (template.isEmpty()) {
            skipFields(size);
            return out;
        }
        Object element = template.get(0);
        for (int i = 0; i < size; i++) {
            // Every element is read under tag 0 with the first template element's type.
            out.add(read(element, 0, true));
        }
        return out;
    }
}

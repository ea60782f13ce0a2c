package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Little-endian binary packing used between the media SDK and its native side. Each push appends
 * to the buffer; after unmarshall the pops read the values back in the order they were pushed.
 * Strings are UTF-8, prefixed by a 16-bit (String16) or 32-bit (String32) byte count; a null
 * string or map is written empty. Maps and collections carry a 32-bit element count.
 */
public class Marshallable {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ByteBuffer mBuffer;

    public Marshallable() {
    }

    /** Makes this object write into the given buffer; nested parts override it and push after. */
    public void marshall(ByteBuffer buffer) {
        mBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The bytes pushed so far. */
    public byte[] marshall() {
        ByteBuffer buf = buffer(0);
        byte[] out = new byte[buf.position()];
        System.arraycopy(buf.array(), buf.arrayOffset(), out, 0, out.length);
        return out;
    }

    /** Sets the bytes that the pops read (null reads as empty), then reads this part's fields. */
    public void unmarshall(byte[] data) {
        mBuffer = ByteBuffer.wrap(data == null ? new byte[0] : data).order(ByteOrder.LITTLE_ENDIAN);
        popFields();
    }

    /** Parts that read themselves pop their fields here, in the order they were pushed. */
    protected void popFields() {
    }

    ByteBuffer buffer(int needed) {
        if (mBuffer == null) {
            mBuffer = ByteBuffer.allocate(Math.max(256, needed)).order(ByteOrder.LITTLE_ENDIAN);
        } else if (mBuffer.remaining() < needed) {
            int size = Math.max(mBuffer.capacity() * 2, mBuffer.position() + needed);
            ByteBuffer grown = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
            mBuffer.flip();
            grown.put(mBuffer);
            mBuffer = grown;
        }
        return mBuffer;
    }

    public void pushBool(boolean value) {
        buffer(1).put((byte) (value ? 1 : 0));
    }

    public void pushInt(int value) {
        buffer(4).putInt(value);
    }

    /** Written as 32 bits, like pushInt(int). */
    public void pushInt(long value) {
        buffer(4).putInt((int) value);
    }

    public void pushInt64(long value) {
        buffer(8).putLong(value);
    }

    public void pushFloat(float value) {
        buffer(4).putFloat(value);
    }

    public void pushBytes(byte[] value) {
        int len = value == null ? 0 : value.length;
        buffer(2 + len).putShort((short) len);
        if (len > 0) {
            mBuffer.put(value);
        }
    }

    public void pushBytes32(byte[] value) {
        int len = value == null ? 0 : value.length;
        buffer(4 + len).putInt(len);
        if (len > 0) {
            mBuffer.put(value);
        }
    }

    /** Only the first length bytes of value. */
    public void pushBytes32(byte[] value, int length) {
        buffer(4 + length).putInt(length);
        if (length > 0) {
            mBuffer.put(value, 0, length);
        }
    }

    public void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(UTF8));
    }

    public void pushString32(String value) {
        pushBytes32(value == null ? null : value.getBytes(UTF8));
    }

    public void pushIntArray(int[] values) {
        int len = values == null ? 0 : values.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt(values[i]);
        }
    }

    /** Each element keeps its 64-bit width. */
    public void pushIntArray(long[] values) {
        int len = values == null ? 0 : values.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt64(values[i]);
        }
    }

    /** Writes another part into this buffer at the current position. */
    public void pushMarshallable(Marshallable value) {
        if (value == null) {
            return;
        }
        value.marshall(buffer(0));
        mBuffer = value.mBuffer;
        value.mBuffer = null;
    }

    /** Count, then key and value of each entry; elemClass names the value type. */
    public <K, V> void pushMap(Map<K, V> map, Class<?> elemClass) {
        if (map == null) {
            pushInt(0);
            return;
        }
        pushInt(map.size());
        for (Map.Entry<K, V> entry : map.entrySet()) {
            pushValue(entry.getKey(), entry.getKey() == null ? String.class : entry.getKey().getClass());
            pushValue(entry.getValue(), elemClass);
        }
    }

    public <K, V> void pushHashMap(Map<K, V> map, Class<?> elemClass) {
        pushMap(map, elemClass);
    }

    /** Count, then each element as elemClass. */
    public <T> void pushCollection(Collection<T> values, Class<?> elemClass) {
        if (values == null) {
            pushInt(0);
            return;
        }
        pushInt(values.size());
        for (T value : values) {
            pushValue(value, elemClass);
        }
    }

    private void pushValue(Object value, Class<?> type) {
        if (Marshallable.class.isAssignableFrom(type)) {
            pushMarshallable((Marshallable) value);
        } else if (type == Byte.class) {
            buffer(1).put(value == null ? 0 : (Byte) value);
        } else if (type == Short.class) {
            buffer(2).putShort(value == null ? 0 : (Short) value);
        } else if (type == Integer.class) {
            pushInt(value == null ? 0 : (Integer) value);
        } else if (type == Long.class) {
            pushInt64(value == null ? 0L : (Long) value);
        } else if (type == Boolean.class) {
            pushBool(value != null && (Boolean) value);
        } else if (type == Float.class) {
            pushFloat(value == null ? 0f : (Float) value);
        } else if (type == byte[].class) {
            pushBytes((byte[]) value);
        } else if (type == String.class) {
            pushString16((String) value);
        } else {
            throw new IllegalArgumentException("cannot marshall " + type.getName());
        }
    }

    public boolean popBool() {
        return buffer(0).get() != 0;
    }

    public int popInt() {
        return buffer(0).getInt();
    }

    public long popInt64() {
        return buffer(0).getLong();
    }

    public String popString16() {
        int len = buffer(0).getShort() & 0xFFFF;
        byte[] bytes = new byte[len];
        mBuffer.get(bytes);
        return new String(bytes, UTF8);
    }
    public float popFloat() {
        return buffer(0).getFloat();
    }

    public short popShort() {
        return buffer(0).getShort();
    }

    public byte popByte() {
        return buffer(0).get();
    }

    /** A 16-bit byte count, then the bytes, as pushBytes writes them. */
    public byte[] popBytes() {
        int len = buffer(0).getShort() & 0xFFFF;
        byte[] bytes = new byte[len];
        mBuffer.get(bytes);
        return bytes;
    }

    /** A 32-bit byte count, then the bytes, as pushBytes32 writes them. */
    public byte[] popBytes32() {
        byte[] bytes = new byte[buffer(0).getInt()];
        mBuffer.get(bytes);
        return bytes;
    }

    /** A 32-bit count, then each value, as pushIntArray(int[]) writes them. */
    public int[] popIntArray() {
        int[] values = new int[popInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = popInt();
        }
        return values;
    }

    /** Reads a nested part at the current position into value and returns it. */
    public <T extends Marshallable> T popMarshallable(T value) {
        Marshallable part = value;
        part.mBuffer = buffer(0);
        part.popFields();
        mBuffer = part.mBuffer;
        part.mBuffer = null;
        return value;
    }

    /** Count, then key and value of each entry, as pushMap writes them. */
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> elemClass) {
        int count = popInt();
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            K key = popValue(keyClass);
            map.put(key, popValue(elemClass));
        }
        return map;
    }

    /** Count, then each element, as pushCollection writes them. */
    public <T> List<T> popList(Class<T> elemClass) {
        int count = popInt();
        List<T> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(popValue(elemClass));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T> T popValue(Class<T> type) {
        Object value;
        if (Marshallable.class.isAssignableFrom(type)) {
            try {
                value = popMarshallable((Marshallable) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot unmarshall " + type.getName(), e);
            }
        } else if (type == Byte.class) {
            value = popByte();
        } else if (type == Short.class) {
            value = popShort();
        } else if (type == Integer.class) {
            value = popInt();
        } else if (type == Long.class) {
            value = popInt64();
        } else if (type == Boolean.class) {
            value = popBool();
        } else if (type == Float.class) {
            value = popFloat();
        } else if (type == byte[].class) {
            value = popBytes();
        } else if (type == String.class) {
            value = popString16();
        } else {
            throw new IllegalArgumentException("cannot unmarshall " + type.getName());
        }
        return (T) value;
    }
}

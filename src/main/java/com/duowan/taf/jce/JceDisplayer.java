/*
 * Builds a struct's text form into one shared StringBuilder. Each displayer has a fixed
 * indentation level. Nested maps and lists create displayers one and two levels deeper over the
 * same builder. Nested structs call the struct's own display at level + 1, and that display is
 * expected to use a displayer of its own at that level. The generic display(T) chooses a typed
 * overload by runtime type, so elements of lists and maps reach the right format.
 */
package com.duowan.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Writes a struct's fields as text for display(): one "name: value" line each, indented by level
 * with tabs; nested structs, lists and maps open a block whose members sit one level deeper.
 */
public class JceDisplayer {

    /**
     * Shared with every nested displayer and struct display call; output is only appended, never
     * cleared.
     */
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    /**
     * Writes the indentation, then the name; a null name writes only the tabs, which element lines
     * and closing brackets use.
     */
    private void ps(String fieldName) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(Object value, String fieldName) {
        ps(fieldName);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        // Booleans print as T or F.
        return line(b ? 'T' : 'F', fieldName);
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(n, fieldName);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(s, fieldName);
    }

    public JceDisplayer display(byte[] v, String fieldName) {
        if (v == null) {
            return line(null, fieldName);
        }
        StringBuilder hex = new StringBuilder(v.length * 2);
        for (byte b : v) {
            // The & 0xF removes sign extension: (byte) 0xFF >> 4 is -1, and masking gives 15.
            // Character.forDigit gives lowercase, so {0x0A, (byte) 0xFF} prints as "2, 0aff".
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return line(v.length + ", " + hex, fieldName);
    }

    public JceDisplayer display(JceStruct o, String fieldName) {
        // A null field prints as "name: null", the same for maps and collections.
        if (o == null) {
            return line(null, fieldName);
        }
        ps(fieldName);
        sb.append("{\n");
        // The base JceStruct.display writes nothing, so a struct that does not override it shows
        // as empty braces.
        o.display(sb, level + 1);
        ps(null);
        sb.append("}\n");
        return this;
    }

    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        if (m == null) {
            return line(null, fieldName);
        }
        ps(fieldName);
        // Each entry sits in parentheses one level in, with its key and value as unnamed lines two
        // levels in. Example: m = {"a" -> 1} at level 0 gives "m: 1, {", "\t(", "\t\ta", "\t\t1",
        // "\t)", "}".
        sb.append(m.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        JceDisplayer entry = new JceDisplayer(sb, level + 2);
        for (Map.Entry<K, V> en : m.entrySet()) {
            inner.ps(null);
            sb.append("(\n");
            entry.display(en.getKey(), null);
            entry.display(en.getValue(), null);
            inner.ps(null);
            sb.append(")\n");
        }
        ps(null);
        sb.append("}\n");
        return this;
    }

    public <T> JceDisplayer display(Collection<T> l, String fieldName) {
        if (l == null) {
            return line(null, fieldName);
        }
        ps(fieldName);
        sb.append(l.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (T e : l) {
            // Elements go through the generic display, so nested structs, lists and maps recurse.
            inner.display(e, null);
        }
        ps(null);
        sb.append("]\n");
        return this;
    }

    /** Any field kind above, and boxed numbers. */
    public <T> JceDisplayer display(T o, String fieldName) {
        if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof Boolean) {
            return display(((Boolean) o).booleanValue(), fieldName);
        }
        // Everything not matched above, including strings and boxed numbers, prints through
        // StringBuilder.append(Object).
        return line(o, fieldName);
    }
}

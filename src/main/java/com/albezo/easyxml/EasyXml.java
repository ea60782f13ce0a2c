/*
 * parse walks the document once with a pull parser and keeps at most one list item open. A tag
 * naming a List field of the result starts a new item, tags inside it fill its String fields, and
 * the item's closing tag appends it to that list. create writes the same shape in reverse, one
 * element per list item. Both use field, valueOf and itemType to match names and element classes,
 * and only public fields are seen; lists nested inside items are not read.
 */
package com.albezo.easyxml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes plain classes as XML: each public String field is an element of its name (names
 * match without regard to case; where one occurs more than once, the last wins), and each public
 * List field holds one element of its name per item, whose String fields are its child elements.
 */
public class EasyXml {

    public static <T> T parse(Class<T> type, String xml) throws Exception {
        // The class needs a public no-argument constructor; otherwise newInstance fails and the
        // exception reaches the caller.
        T result = type.newInstance();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        Object item = null;
        Field itemList = null;
        int itemDepth = -1;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // List fields are looked up only outside an item, so a tag inside an item never
                // opens a second one.
                Field list = item == null ? field(type, parser.getName(), true) : null;
                if (list != null) {
                    itemList = list;
                    // The element class comes from the field's generic type, so the field has to
                    // be declared as a parameterized List such as List<State>.
                    item = itemType(list).newInstance();
                    itemDepth = parser.getDepth();
                    // The String lookup is skipped, since the list tag's own name is not a text
                    // field.
                    continue;
                }
                Object target = item != null ? item : result;
                Field text = field(target.getClass(), parser.getName(), false);
                if (text != null) {
                    // nextText reads the text and moves to the element's end tag; an element with
                    // child elements makes it throw. A repeated tag overwrites the earlier value.
                    text.set(target, parser.nextText());
                }
            } else if (event == XmlPullParser.END_TAG && item != null && parser.getDepth() == itemDepth) {
                // An element's end tag has the same depth as its start tag, which tells the item's
                // own end apart from deeper ones. The list field must already hold a list, as
                // xmldef.States does by initialising it.
                @SuppressWarnings("unchecked")
                List<Object> items = (List<Object>) itemList.get(result);
                items.add(item);
                // Clearing the item lets the next top-level tag open a new one.
                item = null;
            }
        }
        return result;
    }

    /** The document of the given class holding one list item per value of the map (keys are field names). */
    public static String create(Class<?> type, Map<String, Map<String, String>> items) {
        try {
            XmlSerializer out = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            out.setOutput(writer);
            out.startDocument("UTF-8", true);
            // The root element takes the class's simple name; parse skips it unless that name also
            // matches a field.
            out.startTag(null, type.getSimpleName());
            for (Field list : type.getFields()) {
                if (!List.class.isAssignableFrom(list.getType())) {
                    continue;
                }
                // Keys of the outer map are not written. Each value becomes one item, in the map's
                // iteration order, and every List field of the class repeats all the items.
                for (Map<String, String> values : items.values()) {
                    out.startTag(null, list.getName());
                    for (Field f : itemType(list).getFields()) {
                        String value = valueOf(values, f.getName());
                        // Fields with no value in the map are left out, so parse leaves them null;
                        // for example {fileName=a} for a State writes only <fileName>a</fileName>.
                        if (value != null && f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                            out.startTag(null, f.getName()).text(value).endTag(null, f.getName());
                        }
                    }
                    out.endTag(null, list.getName());
                }
            }
            out.endTag(null, type.getSimpleName());
            out.endDocument();
            return writer.toString();
        } catch (Exception e) {
            // Serializer errors surface unchecked, so callers of create need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String valueOf(Map<String, String> values, String name) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            // Keys match field names without regard to case, as tags do in parse.
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name, boolean list) {
        for (Field f : type.getFields()) {
            // The first public field in getFields order whose name matches wins. The list flag
            // picks List-typed fields; otherwise String-typed ones are picked.
            if (f.getName().equalsIgnoreCase(name) && !Modifier.isStatic(f.getModifiers())
                    && (list ? List.class.isAssignableFrom(f.getType()) : f.getType() == String.class)) {
                return f;
            }
        }
        return null;
    }

    private static Class<?> itemType(Field list) {
        return (Class<?>) ((ParameterizedType) list.getGenericType()).getActualTypeArguments()[0];
    }
}

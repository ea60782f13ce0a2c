package com.duowan.live.common.easyxml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fills objects from XML by the easyxml annotations: the class's @EasyRoot names its element, an
 * @EasyAttribute field takes that attribute's text (converted to the field's String, number or
 * boolean type), and an @EasyElement field takes the first child element of that name, filled the
 * same way. Attributes and elements that are missing leave their fields as they are.
 */
public class EasyXml {

    /** Throws when the text is no XML or its root element is not the one @EasyRoot names. */
    public static <T> T parse(Class<T> type, String xml) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        Element root = document.getDocumentElement();
        EasyRoot easyRoot = type.getAnnotation(EasyRoot.class);
        if (easyRoot != null && !easyRoot.name().equals(root.getTagName())) {
            throw new IllegalArgumentException("root <" + root.getTagName() + "> is not <" + easyRoot.name() + ">");
        }
        return fill(type, root);
    }

    private static <T> T fill(Class<T> type, Element element) throws Exception {
        T object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            EasyAttribute attribute = field.getAnnotation(EasyAttribute.class);
            EasyElement child = field.getAnnotation(EasyElement.class);
            if (attribute != null && element.hasAttribute(attribute.name())) {
                field.setAccessible(true);
                field.set(object, convert(field.getType(), element.getAttribute(attribute.name())));
            } else if (child != null) {
                Element childElement = firstChild(element, child.name());
                if (childElement != null) {
                    field.setAccessible(true);
                    field.set(object, fill(field.getType(), childElement));
                }
            }
        }
        return object;
    }

    private static Element firstChild(Element parent, String name) {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, String text) {
        String value = text.trim();
        if (type == String.class) {
            return text;
        } else if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(value);
        } else if (type == Float.class || type == float.class) {
            return Float.valueOf(value);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(value);
        } else if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(value);
        }
        throw new IllegalArgumentException("no conversion of an attribute to " + type.getName());
    }
}

/*
 * Holds six public, non-final label strings. Each defaults to its field's prefix and carries a
 * Chinese note, and callers may reassign any of them.
 */
package app.virtual.common;

public class LabelConstants
{
    public static String kaixinLabel = "kaixin"; //开心
    public static String ganxieLabel = "ganxie";//感谢
    public static String fennuLabel = "fennu"; //愤怒
    public static String beishangLabel = "beishang"; //悲伤
    public static String gangaLabel = "ganga"; //尴尬
    public static String jinzhangLabel = "jinzhang"; //紧张
}

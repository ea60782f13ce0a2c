/*
 * A mutable record for one emoticon: resource ids, text, name, type and image paths.
 * EmojiconGridAdapter reads icon and iconPath to choose how to load the image, and reads emojiText
 * to spot the delete entry.
 */
package com.duowan.live.emotion.impl.model;

/**
 * emoji class.
 *
 */
public class EaseEmojicon {
	public int size;

	public String identityCode;
	/**
	 * A value of 0 means no built-in resource. The grid adapter then falls back to iconPath.
	 */
	public int icon;
	/**
	 * No accessor is shown. Only toString reads this field.
	 */
	public int bigIcon;
	public String emojiText;
	public String name;
	public Type type;
	public String iconPath;
	/**
	 * Has a setter but no getter here. Only toString reads it.
	 */
	public String bigIconPath;

	/**
	 * Leaves icon at 0 and type, emojiText and the paths null until the setters or fields fill
	 * them.
	 */
	public EaseEmojicon() {	}

	public EaseEmojicon(int icon, String emojiText, Type type) {
		this.icon = icon;
		this.emojiText = emojiText;
		this.type = type;
	}

	public String getEmojiText() {
		return emojiText;
	}

	public void setEmojiText(String emojiText) {
		this.emojiText = emojiText;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getIcon() {
		return icon;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIdentityCode() {
		return identityCode;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setBigIconPath(String bigIconPath) {
		this.bigIconPath = bigIconPath;
	}

	public enum Type {
		NORMAL, //普通表情
		BIG_EXPRESSION, //大表情
	}

    @Override
    public String toString() {
        // size is left out of this string, while all other fields are included.
        return "EaseEmojicon{" +
                "identityCode='" + identityCode + '\'' +
                ", icon=" + icon +
                ", bigIcon=" + bigIcon +
                ", emojiText='" + emojiText + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", iconPath='" + iconPath + '\'' +
                ", bigIconPath='" + bigIconPath + '\'' +
                '}';
    }
}

/*
 * Mutable description of one cover entry: image, link, label, update time, width and x/y position.
 * label and updateTime have setters only and are read through their public fields. isValid checks
 * only the two URLs, not the size or position.
 */
package cover;

import com.dallevex.mtp.utils.StringUtils2;

public class CoverItem {
    public String label;
    public String imageUrl;
    public String linkUrl;
    public long updateTime;
    public int width;
    public int positionX;
    public int positionY;

    public int getWidth() {
        return width;
    }

    public int getPositionX() {
        return positionX;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    /**
     * True only when both linkUrl and imageUrl are non-empty, so an item with an image but no link
     * fails.
     */
    public boolean isValid(){
        return  StringUtils2.isNotEmpty(linkUrl) && StringUtils2.isNotEmpty(imageUrl);
    }

}

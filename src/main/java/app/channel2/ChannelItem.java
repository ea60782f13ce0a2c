/*
 * A list entry that pairs layout data (a slot) with a channel type. Sorting follows the slot's
 * sort order, while equality and hashing follow only the channel type's game id, so two items can
 * sort as equal and still be unequal. The nested slot holds plain int and boolean fields; a second
 * set of getters reads the same fields under preview-tile names.
 */
package app.channel2;

import com.duowan.live.channelsetting.entities.ChannelType;

public class ChannelItem implements Comparable<ChannelItem> {
    public ChannelSlot info;
    public ChannelType channelType;

    @Override
    public int compareTo(ChannelItem o) {
        if (o.info == null || info == null)
            return 0;
        return Integer.compare(ChannelSlot.getSortOrder(info), ChannelSlot.getSortOrder(o.info));
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public ChannelSlot getInfo() {
        return info;
    }

    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }

    public void setInfo(ChannelSlot info) {
        this.info = info;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof ChannelItem))
            return false;
        ChannelItem toCompare = (ChannelItem) o;
        return toCompare.channelType != null && channelType != null &&
                toCompare.channelType.getiGameId() == channelType.getiGameId();
    }

    @Override
    public int hashCode() {
        if (channelType != null)
            return channelType.getiGameId();
        return super.hashCode();
    }

    public static class ChannelSlot {
        public int channelId;

        public int spanX;
        public int spanY;

        public int height;
        public int width;
        public int sortOrder;

        /**
         * Stays -1 until setPosition or setDirection is called.
         */
        public int position = -1;
        public boolean selected = false;

        /**
         * The parameter order is not the field order: height comes second and width fifth, which
         * the tile getters below rely on.
         */
        public ChannelSlot(int id, int height, int spanX, int spanY, int width, boolean selected, int sortOrder) {
            this.channelId = id;
            this.spanX = spanX;
            this.spanY = spanY;
            this.width = width;
            this.selected = selected;
            this.height = height;
            this.sortOrder = sortOrder;
        }

        public int getChannelId() {
            return channelId;
        }

        /**
         * Dereferences the slot without a check, so callers must pass non-null; compareTo checks
         * both slots before calling it.
         */
        public static int getSortOrder(ChannelSlot i) {
            return i.sortOrder;
        }

        public int getHeight() {
            return height;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isSelected() {
            return selected;
        }

        public int getWidth() {
            return width;
        }

        public int getSpanY() {
            return spanY;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getPosition() {
            return position;
        }

        public int getSpanX() {
            return spanX;
        }

        // The channel-type preview tiles build a slot as (background, icon, title colour, desc
        // colour, item type, checked, sort order) and keep the screen direction in position; these
        // read the same fields under the tile's names.

        public int getBackgroundRes() {
            return channelId;
        }

        public int getIconRes() {
            return height;
        }

        public int getTitleColor() {
            return spanX;
        }

        public int getDescColor() {
            return spanY;
        }

        public int getItemType() {
            return width;
        }

        public boolean isChecked() {
            return selected;
        }

        /** 0 landscape, 1 portrait, 2 both; -1 until set. */
        public int getDirection() {
            return position;
        }

        /**
         * Returns the same field as getDirection, so the two can never disagree.
         */
        public int getOrientation() {
            return position;
        }

        public void setDirection(int direction) {
            this.position = direction;
        }
    }
}

/*
 * Works out where an image is drawn inside a view. calcFitSize returns a Size2 whose width and
 * height are the drawn size and whose x and y are the offset of its top-left corner inside the
 * view. An offset is negative when the drawn image is larger than the view on that side. Each
 * result is logged before it is returned.
 */
package render;

import app.render7.Logger;

public class Size2 {
    public int width;
    public int height;
    public int x;
    public int y;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

    // type 0: fit inside, 1: stretch, 2/3: fill, 4: 4:3 box, 5: 16:9 box
    public static Size2 calcFitSize(int imgWidth, int imgHeight, int viewWidth, int viewHeight, int type) {
        // Starts from the image size with a zero offset, so a type outside 0 to 5 returns the
        // image size unchanged at 0,0.
        Size2 dst = new Size2(imgWidth, imgHeight);
        switch (type) {
            case 0:
                // Cross-multiplying compares the two aspect ratios without division; the test is
                // true when the image is relatively taller than the view. Example: a 1920x1080
                // image in a 1000x1000 view gives 1000000*1920 < 1000000*1080, which is false, so
                // width becomes 1000, height (int)(1000/1920*1080+0.5)=563, and
                // y=(1000-563)/2=218.
                if (viewHeight * imgWidth < viewWidth * imgHeight) {
                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    dst.width = (int) (1.0 * viewHeight / imgHeight * imgWidth + 0.5);
                    dst.height = viewHeight;
                    dst.x = (viewWidth - dst.width) / 2;
                    dst.y = 0;
                } else {
                    dst.width = viewWidth;
                    dst.height = (int) (1.0 * viewWidth / imgWidth * imgHeight + 0.5);
                    dst.x = 0;
                    dst.y = (viewHeight - dst.height) / 2;
                }
                break;
            case 1:
                dst.height = viewHeight;
                dst.width = viewWidth;
                dst.x = 0;
                dst.y = 0;
                break;
            case 2:
            case 3:
                // This is the same test as case 0 with the branches swapped, so the image covers
                // the whole view and the longer side overflows. Example: 1920x1080 in 1000x1000
                // gives width (int)(1000/1080*1920+0.5)=1778 and x=(1000-1778)/2=-389.
                if (viewHeight * imgWidth < viewWidth * imgHeight) {
                    dst.width = viewWidth;
                    dst.height = (int) (1.0 * viewWidth / imgWidth * imgHeight + 0.5);
                    dst.x = 0;
                    dst.y = (viewHeight - dst.height) / 2;
                } else {
                    dst.width = (int) (1.0 * viewHeight / imgHeight * imgWidth + 0.5);
                    dst.height = viewHeight;
                    dst.x = (viewWidth - dst.width) / 2;
                    dst.y = 0;
                }
                break;
            case 4:
                // The box ignores the image size. The test asks whether a full-height 4:3 box
                // would be wider than the view. Example: a 1000x1000 view gives 1000*4/3=1333 >
                // 1000, so height=750 and y=125.
                if (viewHeight * 4 / 3 > viewWidth) {
                    dst.height = viewWidth * 3 / 4;
                    dst.width = viewWidth;
                    dst.x = 0;
                    dst.y = (viewHeight - dst.height) / 2;
                } else {
                    dst.height = viewHeight;
                    dst.width = viewHeight * 4 / 3;
                    dst.x = (viewWidth - dst.width) / 2;
                    dst.y = 0;
                }
                break;
            case 5:
                // Example: a 1920x1000 view gives 1000*16/9=1777, which is not above 1920, so
                // height=1000, width=1777 and x=(1920-1777)/2=71.
                if (viewHeight * 16 / 9 > viewWidth) {
                    dst.height = viewWidth * 9 / 16;
                    dst.width = viewWidth;
                    dst.x = 0;
                    dst.y = (viewHeight - dst.height) / 2;
                } else {
                    dst.height = viewHeight;
                    dst.width = viewHeight * 16 / 9;
                    dst.x = (viewWidth - dst.width) / 2;
                    dst.y = 0;
                }
                break;
        }
        Logger.log("Render/Size", "CalcFitSize:" + dst + " imgW:" + imgWidth + " imgH:" + imgHeight + " viewW:" + viewWidth + " viewH:" + viewHeight + " scale:" + type);
        return dst;
    }
}

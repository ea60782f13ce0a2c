/*
 * Static helpers over DrawData. computeFitRect turns a fit-type code into a placement rectangle.
 * The other methods find elements by type or id and push new data into them: bitmaps, beauty
 * parameters, frames or per-id draw parameters. After a push they record the element's drawType in
 * monitoring statistics when a statistics object exists. createDrawData builds the default layout
 * of one TextureDraw.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.beauty3.AIBeautyHardDraw;
import app.beauty3.AIBeautySoftDraw;
import app.beauty3.BeautyFrame;
import app.beauty3.BeautyParams;
import app.norviren.DrawParams;
import app.norviren.LinkHardDraw;
import app.norviren.LinkSoftDraw;
import app.norviren.SoftFrameData;
import app.monitor.MonitorTrackerHub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DrawUtils {

    /**
     * Returns x, y, width and height packed in a Rect. Types 2, 3 and 4 match the container width
     * and scale height by the content aspect; they differ only in y (container height minus h,
     * centred, or 0). Type 3 with a 1080x1920 container and 1920x1080 content gives h 607 and y
     * 656. Any type not listed fills the whole container.
     */
    public static Rect computeFitRect(int containerWidth, int containerHeight,
                                      int contentWidth, int contentHeight,
                                      int fitType, Rect textureContentRect) {
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;

        switch (fitType) {
            case 0:
                if (textureContentRect != null) {
                    x = textureContentRect.left;
                    // The content rect's bottom is flipped against the container height, as
                    // glViewport expects a bottom-left origin.
                    y = containerHeight - textureContentRect.bottom;
                    w = textureContentRect.width();
                    h = textureContentRect.height();
                } else {
                    w = containerWidth;
                    h = containerHeight;
                }
                break;
            case 2:
                w = containerWidth;
                h = (int) ((float) containerWidth * contentHeight / contentWidth);
                y = containerHeight - h;
                break;
            case 3:
                w = containerWidth;
                h = (int) ((float) containerWidth * contentHeight / contentWidth);
                y = (int) ((containerHeight - h) * 0.5f);
                break;
            case 4:
                w = containerWidth;
                h = (int) ((float) containerWidth * contentHeight / contentWidth);
                break;
            case 5:
            case 7:
                // Type 7 first scales the content to fit inside the container by the smaller
                // ratio. Type 5 centres it at native size. For a 1000x500 container and 400x400
                // content, r = min(2.5, 1.25) = 1.25, giving 500x500 at x 250, y 0.
                if (fitType == 7) {
                    float r = Math.min((float) containerWidth / contentWidth, (float) containerHeight / contentHeight);
                    // The compound assignment truncates the scaled size back to int.
                    contentWidth *= r;
                    contentHeight *= r;
                }
                x = (int) ((containerWidth - contentWidth) * 0.5f);
                y = (int) ((containerHeight - contentHeight) * 0.5f);
                w = contentWidth;
                h = contentHeight;
                break;
            case 6:
                // Type 6 covers the container and may spill outside it. Wider content matches the
                // height and gets a negative x. For a 1000x500 container and 1600x400 content,
                // 800000 > 400000, so w = 2000, h = 500 and x = -500.
                if (contentWidth * containerHeight > containerWidth * contentHeight) {
                    w = (int) (contentWidth * ((float) containerHeight / contentHeight));
                    h = containerHeight;
                    x = (int) ((containerWidth - w) * 0.5f);
                } else {
                    w = containerWidth;
                    h = (int) (contentHeight * ((float) containerWidth / contentWidth));
                    y = (int) ((containerHeight - h) * 0.5f);
                }
                break;
            default:
                w = containerWidth;
                h = containerHeight;
                break;
        }
        return new Rect(x, y, x + w, y + h);
    }

    /**
     * Only the first element whose id matches and that is a LinkSoftDraw or LinkHardDraw gets the
     * bitmap. A matching element of another type is passed over and the search goes on.
     */
    public static void updateBitmap(DrawData drawData, long id, Bitmap bitmap) {
        if (drawData == null || drawData.drawList == null
                || drawData.drawList.size() == 0) {
            return;
        }

        for (DrawElement drawElement : drawData.drawList) {
            if (drawElement.getId() == id) {
                if (drawElement instanceof LinkSoftDraw) {
                    LinkSoftDraw softDraw = (LinkSoftDraw) drawElement;
                    softDraw.setBitmap(bitmap);
                    return;
                } else if (drawElement instanceof LinkHardDraw) {
                    LinkHardDraw hardDraw = (LinkHardDraw) drawElement;
                    hardDraw.setBitmap(bitmap);
                    return;
                }
            }
        }
    }

    /**
     * The TextureDraw gets no viewport or texRect. This single-element layout is what
     * isOnlySelfTexture and setOnlyTexture expect.
     */
    public static DrawData createDrawData(int canvasWidth, int canvasHeight) {
        TextureDraw textureDraw = new TextureDraw(canvasWidth, canvasHeight);
        List<DrawElement> elements = new ArrayList<>();
        elements.add(textureDraw);
        return new DrawData(canvasWidth, canvasHeight, elements);
    }

    /**
     * Returns the first match in list order, or null. The list itself must not be null.
     */
    public static SelfTextureDraw findSelfTextureDraw(List<DrawElement> list) {
        for (DrawElement element : list) {
            if (element instanceof SelfTextureDraw) {
                return (SelfTextureDraw) element;
            }
        }

        return null;
    }

    /**
     * Only the first AIBeautyHardDraw in the list receives the parameters.
     */
    public static void applyFilter(DrawData drawData, BeautyParams beautyParams) {
        if (drawData == null || drawData.drawList == null || drawData.drawList.size() == 0) {
            return;
        }

        AIBeautyHardDraw hardDraw = findLutDraw(drawData.drawList);
        if (hardDraw == null) return;

        hardDraw.updateData(beautyParams);

        if (MonitorTrackerHub.getInstance().getStatistics() != null) {
            MonitorTrackerHub.getInstance().getStatistics().recordDrawType(hardDraw.drawType);
        }
    }

    public static void applyStickerConfig(DrawData drawData, BeautyFrame frame) {
        if (drawData == null || drawData.drawList == null || drawData.drawList.size() == 0) {
            return;
        }

        // Only the first AIBeautySoftDraw in the list is updated.
        AIBeautySoftDraw softDraw = findStickerDraw(drawData.drawList);
        if (softDraw == null) return;

        // The frame must be set before uploadTextures uses it.
        softDraw.setFrame(frame);
        softDraw.uploadTextures();
        if (MonitorTrackerHub.getInstance().getStatistics() != null) {
            MonitorTrackerHub.getInstance().getStatistics().recordDrawType(softDraw.drawType);
        }
    }

    public static AIBeautyHardDraw findLutDraw(List<DrawElement> drawElements) {
        for (DrawElement drawElement : drawElements) {
            if (drawElement instanceof AIBeautyHardDraw) {
                return (AIBeautyHardDraw) drawElement;
            }
        }

        return null;
    }

    public static AIBeautySoftDraw findStickerDraw(List<DrawElement> drawElements) {
        for (DrawElement element : drawElements) {
            if (element instanceof AIBeautySoftDraw) {
                return (AIBeautySoftDraw) element;
            }
        }

        return null;
    }
    /**
     * Each LinkHardDraw looks up its own id in the map. Elements with no entry keep their previous
     * data, and statistics are recorded once per element that was updated.
     */
    public static void bindTextures(DrawData drawData, Map<Long, DrawParams> drawParamsMap) {
        if (drawData == null || drawData.drawList == null || drawData.drawList.size() == 0) {
            return;
        }

        for (DrawElement drawElement : drawData.drawList) {
            if (drawElement instanceof LinkHardDraw) {
                LinkHardDraw hardDraw = (LinkHardDraw) drawElement;
                DrawParams drawParams = drawParamsMap.get(drawElement.getId());
                if (drawParams == null) {
                    continue;
                }

                hardDraw.setData(drawParams);
                if (MonitorTrackerHub.getInstance().getStatistics() != null) {
                    MonitorTrackerHub.getInstance().getStatistics().recordDrawType(drawElement.drawType);
                }
            }
        }
    }

    /**
     * Same per-id lookup for LinkSoftDraw elements. As in applyStickerConfig, the frame data is
     * set before uploadTextures is called.
     */
    public static void bindPkLayouts(DrawData drawData, Map<Long, SoftFrameData> frameDataMap) {
        if (drawData == null || drawData.drawList == null || drawData.drawList.size() == 0) {
            return;
        }

        for (DrawElement drawElement : drawData.drawList) {
            if (drawElement instanceof LinkSoftDraw) {
                LinkSoftDraw softDraw = (LinkSoftDraw) drawElement;
                SoftFrameData frameData = frameDataMap.get(drawElement.getId());
                if (frameData == null) {
                    continue;
                }

                softDraw.setFrameData(frameData);
                softDraw.uploadTextures();
                if (MonitorTrackerHub.getInstance().getStatistics() != null) {
                    MonitorTrackerHub.getInstance().getStatistics().recordDrawType(drawElement.drawType);
                }
            }
        }
    }

}

package model.effect.params;

/**
 * Start parameters of a render stream: offsetX and offsetY are the stream's width and height in
 * pixels, textSize its frame rate (frames per second; the render loop waits 1000 / textSize ms
 * between frames).
 */
public class EffectParams {
    public int offsetX;
    public int offsetY;
    public int textSize = 30;
}

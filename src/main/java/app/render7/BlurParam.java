package app.render7;

/**
 * One Gaussian blur setting: the blurriness level it applies to, the kernel radius and sigma, and
 * the scale of the blurred image.
 */
public class BlurParam {
    public int blurriness;
    public int radius;
    public int sigma;
    public float scale;

    public BlurParam(int blurriness, int radius, int sigma, float scale) {
        this.blurriness = blurriness;
        this.radius = radius;
        this.sigma = sigma;
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "BlurParam{blurriness=" + blurriness + ", radius=" + radius + ", sigma=" + sigma + ", scale=" + scale + "}";
    }
}

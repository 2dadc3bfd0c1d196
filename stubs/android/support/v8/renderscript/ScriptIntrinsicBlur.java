/*
 * Stand-in for the RenderScript support library's ScriptIntrinsicBlur: a Gaussian blur of all
 * four channels, computed on the CPU with the intrinsic's sigma for the radius.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private float radius = 5;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    /**
     * The element is ignored here, so this stub blurs four channels whatever it is given.
     */
    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /**
     * Any radius is accepted in this stub, unlike RenderScript, which throws
     * RSIllegalArgumentException for a radius not above 0 or above 25.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Blurs the input into output, first along rows, then along columns; edges repeat the border
     * pixel.
     */
    public void forEach(Allocation output) {
        int w = input.width, h = input.height, r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        float[] pixels = new float[input.data.length];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = input.data[i] & 0xff;
        }
        pixels = pass(pass(pixels, kernel, w, h, 1, 0), kernel, w, h, 0, 1);
        for (int i = 0; i < pixels.length; i++) {
            output.data[i] = (byte) Math.round(pixels[i]);
        }
    }

    private static float[] pass(float[] src, float[] kernel, int w, int h, int dx, int dy) {
        int r = kernel.length / 2;
        float[] dst = new float[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float s = 0;
                    for (int i = -r; i <= r; i++) {
                        int xx = Math.min(w - 1, Math.max(0, x + i * dx));
                        int yy = Math.min(h - 1, Math.max(0, y + i * dy));
                        s += kernel[i + r] * src[(yy * w + xx) * 4 + c];
                    }
                    dst[(y * w + x) * 4 + c] = s;
                }
            }
        }
        return dst;
    }

    public void destroy() {
    }
}

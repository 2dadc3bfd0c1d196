/*
 * Stand-in for the RenderScript support library's Element: every allocation here holds four
 * 8-bit channels a pixel.
 */
package android.support.v8.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}

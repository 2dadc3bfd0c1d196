/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript), which is not
 * served and needs a device. Only the members the app calls; the blur itself runs on the CPU.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}

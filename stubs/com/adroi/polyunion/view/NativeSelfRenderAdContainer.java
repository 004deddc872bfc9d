// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): the frame a self-rendered native ad
// is laid out in (inflated from XML as a layout root).
package com.adroi.polyunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeSelfRenderAdContainer extends FrameLayout {
    public NativeSelfRenderAdContainer(Context c) {
        super(c);
    }

    public NativeSelfRenderAdContainer(Context c, AttributeSet a) {
        super(c, a);
    }

    public NativeSelfRenderAdContainer(Context c, AttributeSet a, int defStyle) {
        super(c, a, defStyle);
    }
}

/*
 * Adds no views, fields or behavior to FrameLayout.
 */
package com.ixvirex.secureguardfusion.view;

import android.widget.FrameLayout;

// 空的FrameLayout，用作占位
public final class SecureGuardCardView extends FrameLayout {

    protected SecureGuardCardView() {
        super(null);
    }
}

/*
 * Lays the window content out behind the status and navigation bars, then calls the subclass hooks
 * in a fixed order: setupViews with the saved state, then onPostSetup.
 */
package com.ixvirex.secureguardfusion.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setupViews(savedInstanceState);
        onPostSetup();
    }

    /**
     * Does nothing by default; subclasses may override it to act once their views exist.
     */
    public void onPostSetup() {

    }

    public abstract void setupViews(Bundle savedInstanceState);
}

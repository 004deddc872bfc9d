/*
 * Shows one dot per ViewPager2 page and moves the selected image as pages change. bindViewPager
 * rebuilds the dots only when the count changes. It also registers a page callback that swaps the
 * selected and default images using currentPosition, which both the build and the callback read.
 */
package com.eltavo.ringtone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvirex.ringtone.R;

public class LineDotIndicatorView extends LinearLayout {
    public int dotWidth = 30;
    public int currentPosition = 0;
    public int dataCount;

    public LineDotIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineDotIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindViewPager(int dataCount, ViewPager2 viewPager) {
        // The same count skips the rebuild, but a new callback is still registered on every call.
        if (dataCount != this.dataCount) {
            removeAllViews();
            // A count of 0 or 1 leaves no dots, yet the count is stored, so a later call with the
            // same count stays empty.
            if (dataCount > 1) {
                for (int i = 0; i < dataCount; i++) {
                    ImageView imageView = new ImageView(getContext());
                    int padding = getResources().getDimensionPixelSize(R.dimen.ring_tab_indicator_height);
                    imageView.setPadding(padding, 0, padding, padding);
                    // currentPosition survives rebuilds, so the dot at the previous selection is
                    // marked; if that position is beyond the new count, no dot is selected.
                    if (i == currentPosition) {
                        imageView.setImageResource(R.drawable.indicator_dot_select);
                    } else {
                        imageView.setImageResource(R.drawable.indicator_dot_default);
                    }
                    addView(imageView);
                }
            }
            this.dataCount = dataCount;
            invalidate();
        }
        viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // getChildAt returns null for an index with no dot, so the null checks
                        // cover having no dots and indices past the last one. With several
                        // callbacks registered, the first one updates currentPosition and the rest
                        // then find no change.
                        if (currentPosition != position) {
                            ImageView nextImage = (ImageView) getChildAt(position);
                            if (nextImage != null) {
                                nextImage.setImageResource(R.drawable.indicator_dot_select);
                            }
                            ImageView currentImage = (ImageView) getChildAt(currentPosition);
                            if (currentImage != null) {
                                currentImage.setImageResource(R.drawable.indicator_dot_default);
                            }
                            currentPosition = position;
                        }
                    }
                }
        );
    }
}

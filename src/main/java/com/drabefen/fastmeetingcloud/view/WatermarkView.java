/*
 * Adds itself to the activity's content on the first showWatermark, and after that only swaps its
 * text and visibility. onDraw tiles the text in rows over a canvas rotated 30 degrees
 * counterclockwise about its centre.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * The local user's name written across the meeting screen, over the activity's content.
 */
public class WatermarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public WatermarkView(Activity activity) {
        super(activity);
        paint.setColor(0x40808080);
        // A size of 14 scaled by scaledDensity, so the text follows the user's font size setting.
        paint.setTextSize(14 * activity.getResources().getDisplayMetrics().scaledDensity);
        setClickable(false);
    }

    public String getText() {
        return text;
    }

    public void showWatermark(String watermark) {
        text = watermark;
        // Added only once; later calls reuse the view already in the content.
        if (getParent() == null) {
            ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        invalidate();
    }

    public void clearWatermark() {
        text = null;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        // Example: with 42 px text, rows are 252 px apart, and each copy is followed by its own
        // width plus 252 px.
        float step = paint.getTextSize() * 6;
        canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
        // Both loops run from minus one size to twice the size, so the rotated rows still cover
        // the corners.
        for (float y = -getHeight(); y < getHeight() * 2; y += step) {
            for (float x = -getWidth(); x < getWidth() * 2; x += paint.measureText(text) + step) {
                canvas.drawText(text, x, y, paint);
            }
        }
    }
}

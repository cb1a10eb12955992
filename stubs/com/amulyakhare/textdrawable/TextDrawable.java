// Stand-in for TextDrawable (not served by any registry here): a drawable that draws its letters, centred, on a
// round shape of one colour; its builder takes a size and font size (each defaults to the drawable's bounds).
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;
    private final int fontSize;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        this.text = text;
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = builder.fontSize;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int w = width < 0 ? r.width() : width;
        int h = height < 0 ? r.height() : height;
        textPaint.setTextSize(fontSize < 0 ? Math.min(w, h) / 2f : fontSize);
        float y = r.top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.left + w / 2f, y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}

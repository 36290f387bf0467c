/*
 * Splits its height into 26 equal bands, draws one letter centred in each, and maps a touch's y
 * position to the band under it. The last reported band is kept in touched, so the listener hears
 * a letter only when the finger enters a new band. Lifting or cancelling clears it, so touching
 * the same letter again reports it once more.
 */
package com.nornenia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter column beside the city list: draws A to Z top to bottom and reports the letter under
 * the finger while it touches the column.
 */
public class LetterView extends View {
    String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private int touched = -1;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Band height: on a 520px view each of the 26 letters gets 20px.
        float h = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits a third of the text size below the band's middle, which lowers the
            // glyphs toward the band's centre.
            canvas.drawText(letters[i], getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y=130 on a 520px view gives 130/520*26 = 6.5, truncated to 6, which is "G"; y
        // at or past the bottom gives 26 or more, which the range check ignores.
        int i = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else if (i != touched && i >= 0 && i < letters.length) {
            touched = i;
            if (listener != null) {
                listener.onTouchingLetterChanged(letters[i]);
            }
        }
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}

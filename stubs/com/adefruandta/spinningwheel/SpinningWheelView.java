// Stand-in for the SpinningWheelView widget (com.adefruandta:spinningwheel, not served here): a
// wheel of items under a pointer at the top, which turns and reports the item it stops on.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class SpinningWheelView extends View {
    private static final int[] SLICE_COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheel = new RectF();
    private final Path arrow = new Path();
    private String[] items = new String[0];
    private float angle; // how far the wheel has turned, in degrees clockwise
    private OnRotationListener<String> listener;
    private CountDownTimer rotation;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(int arrayRes) {
        items = getResources().getStringArray(arrayRes);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    /** Turns for duration ms, one step every interval ms, from maxAngle a step slowing to none. */
    public void rotate(final float maxAngle, final long duration, long interval) {
        if (rotation != null || items.length == 0) {
            return;
        }
        if (listener != null) {
            listener.onRotation();
        }
        rotation = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                angle = (angle + maxAngle * millisUntilFinished / duration) % 360;
                invalidate();
            }

            @Override
            public void onFinish() {
                rotation = null;
                if (listener != null) {
                    listener.onStopRotation(itemUnderPointer());
                }
            }
        }.start();
    }

    /** The item whose slice lies under the pointer, at the top: 270 degrees on the canvas. */
    private String itemUnderPointer() {
        float sweep = 360f / items.length;
        float atPointer = ((270 - angle) % 360 + 360) % 360;
        return items[(int) (atPointer / sweep) % items.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float pointer = radius / 8;
        float centreX = getWidth() / 2f, centreY = getHeight() / 2f;
        wheel.set(centreX - radius + pointer, centreY - radius + pointer, centreX + radius - pointer, centreY + radius - pointer);
        float sweep = 360f / Math.max(items.length, 1);
        paint.setTextSize(radius / 6);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(SLICE_COLORS[i % SLICE_COLORS.length]);
            canvas.drawArc(wheel, angle + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(angle + (i + 0.5) * sweep);
            paint.setColor(Color.BLACK);
            canvas.drawText(items[i], centreX + (float) (radius * 0.6 * Math.cos(middle)),
                    centreY + (float) (radius * 0.6 * Math.sin(middle)), paint);
        }
        arrow.reset();
        arrow.moveTo(centreX - pointer, centreY - radius);
        arrow.lineTo(centreX + pointer, centreY - radius);
        arrow.lineTo(centreX, centreY - radius + 2 * pointer);
        arrow.close();
        canvas.drawPath(arrow, paint);
    }

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }
}

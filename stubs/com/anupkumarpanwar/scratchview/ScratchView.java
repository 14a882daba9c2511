// Stand-in for the ScratchView widget (com.anupkumarpanwar:scratchview, not served here): a grey
// cover over what lies beneath, which touch scratches away in a grid of small cells.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {
    private static final int CELLS = 20; // the cover is CELLS x CELLS cells
    private static final int BRUSH = 2; // cells a touch scratches on each side of the finger
    private static final float REVEAL_SHARE = 0.5f; // scratched past this, the cover clears
    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint paint = new Paint();
    private int scratchedCells;
    private boolean revealed;
    private IRevealListener listener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    /** Whether enough was scratched that the cover cleared, until mask() covers it again. */
    public boolean isRevealed() {
        return revealed;
    }

    /** Covers the whole view again. */
    public void mask() {
        for (boolean[] row : scratched) {
            Arrays.fill(row, false);
        }
        scratchedCells = 0;
        revealed = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return true;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratch(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratch(event.getX(), event.getY());
        invalidate();
        float share = scratchedCells / (float) (CELLS * CELLS);
        if (listener != null) {
            listener.onRevealPercentChangedListener(this, share);
        }
        if (share > REVEAL_SHARE) {
            revealed = true;
            if (listener != null) {
                listener.onRevealed(this);
            }
        }
        return true;
    }

    private void scratch(float x, float y) {
        int column = (int) (x * CELLS / getWidth()), row = (int) (y * CELLS / getHeight());
        for (int r = Math.max(row - BRUSH, 0); r <= Math.min(row + BRUSH, CELLS - 1); r++) {
            for (int c = Math.max(column - BRUSH, 0); c <= Math.min(column + BRUSH, CELLS - 1); c++) {
                if (!scratched[r][c]) {
                    scratched[r][c] = true;
                    scratchedCells++;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (revealed) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS, cellHeight = getHeight() / (float) CELLS;
        paint.setColor(Color.GRAY);
        for (int r = 0; r < CELLS; r++) {
            for (int c = 0; c < CELLS; c++) {
                if (!scratched[r][c]) {
                    canvas.drawRect(c * cellWidth, r * cellHeight, (c + 1) * cellWidth, (r + 1) * cellHeight, paint);
                }
            }
        }
        if (scratchedCells == 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(getHeight() / 6f);
            canvas.drawText("Scratch here", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }
}

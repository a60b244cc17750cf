package teldadex.spinzo.gold;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * A scratch card: a solid cover over the views beneath it, which the finger's strokes clear. The
 * share scratched away is counted on a coarse grid: a cell is scratched once a stroke has passed
 * over its centre.
 */
public class Activity_ScratchView extends View {

    public interface OnScratchListener {
        /** Told once each stroke ends, with the share of the cover scratched away, 0 to 1. */
        void onScratch(Activity_ScratchView view, float scratchedPercentage);
    }

    private static final int GRID = 10;
    private static final int COVER = Color.rgb(176, 190, 197);
    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private OnScratchListener onScratchListener;

    public Activity_ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    /** Lays a whole cover on again and forgets the strokes. */
    public void clearCanvas() {
        path.reset();
        Arrays.fill(scratched, false);
        invalidate();
    }

    /** The brush's radius: a stroke is two cells wide. */
    private float brushRadius() {
        // For a 1000 by 600 view the radius is 100, so the stroke is 200 pixels wide, two cells of
        // the wider side.
        return Math.max(getWidth(), getHeight()) / (float) GRID;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in its own layer so the CLEAR strokes make only the cover transparent, letting the
        // views beneath show through instead of being erased with it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(COVER);
        // Set on each draw because the radius follows the view's current size.
        eraser.setStrokeWidth(2 * brushRadius());
        canvas.drawPath(path, eraser);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                scratchAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                // Every half brush along the way, so no cell the stroke passes over is missed.
                int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (brushRadius() / 2));
                for (int i = 1; i <= steps; i++) {
                    scratchAt(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The share counts every stroke since the last clearCanvas, not this stroke alone.
                if (onScratchListener != null) {
                    onScratchListener.onScratch(this, scratchedShare());
                }
                break;
        }
        // Kept for every event, so the next move is sampled from where the last one ended.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Marks each cell whose centre lies under the brush at (x, y). */
    private void scratchAt(float x, float y) {
        float cellWidth = getWidth() / (float) GRID, cellHeight = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                // Cells are rectangles when the view is not square, but the brush is a circle
                // sized from the wider side.
                if (Math.hypot((col + 0.5f) * cellWidth - x, (row + 0.5f) * cellHeight - y) <= brushRadius()) {
                    scratched[row * GRID + col] = true;
                }
            }
        }
    }

    private float scratchedShare() {
        int count = 0;
        for (boolean cell : scratched) {
            if (cell) {
                count++;
            }
        }
        // With 100 cells, 30 scratched cells give 0.3.
        return count / (float) scratched.length;
    }
}

// Stand-in for SpinKit's FoldingCube (not served by any registry here): an animated Drawable of
// four plain squares that light up in turn, which ProgressBar starts and stops.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class FoldingCube extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 4);

    public FoldingCube() {
        paint.setColor(Color.WHITE);
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float half = Math.min(bounds.width(), bounds.height()) / 2.8f;
        float lit = (float) animator.getAnimatedValue();
        canvas.save();
        canvas.rotate(45, bounds.exactCenterX(), bounds.exactCenterY());
        for (int i = 0; i < 4; i++) {
            float left = bounds.exactCenterX() - (i == 0 || i == 3 ? half : 0);
            float top = bounds.exactCenterY() - (i < 2 ? half : 0);
            // Each square only steps between full and faint alpha here, overriding any setAlpha;
            // SpinKit's own FoldingCube folds its four cubes in with 3D rotations.
            paint.setAlpha(i < lit ? 255 : 70);
            canvas.drawRect(left + 2, top + 2, left + half - 2, top + half - 2, paint);
        }
        canvas.restore();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

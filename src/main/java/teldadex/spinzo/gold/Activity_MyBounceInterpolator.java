/*
 * A damped-bounce interpolator: the output is 1 − e^(−input/amplitude)·cos(frequency·input). It is
 * 0 at input 0 and oscillates while settling toward 1.
 */
package teldadex.spinzo.gold;

import android.view.animation.Interpolator;

public class Activity_MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public Activity_MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (-1 * Math.pow(Math.E, -input/ mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}

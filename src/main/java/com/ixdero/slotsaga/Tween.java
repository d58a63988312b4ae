/*
 * Maps elapsed game-clock time to an eased value from 0 to 1, and optionally onto an integer
 * start-to-end range. configure or setup resets the tween, and start records the start time. Each
 * getValue or getScaledValue call reruns update, which clamps, wraps or mirrors the elapsed time
 * before evaluate applies the curve chosen by easeType and easeMode. Until start is called, update
 * does nothing and value keeps its last result.
 */
package com.ixdero.slotsaga;

class Tween {
    int duration = 0, easeType = 0, elapsed = 0;
    boolean started = false, pingPong = false, looping = false;
    int startValue = 0, endValue = 0;
    float range = 0f;
    int easeMode = 0, startTime = 0;
    float progress = 0f;

    float[] easeParams = new float[6], easeTable = Util.emptyFloats;
    float easeAmount = 0f, scale = 1f, offset = 0f, value = 0f;

    /**
     * Configure and return this object in one call.
     *
     * @param easeType easing curve identifier
     * @param duration duration in milliseconds, the unit of GameClock.elapsedMillis()
     */
    public final Tween setup(int easeType, int duration) {
        configure(easeType, duration);
        return this;
    }

    /**
     * Returns 0 for easeType 5, for any type above 9, and for types 6 to 8 when easeMode is not 0,
     * 1 or 2.
     */
    public final float evaluate(float t) {
        if (easeType == 0) {
            return TweenCurves.lerp(0f, 1f, t);
        } else if (easeType == 1) {
            float[] p = easeParams;
            return TweenCurves.cubicBezier(0f, 1f, p[0], p[1], p[2], p[3], t, p[4]);
        } else if (easeType == 2) {
            return TweenCurves.sampleCurve(easeTable, t);
        } else if (easeType == 3) {
            return TweenCurves.quadraticBezier(0f, 1f, easeAmount, t);
        } else if (easeType == 4) {
            return TweenCurves.cosineInterpolate(0f, 1f, t);
        } else if (easeType == 6) {
            if (easeMode == 0) return TweenCurves.easeInElastic(0f, 1f, t);
            if (easeMode == 1) return TweenCurves.easeOutElastic(0f, 1f, t);
            if (easeMode == 2) return TweenCurves.easeInOutElastic(0f, 1f, t);
        } else if (easeType == 7) {
            if (easeMode == 0) return TweenCurves.easeInBounce(0f, 1f, t);
            if (easeMode == 1) return TweenCurves.easeOutBounce(0f, 1f, t);
            if (easeMode == 2) return TweenCurves.easeInOutBounce(0f, 1f, t);
        } else if (easeType == 8) {
            if (easeMode == 0) return TweenCurves.easeInBack(0f, 1f, t);
            if (easeMode == 1) return TweenCurves.easeOutBack(0f, 1f, t);
            if (easeMode == 2) return TweenCurves.easeInOutBack(0f, 1f, t);
        } else if (easeType == 9) {
            // With the defaults of scale 1 and offset 0, both tangents come out as 4.
            return TweenCurves.hermite(0f, 1f, (scale - 0f) / 0.25f, (1f - offset) / 0.25f, t);
        }
        return 0f;
    }

    public final void configure(int easeType, int duration) {
        this.duration = duration;
        this.easeType = easeType;
        elapsed = 0;
        started = false;
        setPingPong(false);
        setLooping(false);
        // configure resets the range to 0 to 1, so setRange must be called after setup or
        // configure.
        setRange(0, 1);
    }

    public final float getScaledValue() {
        // For example, setRange(10, 30) gives a range of 20, so a value of 0.5 yields 20.
        return startValue + range * getValue();
    }

    public final void setEaseMode(int mode) { easeMode = mode; }

    public final void setPingPong(boolean pp) { pingPong = pp; }

    public final void setRange(int startVal, int endVal) {
        startValue = startVal;
        endValue = endVal;
        range = endVal - startVal;
    }

    public final void setLooping(boolean loop) { looping = loop; }

    public final void start() {
        startTime = GameClock.elapsedMillis();
        started = true;
    }

    public final float getValue() {
        update();
        return value;
    }

    public final void update() {
        if (!started) return;
        elapsed = GameClock.elapsedMillis() - startTime;
        if (pingPong) {
            if (looping) {
                // Looping ping-pong mirrors the second half of each cycle: with duration 100,
                // elapsed 150 gives m 150 and then elapsed 50.
                int m = elapsed % (duration * 2);
                elapsed = m;
                if (m > duration) {
                    elapsed = duration * 2 - m;
                }
            } else {
                // Without looping, ping-pong time wraps back to 0 after each duration instead of
                // reversing.
                elapsed %= duration;
            }
        } else if (elapsed > duration) {
            elapsed = duration;
        }
        // With a duration of 0 and no ping-pong, elapsed is clamped to 0 and progress becomes NaN,
        // but the check below then sets value to 1. With ping-pong, the modulo by 0 throws
        // ArithmeticException.
        value = evaluate(progress = (float) elapsed / duration);
        // Whenever elapsed reaches duration, value is set to 1 regardless of what the curve
        // returned at that point.
        if (elapsed == duration) {
            value = 1f;
        }
    }
}

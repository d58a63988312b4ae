/*
 * Provides stateless easing and interpolation functions. Most take a start value, an end value and
 * a progress, usually from 0 to 1. They compute a shape factor from the progress and return
 * fromValue plus that factor times toValue minus fromValue. The back, bounce and elastic families
 * each come in in, out and in-out forms built from the same formulas, mirrored or split at
 * progress 0.5. cubicBezier first solves its x curve for the curve parameter before evaluating y,
 * and sampleCurve interpolates linearly between evenly spaced keyframes. Nothing is stored between
 * calls, so any method can be called alone and in any order.
 */
package com.ixdero.slotsaga;

/**
 * Easing helpers that map progress from 0 to 1 onto fromValue..toValue; the back and elastic
 * curves overshoot that range on the way.
 */
abstract class TweenCurves {
    public static float easeInBack(float fromValue, float toValue, float progress) {
        // 2.70158 below is overshoot + 1, which makes the factor exactly 1 at progress 1; the
        // curve first dips below fromValue.
        float overshoot = 1.70158f;
        // Example: progress 0.5 gives 0.25 * (1.35079 - 1.70158), about -0.0877, so 0 to 100
        // returns about -8.8.
        return fromValue + progress * progress * (2.70158f * progress - overshoot) * (toValue - fromValue);
    }

    public static float easeInOutBack(float fromValue, float toValue, float progress) {
        // 2.5949094 is 1.70158 * 1.525; both halves meet at progress 0.5 with exactly half the
        // distance covered.
        float overshoot = 2.5949094f;
        float steepProgress = progress * 2.0f;
        if (steepProgress < 1.0f) {
            // Example: progress 0.25 gives steepProgress 0.5 and 0.25 * (1.7974547 - 2.5949094) *
            // 0.5, about -0.0997, so 0 to 100 dips to about -10.
            return fromValue + steepProgress * steepProgress * (3.5949094f * steepProgress - overshoot) * 0.5f * (toValue - fromValue);
        }
        // remaining runs from -1 to 0 over the second half, mirroring the first half so it passes
        // toValue before settling.
        float remaining = steepProgress - 2.0f;
        // Example: progress 0.75 gives remaining -0.5 and (0.25 * 0.7974547 + 2) * 0.5, about
        // 1.0997, so 0 to 100 reaches about 110 before settling.
        return fromValue + (remaining * remaining * (3.5949094f * remaining + overshoot) + 2.0f) * 0.5f * (toValue - fromValue);
    }

    public static float easeOutBack(float fromValue, float toValue, float progress) {
        float overshoot = 1.70158f;
        // With shifted running from -1 to 0, the factor goes from 0 to 1 and rises above 1 before
        // the end.
        float shifted = progress - 1.0f;
        // Example: progress 0.5 gives shifted -0.5 and 0.25 * 0.35079 + 1, about 1.0877, so 0 to
        // 100 is already near 108.8.
        return fromValue + (shifted * shifted * (2.70158f * shifted + overshoot) + 1.0f) * (toValue - fromValue);
    }

    public static float easeInBounce(float fromValue, float toValue, float progress) {
        // The bounce arcs are computed on reversed progress and subtracted from 1, so this curve
        // ends at toValue when progress is 1.
        float remaining = 1.0f - progress;
        float bounce;
        // Arc breaks sit at 4/11, 8/11 and 10/11. 7.5625 * (4/11)^2 = 1, so the first arc reaches
        // 1 at its break, and the next two rise back to 1 at theirs, e.g. 7.5625 * (2/11)^2 + 0.75
        // = 1.
        if (remaining < 0.3636363f) {
            bounce = 7.5625f * remaining * remaining;
        } else if (remaining < 0.7272727f) {
            float shifted = remaining - 0.5454545f;
            bounce = 7.5625f * shifted * shifted + 0.75f;
        } else if (remaining < 0.9090909f) {
            float shifted = remaining - 0.8181818f;
            bounce = 7.5625f * shifted * shifted + 0.9375f;
        } else {
            float shifted = remaining - 0.9636363f;
            bounce = 7.5625f * shifted * shifted + 0.984375f;
        }
        // Example: progress 0.5 gives remaining 0.5 in the second arc, where bounce is 7.5625 *
        // 0.0454545^2 + 0.75 = 0.765625, so 0 to 100 returns about 23.4.
        return fromValue + (1.0f - bounce) * (toValue - fromValue);
    }

    public static float easeInOutBounce(float fromValue, float toValue, float progress) {
        // The first half is the reversed bounce scaled to 0..0.5 and the second half the forward
        // bounce scaled to 0.5..1; both give 0.5 at progress 0.5.
        if (progress < 0.5f) {
            // remaining falls from 1 to 0 as progress goes from 0 to 0.5, so this half walks the
            // bounce arcs backwards.
            float remaining = 1.0f - 2.0f * progress;
            if (remaining < 0.3636363f) {
                return fromValue + (1.0f - 7.5625f * remaining * remaining) * 0.5f * (toValue - fromValue);
            }
            if (remaining < 0.7272727f) {
                float shifted = remaining - 0.5454545f;
                return fromValue + (1.0f - (7.5625f * shifted * shifted + 0.75f)) * 0.5f * (toValue - fromValue);
            }
            if (remaining < 0.9090909f) {
                float shifted = remaining - 0.8181818f;
                return fromValue + (1.0f - (7.5625f * shifted * shifted + 0.9375f)) * 0.5f * (toValue - fromValue);
            }
            float shifted = remaining - 0.9636363f;
            return fromValue + (1.0f - (7.5625f * shifted * shifted + 0.984375f)) * 0.5f * (toValue - fromValue);
        }
        // Example: progress 0.75 gives shifted 0.5 in the second arc and bounce 0.765625. Then
        // 0.765625 * 0.5 + 0.5 is about 0.883, so 0 to 100 returns about 88.3.
        float shifted = 2.0f * progress - 1.0f;
        if (shifted < 0.3636363f) {
            return fromValue + (7.5625f * shifted * shifted * 0.5f + 0.5f) * (toValue - fromValue);
        }
        if (shifted < 0.7272727f) {
            float phase = shifted - 0.5454545f;
            return fromValue + ((7.5625f * phase * phase + 0.75f) * 0.5f + 0.5f) * (toValue - fromValue);
        }
        if (shifted < 0.9090909f) {
            float phase = shifted - 0.8181818f;
            return fromValue + ((7.5625f * phase * phase + 0.9375f) * 0.5f + 0.5f) * (toValue - fromValue);
        }
        float phase = shifted - 0.9636363f;
        return fromValue + ((7.5625f * phase * phase + 0.984375f) * 0.5f + 0.5f) * (toValue - fromValue);
    }

    /**
     * The first arc rises from 0 to 1 over progress 0 to 4/11. The later arcs bottom out at 0.75,
     * 0.9375 and 0.984375 at their centres 6/11, 9/11 and about 0.964.
     */
    public static float easeOutBounce(float fromValue, float toValue, float progress) {
        float bounce;
        if (progress < 0.3636363f) {
            bounce = 7.5625f * progress * progress;
        } else if (progress < 0.7272727f) {
            float shifted = progress - 0.5454545f;
            bounce = 7.5625f * shifted * shifted + 0.75f;
        } else if (progress < 0.9090909f) {
            float shifted = progress - 0.8181818f;
            bounce = 7.5625f * shifted * shifted + 0.9375f;
        } else {
            float shifted = progress - 0.9636363f;
            bounce = 7.5625f * shifted * shifted + 0.984375f;
        }
        return fromValue + bounce * (toValue - fromValue);
    }

    /**
     * The anchor x values are in progress units and the anchor y values in value units; the curve
     * runs from (0, fromValue) to (1, toValue).
     */
    public static float cubicBezier(float fromValue, float toValue, float startAnchorX, float startAnchorY, float endAnchorX, float endAnchorY, float progress, float precision) {
        // The ends return exactly without solving, so progress outside 0..1 is clamped.
        if (progress <= 0.0f) {
            return fromValue;
        }
        if (progress >= 1.0f) {
            return toValue;
        }
        // These are the coefficients of x(t) = cx t + bx t^2 + ax t^3 for a cubic Bezier whose x
        // is fixed at 0 and 1 at its ends.
        float cx = startAnchorX * 3.0f;
        float bx = endAnchorX * 3.0f - startAnchorX * 6.0f;
        float ax = cx + 1.0f - endAnchorX * 3.0f;
        // t starts at progress itself. This is already exact when the x curve is linear:
        // startAnchorX 1/3 and endAnchorX 2/3 give cx 1, bx 0 and ax 0.
        float curveProgress = progress;
        // previousX and previousProgress hold the prior point and are read only from the second
        // round on.
        int iterations = 0;
        float previousX = 0.0f;
        float previousProgress = 0.0f;
        // Solve the x curve for the curve parameter with a secant search
        while (true) {
            iterations++;
            float currentX = cx * curveProgress + bx * curveProgress * curveProgress + ax * curveProgress * curveProgress * curveProgress;
            // precision is an absolute tolerance on x; if it is negative, the 20-round cap is the
            // only exit.
            if (MathUtils.abs(currentX - progress) <= precision) {
                break;
            }
            float nextProgress;
            if (iterations == 1) {
                // The first step has no previous point, so it moves t by the x error as if the
                // slope were 1.
                nextProgress = progress - currentX + curveProgress;
            } else {
                // This equals previousProgress + (progress - previousX) / (currentX - previousX) *
                // (curveProgress - previousProgress), the t where the line through the last two
                // points reaches progress.
                nextProgress = (progress - previousX) / (currentX - previousX) * (curveProgress - previousProgress) + -(curveProgress - previousProgress) + curveProgress;
            }
            // Clamping keeps t on the 0..1 curve segment.
            if (nextProgress > 1.0f) {
                nextProgress = 1.0f;
            }
            if (nextProgress < 0.0f) {
                nextProgress = 0.0f;
            }
            // The search stops after 20 rounds even if precision was not reached, and uses the
            // last clamped estimate.
            if (iterations == 20) {
                curveProgress = nextProgress;
                break;
            }
            previousProgress = curveProgress;
            curveProgress = nextProgress;
            previousX = currentX;
        }
        // The y polynomial uses the solved curveProgress, so the anchor x values change only the
        // timing, not the values the curve passes through.
        float startY3 = startAnchorY * 3.0f;
        float from3 = fromValue * 3.0f;
        float endY3 = 3.0f * endAnchorY;
        // This is Bezier y(t) with control values fromValue, startAnchorY, endAnchorY and toValue,
        // expanded into power form.
        return (startY3 - from3) * curveProgress + fromValue
                + (from3 - startAnchorY * 6.0f + endY3) * curveProgress * curveProgress
                + (startY3 + toValue - endY3 - fromValue) * curveProgress * curveProgress * curveProgress;
    }

    /**
     * anchorValue is passed through at progress 0.5 rather than acting as a pulling control point:
     * from 0, anchor 10 and to 0 give 10 at progress 0.5.
     */
    public static float quadraticBezier(float fromValue, float toValue, float anchorValue, float progress) {
        // At progress 1 the terms sum to (2to - 4anchor + 2from) + (-to + 4anchor - 3from) + from
        // = toValue, and at 0 only fromValue remains.
        float bx = (toValue - anchorValue * 2.0f + fromValue) * 2.0f * progress * progress;
        float cx = (-toValue + anchorValue * 4.0f - 3.0f * fromValue) * progress;
        return bx + cx + fromValue;
    }

    /**
     * Keyframes are evenly spaced over progress; fewer than two keyframes return 1.0.
     */
    public static float sampleCurve(float[] keyframes, float progress) {
        // size is the number of segments between keyframes: [0, 10, 20] has 2 and a single
        // keyframe has 0.
        int size = Util.lengthOf(keyframes) - 1;
        if (size < 1) {
            return 1.0f;
        }
        // The index is clamped to the last segment, so progress 1 reads keyframes[size-1] to
        // keyframes[size]. Example: [0, 10, 20] at progress 0.75 gives idx 1, relative progress
        // 0.5 and result 15.
        int idx = (int) MathUtils.min(progress * size, size - 1);
        float segmentWidth = 1.0f / size;
        // Progress exactly 1 takes relative progress 1 directly instead of computing it from
        // floats.
        float relativeProgress = (progress != 1.0f) ? (progress - idx * segmentWidth) / segmentWidth : 1.0f;
        // Progress above 1 stays in the last segment and extrapolates past it: [0, 10, 20] at 1.5
        // gives relative progress 2 and a result of 30.
        return keyframes[idx] + (keyframes[idx + 1] - keyframes[idx]) * relativeProgress;
    }

    public static float easeInElastic(float fromValue, float toValue, float progress) {
        // Exact endpoint checks are needed because 2^-10 is not zero, so the formula alone would
        // leave a small offset at the ends.
        if (progress == 0.0f) {
            return fromValue;
        }
        if (progress == 1.0f) {
            return toValue;
        }
        float shifted = progress - 1.0f;
        // The period is 0.3 with a quarter-period shift of 0.075; Util.radToDeg turns radians into
        // degrees before Util.degToRad is applied.
        float angle = (shifted - 0.075f) * 6.2831855f / 0.3f * Util.radToDeg * Util.degToRad;
        // Example: progress 0.5 gives shifted -0.5, amplitude 2^-5 = 1/32 and sine 0.5, so 0 to
        // 100 returns about -1.56.
        return fromValue - (float) Math.pow(2.0, 10.0f * shifted) * (float) Math.sin(angle) * (toValue - fromValue);
    }

    public static float easeInOutElastic(float fromValue, float toValue, float progress) {
        float steepProgress;
        if (progress == 0.0f) {
            return fromValue;
        }
        // steepProgress equals 2 only when progress is 1.
        if ((steepProgress = progress * 2.0f) == 2.0f) {
            return toValue;
        }
        float shifted = steepProgress - 1.0f;
        // The period is 0.45, which is 1.5 times the in and out period, with a quarter-period
        // shift of 0.1125.
        float angle = (shifted - 0.1125f) * 6.2831855f / 0.45f * Util.radToDeg * Util.degToRad;
        float force;
        if (steepProgress < 1.0f) {
            force = -0.5f * (float) Math.pow(2.0, 10.0f * shifted) * (float) Math.sin(angle);
        } else {
            // At progress 0.5, shifted is 0 and the angle is a quarter turn back with sine -1, so
            // force is 0.5, the midpoint.
            force = (float) Math.pow(2.0, -10.0f * shifted) * (float) Math.sin(angle) * 0.5f + 1.0f;
        }
        return fromValue + force * (toValue - fromValue);
    }

    public static float easeOutElastic(float fromValue, float toValue, float progress) {
        if (progress == 0.0f) {
            return fromValue;
        }
        if (progress == 1.0f) {
            return toValue;
        }
        float angle = (progress - 0.075f) * 6.2831855f / 0.3f * Util.radToDeg * Util.degToRad;
        // Example: progress 0.5 gives amplitude 1/32 and sine 0.5, so the factor is 1.015625 and 0
        // to 100 returns about 101.6, just past the target.
        return fromValue + ((float) Math.pow(2.0, -10.0f * progress) * (float) Math.sin(angle) + 1.0f) * (toValue - fromValue);
    }

    /**
     * Cubic Hermite: amount 0 gives fromValue and amount 1 gives toValue, with slopes
     * fromTangent and toTangent at those ends.
     */
    public static float hermite(float fromValue, float toValue, float fromTangent, float toTangent, float amount) {
        // At amount 1 the coefficients sum to toValue. Example: 0 to 10 with both tangents 0 gives
        // -20 * 0.125 + 30 * 0.25 = 5 at amount 0.5.
        return (fromTangent + toTangent + fromValue * 2.0f - 2.0f * toValue) * amount * amount * amount
                + (-2.0f * fromTangent - toTangent - fromValue * 3.0f + toValue * 3.0f) * amount * amount
                + fromTangent * amount + fromValue;
    }

    /**
     * Amounts outside 0..1 extrapolate; nothing is clamped.
     */
    public static float lerp(float fromValue, float toValue, float amount) {
        // Example: 10 to 20 at amount 1.5 gives 25.
        return fromValue + (toValue - fromValue) * amount;
    }

    /**
     * Example: 0 and 10 at interpolation 0.5 take cos 90 degrees = 0 and return the midpoint 5.
     */
    public static float cosineInterpolate(float point1, float point2, float interpolation) {
        // interpolation * 180 degrees spans half a cosine wave, so 0 gives point1 and 1 gives
        // point2, with a flat slope at both ends.
        return (point1 - point2) / 2.0f * (float) Math.cos(interpolation * 180.0f * Util.degToRad) + (point1 + point2) / 2.0f;
    }
}

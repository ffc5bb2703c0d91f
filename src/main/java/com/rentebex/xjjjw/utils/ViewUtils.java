/*
 * Starts endless back-and-forth animations on a view. One is a vertical bounce from 0 to a
 * distance; the other scales both axes between two sizes.
 */
package com.rentebex.xjjjw.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewUtils {

    // 上下跳动
    public static void setViewTranslationAnim(View view, float distance, long duration) {
        repeat(ObjectAnimator.ofFloat(view, "translationY", 0, distance), duration);
    }

    // 放大缩小
    public static void setViewScaleAnim(View view, float from, float to, long duration) {
        repeat(ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", from, to),
                PropertyValuesHolder.ofFloat("scaleY", from, to)), duration);
    }

    private static void repeat(ObjectAnimator animator, long duration) {
        animator.setDuration(duration);
        // With REVERSE each run goes out and back, so a full cycle takes twice the duration; the
        // animator is not returned and keeps running.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}

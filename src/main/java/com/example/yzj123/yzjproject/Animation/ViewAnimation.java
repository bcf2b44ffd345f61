/*
 * Two stateless static helpers for view motion. togetherRun grows a view's layout width from 0 to
 * a given value. slide moves one view horizontally to a given x and shows or hides a second view
 * depending on whether that x is zero.
 */
package com.example.yzj123.yzjproject.Animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class ViewAnimation {
    public static void togetherRun(final View view, final int
            imgwidth) {
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ValueAnimator animator = ValueAnimator.ofInt(0, imgwidth);
        System.out.println("gaoList+++     " + imgwidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Width, not height, is driven here; reassigning the params on each frame makes
                // the view lay out again.
                layoutParams.width = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setTarget(view);
        animator.setDuration(100);
        AnimatorSet animSet = new AnimatorSet();
        anim2.setDuration(1000);
        // 只播放宽度动画
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(animator);
        animSet.start();
    }
    public static void slide(View view,View viewtwo,int width){
        // The x property is animated from an explicit 0, so the moving view always starts at the
        // left edge wherever it was before.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(viewtwo, "x", 0,width);
        anim2.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());
        // Visibility switches at once, before the slide begins: a target of 0 hides the first
        // view, and any other width shows it.
        if(width==0){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
        animSet.play(anim2);
        animSet.start();
    }
}

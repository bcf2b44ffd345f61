/*
 * Reveals a view by fading it in while its layout height grows from 0 to the given value. The
 * target height is also stored in a shared Constant field so other code can read it.
 */
package com.example.yzj123.yzjproject.Animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.example.yzj123.yzjproject.Constant;

public class AppearAnimation {
    public static void togetherRun(final View view, final int
            imgwidth) {//淡入的同时把控件高度从0展开到imgwidth，并记录该值
        // Stored before the animation starts, so the shared value already holds the final height
        // while the view is still growing.
        Constant.weiImgWidth=imgwidth;
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ValueAnimator animator = ValueAnimator.ofInt(0, imgwidth);
        System.out.println("gaoList+++     " + imgwidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Each frame writes the animated integer into the height and reassigns the params
                // so the view lays out again; with 200 the height climbs from 0 to 200 over 100
                // ms.
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setTarget(view);
        animator.setDuration(100);
        AnimatorSet animSet = new AnimatorSet();
        // The fade lasts ten times longer than the height change, so under the linear interpolator
        // the view reaches full height at about 0.1 alpha.
        anim2.setDuration(1000);
        // 同时播放两个动画
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(anim2, animator);
        animSet.start();
    }
}

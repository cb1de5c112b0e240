/*
 * Builds and starts view-animation effects on Android views. These are a slide-in "finger" hint
 * that chains into scale pulses on a wave view and a button, infinite alpha blinks, infinite scale
 * "flash" pulses, and one-shot alpha and scale pulses. The combined methods start a translate
 * animation on the finger view, and its end listener posts a delayed runnable on the current
 * looper to start the scale pulses. The "Fertilizer" variants differ in two ways: the finger
 * slides in horizontally, and the wave and finger views are set to GONE when the wave pulse ends.
 * Every public entry point does nothing if its main view is null.
 */
package com.calsaren.combase.utils.anim;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AppAnimationUtils {
    public static final float DEFAULT_SCALE = 1f;   //动画开始时的scale（默认）
    public static final float DEFAULT_TO_SCALE = 1.1f;   //动画结束时的scale（默认）
    /**
     * Duration in milliseconds used by the flash overloads that take no duration.
     */
    public static final long DEFAULT_DURATION = 1000;
    /**
     * Pivot fraction used with RELATIVE_TO_SELF, so scaling happens around the view's centre.
     */
    public static final float PIVOT_VALUE = 0.5f;

    /**
     * 播放手指点击，雷达波滑下，button播放缩放的联合动画
     */
    public static void onStartCombinedAnimation(final View viewFinger, final View viewWave, final View viewButton, final long duration) {
        onStartCombinedAnimation(viewFinger, viewWave, viewButton, duration, 2);
    }

    /**
     * The finger slides first, and the wave and button pulses start only after it ends. A null
     * finger view cancels the whole sequence, even if the wave and button views are non-null.
     */
    public static void onStartCombinedAnimation(final View viewFinger, final View viewWave, final View viewButton, final long duration, final int repeatCount) {
        if (viewFinger == null) {
            return;
        }

        // Vertical slide from one view height below the view's place back to its place.
        TranslateAnimation translateAnimation = getTranslateAnimation(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the looper of the thread running the listener, which is the thread that
                // drives the view animation.
                Handler handler = new Handler(Looper.myLooper());

                // The 200 ms delay separates the end of the finger slide from the start of the
                // wave and button pulses.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The wave view is made visible before it pulses, so a view that starts
                        // hidden appears only now. It keeps visibility true, so it stays visible
                        // after the pulse.
                        if (viewWave != null) {
                            viewWave.setVisibility(View.VISIBLE);
                            onStartScaleAnimation(viewWave, duration, repeatCount, PIVOT_VALUE, false);
                        }

                        if (viewButton != null) {
                            onStartScaleAnimation(viewButton, duration, repeatCount, false);
                        }
                    }
                }, 200);

                // Runs right after the post, so the finger's animation is cleared before the
                // delayed pulses begin.
                onClearAnimation(viewFinger);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        viewFinger.startAnimation(translateAnimation);
    }

    public static AlphaAnimation startAlphaAnimationNoView(long DURATION) {
        return startAlphaAnimation(DURATION, null);
    }

    /**
     * Fades from fully transparent to opaque and back forever. The view only gets the animation
     * attached through setAnimation, and nothing here calls start on it.
     */
    public static AlphaAnimation startAlphaAnimation(long DURATION, View onStartAnimationView) {
        AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
        animation.setDuration(DURATION);
        // INFINITE with REVERSE makes the alpha go 0→1→0 repeatedly, so the end listener would
        // never be reached.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        if (onStartAnimationView != null) {
            onStartAnimationView.setAnimation(animation);
        }

        return animation;
    }

    public static AnimationSet startFlashAnimation(View onStartAnimationView) {
        return startFlashAnimation(DEFAULT_DURATION, DEFAULT_TO_SCALE, onStartAnimationView);
    }

    public static AnimationSet startFlashAnimation(float toScale, View onStartAnimationView) {
        return startFlashAnimation(DEFAULT_DURATION, toScale, onStartAnimationView);
    }

    public static AnimationSet startFlashAnimation(long DURATION, View onStartAnimationView) {
        return startFlashAnimation(DURATION, DEFAULT_TO_SCALE, onStartAnimationView);
    }

    /**
     * Unlike startAlphaAnimation, this calls startAnimation, so a non-null view starts pulsing
     * immediately. The set is also returned so the caller can cancel it.
     */
    public static AnimationSet startFlashAnimation(long DURATION, float toScale, View onStartAnimationView) {
        AnimationSet animationSet = getAnimationSet(DURATION, toScale);

        if (onStartAnimationView != null) {
            onStartAnimationView.startAnimation(animationSet);
        }

        return animationSet;
    }

    /**
     * 动画集合
     */
    private static AnimationSet getAnimationSet(long DURATION, float toScale) {
        //创建动画集合对象
        AnimationSet set = new AnimationSet(true);

        //从1缩放到toScale，然后反向恢复，无限循环
        ScaleAnimation scaleAnimation = new ScaleAnimation(DEFAULT_SCALE, toScale, DEFAULT_SCALE, toScale,
                Animation.RELATIVE_TO_SELF, PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        scaleAnimation.setDuration(DURATION);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        set.addAnimation(scaleAnimation);

        //设置动画停止之后的状态
        set.setFillAfter(false);

        return set;
    }

    /**
     * 播放手指点击，雷达波滑下，button播放缩放的联合动画
     */
    public static void onStartFertilizerCombinedAnimation(final View viewFinger, final View viewWave, final View viewButton, final long duration) {
        onStartFertilizerCombinedAnimation(viewFinger, viewWave, viewButton, duration, 2);
    }

    /**
     * Same sequence as onStartCombinedAnimation, but the wave pulse goes through the Fertilizer
     * scale path. That path hides both the wave view and the finger view when the pulse ends.
     */
    public static void onStartFertilizerCombinedAnimation(final View viewFinger, final View viewWave, final View viewButton, final long duration, final int repeatCount) {
        if (viewFinger == null) {
            return;
        }

        TranslateAnimation translateAnimation = getHorizontalTranslateAnimation(duration);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler(Looper.myLooper());

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (viewWave != null) {
                            viewWave.setVisibility(View.VISIBLE);
                            // The finger view is passed as otherView, so it is set to GONE
                            // together with the wave view when the wave pulse finishes.
                            onStartFertilizerScaleAnimation(viewWave, viewFinger, duration, repeatCount, PIVOT_VALUE, false);
                        }

                        if (viewButton != null) {
                            onStartScaleAnimation(viewButton, duration, repeatCount, false);
                        }
                    }
                }, 200);

                onClearAnimation(viewFinger);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        viewFinger.startAnimation(translateAnimation);
    }

    /**
     * 初始化上移动画
     *
     * @param duration 动画时长
     * @return 上移动画
     */
    public static TranslateAnimation getTranslateAnimation(long duration) {
        // Y runs from 1.0 (one own height down) to 0 while X stays at 0, so the view slides up
        // into its layout position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    /**
     * 初始化左移动画
     *
     * @param duration 动画时长
     * @return 左移动画
     */
    public static TranslateAnimation getHorizontalTranslateAnimation(long duration) {
        // X runs from 1.0 (one own width to the right) to 0 while Y stays at 0, so the view slides
        // left into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    /**
     * 透明动画
     */
    public static void onStartAlphaAnimation(View v, long duration, int repeatCount) {
        onStartAlphaAnimation(v, duration, repeatCount, 0.2f);
    }

    public static void onStartAlphaAnimation(View v, long duration, int repeatCount, float fromAlpha) {
        if (v == null) {
            return;
        }

        // A count of 0 becomes 1, so the animation always plays at least one reversed repeat. For
        // example, fromAlpha 0.2 runs 0.2→1→0.2.
        if (repeatCount == 0) {
            repeatCount = 1;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, 1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(repeatCount);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        // The listener captures this effectively-final copy, because repeatCount was reassigned
        // above.
        int finalRepeatCount = repeatCount;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the animation once it ends, so the view draws with no alpha transform. A
                // negative count such as INFINITE skips this clear.
                if (finalRepeatCount > 0 && v != null) {
                    v.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(alphaAnimation);
    }

    public static void onStartScaleAnimation(View v, long duration, int repeatCount, boolean scaleUP) {
        // Uses the default start scale of 0.95 and keeps the view visible after the pulse.
        onStartScaleAnimation(v, null, duration, repeatCount, 0.95f, scaleUP, true);
    }

    public static void onStartScaleAnimation(View v, long duration, int repeatCount, float scale, boolean scaleUP) {
        onStartScaleAnimation(v, null, duration, repeatCount, scale, scaleUP, true);
    }

    /**
     * Passes isVisible as false, so v and otherView are both set to GONE when the pulse ends.
     */
    public static void onStartFertilizerScaleAnimation(View v, View otherView, long duration, int repeatCount, boolean scaleUP) {
        onStartScaleAnimation(v, otherView, duration, repeatCount, 0.95f, scaleUP, false);
    }

    public static void onStartFertilizerScaleAnimation(View v, View otherView, long duration, int repeatCount, float scale, boolean scaleUP) {
        onStartScaleAnimation(v, otherView, duration, repeatCount, scale, scaleUP, false);
    }

    /**
     * The scale value is the non-unit end of the range. If scaleUP is false the view grows from
     * scale to 1, and if true it goes from 1 to scale. With a repeat count of 0 the pulse plays
     * twice, because 0 is raised to 1.
     */
    public static void onStartScaleAnimation(View v, View otherView, long duration, int repeatCount, float scale, boolean scaleUP, boolean isVisible) {
        if (v == null) {
            return;
        }

        if (repeatCount == 0) {
            repeatCount = 1;
        }
        Animation scaleAnimation = null;

        if (!scaleUP) {
            scaleAnimation = new ScaleAnimation(
                    scale, DEFAULT_SCALE,
                    scale, DEFAULT_SCALE,
                    Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                    Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        } else {
            scaleAnimation = new ScaleAnimation(
                    DEFAULT_SCALE, scale,
                    DEFAULT_SCALE, scale,
                    Animation.RELATIVE_TO_SELF, PIVOT_VALUE,
                    Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
        }
        scaleAnimation.setDuration(duration);
        // fillAfter keeps the last frame between the end and the listener, but the clear in
        // onAnimationEnd removes it again for any positive repeat count.
        scaleAnimation.setFillAfter(true);
        // No repeat mode is set, so each repeat restarts from the first scale rather than
        // reversing. For example, 0.95→1 plays, then jumps back to 0.95.
        scaleAnimation.setRepeatCount(repeatCount);
        int finalRepeatCount = repeatCount;
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finalRepeatCount > 0 && v != null) {
                    v.clearAnimation();
                }

                // Hiding only happens when isVisible is false. That is the Fertilizer overloads,
                // or a direct call passing false.
                if (!isVisible && v != null) {
                    v.setVisibility(View.GONE);
                }

                if (!isVisible && otherView != null) {
                    otherView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The animation is attached with setAnimation and then started at the current time with
        // startNow, instead of using startAnimation.
        v.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }

    /**
     * Does nothing for null, so it can take an optional view.
     */
    public static void onClearAnimation(View v) {
        if (v == null) {
            return;
        }

        v.clearAnimation();
    }

}

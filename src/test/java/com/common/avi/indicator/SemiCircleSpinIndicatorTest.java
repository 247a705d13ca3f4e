/*
 * Checks that the SemiCircleSpinIndicator classes in two packages behave alike. Each draws one arc
 * over the target's bounds and creates a single infinitely repeating 600 ms rotation of the
 * target.
 */
package com.common.avi.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SemiCircleSpinIndicatorTest {

    @Test
    public void bothIndicatorsDrawAThirdArcAndSpinTheTargetForever() {
        BaseIndicatorController[] indicators = {new SemiCircleSpinIndicator(),
                new com.lib.avi.indicator.SemiCircleSpinIndicator()};
        for (BaseIndicatorController indicator : indicators) {
            View target = new View(RuntimeEnvironment.getApplication());
            // 100 by 80 bounds are not square, so the oval must follow the target's own width and
            // height.
            target.layout(0, 0, 100, 80);
            indicator.setTarget(target);

            Canvas canvas = new Canvas();
            indicator.draw(canvas, new Paint());
            ShadowCanvas.ArcPaintHistoryEvent arc = shadowOf(canvas).getDrawnArc(0);
            assertEquals(new RectF(0, 0, 100, 80), arc.oval);
            assertEquals(-60, arc.startAngle, 0);
            // Start -60 with sweep 120 covers a third of the circle (120 of 360 degrees), from -60
            // to 60.
            assertEquals(120, arc.sweepAngle, 0);

            List<Animator> animators = indicator.createAnimation();
            assertEquals(1, animators.size());
            ObjectAnimator rotate = (ObjectAnimator) animators.get(0);
            assertSame(target, rotate.getTarget());
            // createAnimation must start the animator itself.
            assertTrue(rotate.isRunning());
            assertEquals(600, rotate.getDuration());
            assertEquals(ValueAnimator.INFINITE, shadowOf(rotate).getActualRepeatCount());
            rotate.setCurrentPlayTime(300);
            // At half of a 600 ms cycle (300 ms) the target must be turned 180 degrees, as a
            // linear 0 to 360 turn gives.
            assertEquals(180, target.getRotation(), 0.01);
            // Cancelled so the infinite animator does not keep running into the next loop pass.
            rotate.cancel();
        }
    }
}

/*
 * A particle burst driven by a ValueAnimator. The constructor samples a 15×15 grid of colors from
 * a bitmap and turns each color into a particle with a random size, arc and timing. It then
 * animates a value from 0 to 1.4. drawFrame returns false until the animator has started. After
 * that, each call moves every particle to the current value, draws the visible ones as circles and
 * invalidates the target so that another frame is requested. start invalidates the burst's bounds
 * so the first frame is requested.
 */
package com.miraria.control;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.miraria.mobiletool.Setting;

import java.util.Random;

@SuppressLint("NewApi")
public class ParticleAnimator extends ValueAnimator {
	private Particle[] particles;
	private Rect bounds;
	private Paint paint = new Paint();
	private View target;


	private static final float MAX_SIZE = Setting.dip2px(5);
	private static final float SPREAD_RANGE = Setting.dip2px(20);
	private static final float MIN_SIZE = Setting.dip2px(2);
	private static final float TINY_SIZE = Setting.dip2px(1);


	/**
	 * This field is public and not final; a new value applies only to animators constructed after
	 * the change.
	 */
	public static long DEFAULT_DURATION = 1024;

	private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(0.6f);

	@SuppressLint("NewApi")
	public ParticleAnimator(View target, Bitmap bitmap, Rect bounds) {
		this.bounds = new Rect(bounds);
		particles = new Particle[15 * 15];
		Random random = new Random(System.currentTimeMillis());
		// The grid is 17 cells wide but sampled at cells 1 to 15, so every sample falls inside the
		// bitmap. For example, a width of 170 gives W = 10 and sample columns 10 to 150.
		int W = bitmap.getWidth() / 17;
		int H = bitmap.getHeight() / 17;
		for (int j = 0; j < 15; ++j) {
			for (int i = 0; i < 15; ++i) {
				particles[i + j * 15] = createParticle(
						bitmap.getPixel((i + 1) * W, (j + 1) * H),
						random);
			}
		}
		this.target = target;
		setFloatValues(0f, 1.4f);
		setInterpolator(INTERPOLATOR);
		setDuration(DEFAULT_DURATION);
	}

	private Particle createParticle(int color, Random random) {
		Particle p = new Particle();
		p.color = color;
		p.radius = MIN_SIZE;

		float r = random.nextFloat();
		if (r < 0.20f) {
			// About 20% of particles grow to between MIN_SIZE and MAX_SIZE; the rest end between
			// TINY_SIZE and MIN_SIZE.
			p.endRadius = MIN_SIZE + (MAX_SIZE - MIN_SIZE) * random.nextFloat();
		} else {
			p.endRadius = TINY_SIZE + (MIN_SIZE - TINY_SIZE) * random.nextFloat();
		}

		// the same roll decides both the extra height and the horizontal speed
		r = random.nextFloat();
		// The peak rises between 20% and 38% of the bounds height.
		p.peakHeight = 0.2f + 0.18f * random.nextFloat();
		p.peakHeight = bounds.height() * p.peakHeight;
		if (r >= 0.2f)
			p.peakHeight += 0.2f * p.peakHeight * random.nextFloat();

		// This gives a horizontal speed within ±0.9 × the bounds height. Rolls below 0.2 keep it,
		// rolls up to 0.8 scale it by 0.6 and the rest by 0.3.
		p.velocityX = bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
		if (r < 0.20f) {
			p.velocityX = p.velocityX;
		} else if (r < 0.80f) {
			p.velocityX *= 0.6f;
		} else {
			p.velocityX *= 0.3f;
		}


		// With these two terms, update reduces to y = startY − 4·peakHeight·t·(1 − t). The
		// particle rises by peakHeight at t = 0.5, is back at startY at t = 1 and falls below it
		// toward t = 1.4.
		p.curvature = p.peakHeight * 4.0f / p.velocityX;
		p.curvatureTerm = -p.curvature / p.velocityX;



		p.x = p.startX = bounds.centerX() + SPREAD_RANGE * (random.nextFloat() - 0.5f);
		p.y = p.startY = bounds.centerY() + SPREAD_RANGE * (random.nextFloat() - 0.5f);

		// delayStart (0 to 0.14) and delayEnd (0 to 0.40) trim each particle's active window
		// within the normalized 0 to 1 timeline.
		p.delayStart = random.nextFloat() * 0.14f;
		p.delayEnd = 0.40f * random.nextFloat();

		p.alpha = 1.0f;

		return p;
	}

	public boolean drawFrame(Canvas canvas) {
		if (!isStarted())
			return false;
		float percent = (Float) getAnimatedValue();
		for (Particle p : particles) {
			p.update(percent);
			if (p.alpha > 0.0f) {
				paint.setColor(p.color);
				// The particle's fade scales the sampled color's own alpha instead of replacing
				// it.
				paint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
				canvas.drawCircle(p.x, p.y, p.radius, paint);
			}
		}
		target.invalidate();
		return true;

	}

	@Override
	public void start() {
		super.start();
		target.invalidate(bounds);
	}

	private class Particle {
		float alpha;
		int color;
		float x;
		float y;
		float radius;
		float startX;
		float startY;
		float endRadius;
		float peakHeight;
		float velocityX;
		float curvature;
		float curvatureTerm;
		float delayStart;
		float delayEnd;

		public void update(float value) {
			float percent = value / 1.4f;
			if (percent < delayStart || percent > 1f - delayEnd) {
				alpha = 0f;
				return;
			}

			float particleT = percent - delayStart;
			// This maps the active window onto 0 to 1. For example, delayStart 0.1, delayEnd 0.2
			// and percent 0.5 give 0.4 / 0.7 ≈ 0.57.
			particleT /= 1f - delayStart - delayEnd;

			float t = particleT * 1.4f;
			float fadeStartTime = 0.7f;
			// Alpha stays at 1 until particleT reaches 0.7 and then falls linearly to 0. For
			// example, particleT 0.85 gives a fade of 0.5.
			float fadeTime = (particleT >= fadeStartTime) ? (particleT - fadeStartTime) / (1f - fadeStartTime) : 0;
			alpha = 1f - fadeTime;
			x = startX + velocityX * t;
			y = (float) (startY - (curvatureTerm * Math.pow(velocityX * t, 2))) - (velocityX * t * curvature);
			// The radius moves from MIN_SIZE at t = 0 past endRadius, reaching MIN_SIZE + 1.4 ×
			// (endRadius − MIN_SIZE) at t = 1.4.
			radius = MIN_SIZE + (endRadius - MIN_SIZE) * t;
		}
	}

}

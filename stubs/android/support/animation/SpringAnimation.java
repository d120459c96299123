// Stand-in for the support library's dynamic-animation SpringAnimation (not served here): moves a view
// property under a SpringForce until it rests at the final position.
package android.support.animation;

import android.view.View;

public class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private static final float REST_VALUE = 0.5f, REST_VELOCITY = 1f;
    private final SpringForce spring = new SpringForce();

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        super(view, property);
        spring.setFinalPosition(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    /**
     * The library's SpringForce advances by the closed-form solution of the spring instead.
     */
    @Override
    boolean step(long dt) {
        // semi-implicit Euler in 1 ms sub-steps keeps a stiff spring stable
        for (long i = 0; i < dt; i++) {
            velocity += spring.acceleration(value, velocity) * 0.001f;
            value += velocity * 0.001f;
        }
        if (Math.abs(value - spring.finalPosition) < REST_VALUE && Math.abs(velocity) < REST_VELOCITY) {
            value = spring.finalPosition;
            velocity = 0;
            return true;
        }
        return false;
    }
}

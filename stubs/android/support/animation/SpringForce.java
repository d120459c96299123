// Stand-in for the support library's dynamic-animation SpringForce (not served here): a damped
// spring towards a final position.
package android.support.animation;

public class SpringForce {
    float stiffness = 1500f;
    float dampingRatio = 0.5f;
    float finalPosition;

    /**
     * Accepts any value, where the library throws IllegalArgumentException for a stiffness not
     * above 0.
     */
    public SpringForce setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
        return this;
    }

    public SpringForce setFinalPosition(float finalPosition) {
        this.finalPosition = finalPosition;
        return this;
    }

    /** The acceleration at this position and velocity (unit mass). */
    float acceleration(float position, float velocity) {
        float damping = 2f * dampingRatio * (float) Math.sqrt(stiffness);
        return -stiffness * (position - finalPosition) - damping * velocity;
    }
}

/*
 * Computes integer x and y offsets at a given radius for numbered points spread over an arc
 * between two angles in degrees; point 1 sits at the start angle.
 */
package app.util;

public class PolarPointCalculator {
    private boolean closedCircle;
    private double startRadians;
    private double stepRadians;

    public PolarPointCalculator(float startAngle, float endAngle, int points) {
        this.closedCircle = endAngle - startAngle == 0.0F;
        this.startRadians = Math.toRadians(startAngle % 360.0F);
        double endRadians = Math.toRadians(endAngle % 360.0F);
        if (points > 1) {
            // For 0° to 90° with 4 points, the step is 30° and point 4 lands on the end. With one
            // point or fewer, the step stays 0.
            this.stepRadians = (endRadians - this.startRadians) / (points - 1);
            this.adjustStep(endRadians, points);
        }

    }
    private void adjustStep(double endRadians, int points) {
        // A span such as 0° to 360° reduces to equal radians after % 360 without being a zero
        // span, so the circle is split into equal slices: 4 points give 90° steps.
        if (!this.closedCircle && this.startRadians == endRadians) {
            double slice = (Math.PI * 2D) / points;
            if (this.stepRadians < 0.0D) {
                this.stepRadians = -slice;
            } else {
                this.stepRadians = slice;
            }
        }

    }

    public int calcX(int radius, int point) {
        double angle = this.angleAtPoint(point);
        // With a zero step all points share one angle, and the result is multiplied by the point
        // number: radius 10 at 0° gives x = 10, 20 and 30 for points 1, 2 and 3.
        return this.stepRadians == 0.0D ? (int)(Math.cos(angle) * radius) * point : (int)(Math.cos(angle) * radius);
    }

    public int calcY(int radius, int point) {
        double angle = this.angleAtPoint(point);
        return this.stepRadians == 0.0D ? (int)(Math.sin(angle) * radius) * point : (int)(Math.sin(angle) * radius);
    }

    private double angleAtPoint(int point) {
        return this.startRadians + this.stepRadians * (point - 1);
    }
}

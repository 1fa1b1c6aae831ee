/*
 * Holds one bubble's drawing state. Size, speed, spin and start point are set from outside. Alpha
 * is rolled from the view's random source when the object is built and again on reset, so a reused
 * bubble gets a fresh opacity.
 */
package boost.clean.custom.views;

class Bubble {

    final BubblesView view;

    private int size;
    private int alpha;
    private float startX;
    private float startY;
    private float speed;
    private float spin;

    public Bubble(BubblesView view) {
        this.view = view;
        // If random is a java.util.Random, nextInt(77) gives 0 to 76, so alpha falls in 51 to 127.
        alpha = 51 + view.random.nextInt(77);
    }

    public void reset() {
        size = 0;
        speed = 0;
        spin = 0;
        startX = 0;
        startY = 0;
        alpha = 51 + view.random.nextInt(77);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getAlpha() {
        return alpha;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpin() {
        return spin;
    }

    public void setSpin(float spin) {
        this.spin = spin;
    }
}

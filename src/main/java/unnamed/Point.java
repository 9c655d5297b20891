/*
 * Pair of integer coordinates; the no-argument constructor leaves both at zero.
 */
package unnamed;

public class Point {

    private int x;
    private int y;

    public Point(int xPos, int yPos) {
        this.x = xPos;
        this.y = yPos;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public Point() { }
}

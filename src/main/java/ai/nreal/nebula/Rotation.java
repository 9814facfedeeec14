package ai.nreal.nebula;

/**
 * How the display service turns a launched activity about each axis; sent after the Position values.
 */
public class Rotation {
    private float x;
    private float y;
    private float z;

    public Rotation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }
}

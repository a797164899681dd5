/*
 * Value holder for a dial component shape: a shape code, width, height and a mutable corners count
 * that starts at zero. Equality and hashing cover all four fields. Changing corners after a Shape
 * is used as a hash key therefore changes its hash.
 */
package device;

/**
 * 表盘 component shape
 */
public final class Shape {

    public final int shape;

    /** #### 形状宽度*/
    public final int shapeWidth;

    /** #### 塑造高度*/
    public final int shapeHeight;

    /**
     * Not final and not a constructor parameter, so it stays 0 until assigned directly.
     */
    public int corners ;

    public Shape(int shape, int shapeWidth, int shapeHeight) {

        this.shape = shape;
        this.shapeWidth = shapeWidth;
        this.shapeHeight = shapeHeight;
        this.corners = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof Shape) {
            Shape other = (Shape) obj;
            return this.shape == other.shape && this.shapeWidth == other.shapeWidth && this.shapeHeight == other.shapeHeight && this.corners == other.corners;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.shape;
        int value = this.shapeWidth;
        // Builds 31*(31*(31*shape + width) + height) + corners. For example, shape 1, width 2,
        // height 3 and corners 0 gives 31*33 = 1023, then 31*1026 = 31806.
        result = 31 * (result * 31 + value);
        value = this.shapeHeight;
        result = 31 * (result + value);
        value = this.corners;
        return result + value;
    }

    @Override
    public final String toString() {
        return "FcShape(shape=" + this.shape + ", width=" + this.shapeWidth + ", height=" + this.shapeHeight + ", corners=" + this.corners + ')';
    }

}

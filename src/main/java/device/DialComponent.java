/*
 * Immutable value holder for a dial component's current style, style count, position and size. Two
 * instances are equal only when all six fields match. The hash folds the same fields in
 * declaration order with multiplier 31, so equal objects always hash alike.
 */
package device;

/**
 * Style, position and size of a dial component.
 */
public final class DialComponent {

  public final int styleCurrent;

  public final int styleCount;

  public final int positionX;

  public final int positionY;

  public final int width;

  public final int height;

  public DialComponent(
      int styleCurrent,
      int styleCount,
      int positionX,
      int positionY,
      int width,
      int height) {

    this.styleCurrent = styleCurrent;
    this.styleCount = styleCount;
    this.positionX = positionX;
    this.positionY = positionY;
    this.width = width;
    this.height = height;
  }

  @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof DialComponent) {
            DialComponent other = (DialComponent) obj;
            return this.styleCurrent == other.styleCurrent
                    && this.styleCount == other.styleCount
                    && this.positionX == other.positionX
                    && this.positionY == other.positionY
                    && this.width == other.width
                    && this.height == other.height;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from styleCurrent and applies result*31 + field for each later field. For
        // example, styleCurrent 1 and styleCount 2 with the rest 0 gives 33, 1023, 31713, 983103,
        // 30476193; large values wrap silently in int arithmetic.
        int result = this.styleCurrent;
        result = result * 31 + this.styleCount;
        result = result * 31 + this.positionX;
        result = result * 31 + this.positionY;
        result = result * 31 + this.width;
        result = result * 31 + this.height;
        return result;
    }

    @Override
    public final String toString() {
        // The label is FcDialComponent rather than the class name.
        return "FcDialComponent(styleCurrent=" + this.styleCurrent + ", styleCount=" + this.styleCount + ", positionX=" + this.positionX + ", positionY=" + this.positionY + ", width=" + this.width + ", height=" + this.height + ')';
    }

}

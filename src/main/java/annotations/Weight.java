/*
 * Runtime-retained annotation carrying one required double value, readable through reflection.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface Weight {
    public double value();
}

/*
 * Runtime-retained annotation with two boolean flags, serialize and deserialize, both true unless
 * set.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface SerializationMode {
    public boolean deserialize() default true;

    public boolean serialize() default true;
}

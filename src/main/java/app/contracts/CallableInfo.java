/*
 * Describes a callable: calls with positional or named arguments, plus its parameters, return
 * type, type parameters, visibility and modifier flags.
 */
package app.contracts;

import java.util.List;
import java.util.Map;

import kotlin.reflect.KVisibility;

public interface CallableInfo extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    AnnotatedMarker getReturnType();

    List getTypeParameters();

    KVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}

package app.contracts;

import java.util.List;
import java.util.Map;

public interface CallableInfo extends Annotated {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    AnnotatedMarker getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();
}

/*
 * Gives any element access to the list of annotations on it.
 */
package app.contracts;

import java.util.List;

public interface Annotated {
    List getAnnotations();
}

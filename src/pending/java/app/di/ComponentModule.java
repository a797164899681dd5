/*
 * An empty module class whose only content is the two interfaces it implements.
 */
package app.di;

public final class ComponentModule implements binding.BackendMarker, contract.ComponentAware {
}

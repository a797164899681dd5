// Stand-in for Firebase components (firebase-components is not served here): a provider of one
// component.
package app.inject;

public interface ProviderBinder {
    Object get();
}

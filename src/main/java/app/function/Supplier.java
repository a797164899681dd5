/*
 * A no-argument factory whose result is typed only as Object.
 */
package app.function;

/**
 * Makes a value on demand; the paging screens give one to {@code androidx.paging.coM2_2} to make
 * each new paging source.
 */
public interface Supplier {
    Object invoke();
}

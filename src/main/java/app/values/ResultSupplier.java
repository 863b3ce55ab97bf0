/*
 * Single-method interface whose get returns a value of type T.
 */
package app.values;

public interface ResultSupplier<T> {
    T get();
}

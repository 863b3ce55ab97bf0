/*
 * Callback that receives a supplier of its result rather than the value itself.
 */
package app.events;

import app.values.ResultSupplier;

public interface ResultCallback<T> {
    public void onResult(ResultSupplier<T> t);
}

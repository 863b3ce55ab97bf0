/*
 * Registers callbacks by event class; subscribeOn also takes an Executor alongside the callback.
 */
package app.events;

import java.util.concurrent.Executor;

public interface EventBus {
    public <T> void subscribe(Class<T> cls, ResultCallback<? super T> resultCallback);

    public <T> void subscribeOn(Class<T> cls, Executor executor, ResultCallback<? super T> resultCallback);
}

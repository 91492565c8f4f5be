package garlaLix;

import java.util.Iterator;

/**
 * Una classe speciale, implementando la quale e definendo il suo metodo run(), si puo' propagare gli elementi
 * ad un chiamante per mezzo del metodo yield(). dopo di che si puo' scorrere questi elementi come una collezione.
 *
 * @param <T> tipo dei valori generati
 */
public abstract class Generator<T> implements Iterable<T> {
    /**
     * Set only when iteration starts, on that iteration's own producer thread, so yield is called
     * from run() alone.
     */
    private final ThreadLocal<ResultHandler<T>> resultHandler = new ThreadLocal<ResultHandler<T>>();
// This runs inside of a separate thread

    /**
     * the generator code is running inside this method, and every value generated is passed to the iterator by calling yield.
     */
    protected abstract void run();

    /**
     * the caller processes the call by some adapter
     */
    protected final void yield(T result) {
        // When the consumer has stopped, handleResult throws CollectionAbortedException, which
        // ends run() here and with it the producer thread.
        resultHandler.get().handleResult(result);
    }

    /****
     * the caller processes the call by some adapter
     */
    @Override
    public final Iterator<T> iterator() {
        // Every call builds a new adapter and reruns run() from the start, with a handler of its
        // own.
        return new ThreadedYieldAdapter<T>().adapt(new Collector<T>() {
            public void collect(ResultHandler<T> resultHandler) throws CollectionAbortedException {
                Generator.this.resultHandler.set(resultHandler);
                Generator.this.run();
            }
        }).iterator();
    }
}

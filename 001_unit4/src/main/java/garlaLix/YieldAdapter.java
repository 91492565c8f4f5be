package garlaLix;

/**
 * si definisce una classe che usa 'questo' raccoltore di dati, e definisce la sua rappresentazione come un Iterabile, che sarà usato dal chiamante.
 *
 * @param <T> the type of elements processed by the adapter
 */

public interface YieldAdapter<T> {
    /**
     * Wraps a push-style collector so the caller can pull its elements.
     */
    YieldAdapterIterable<T> adapt(Collector<T> collector);
}

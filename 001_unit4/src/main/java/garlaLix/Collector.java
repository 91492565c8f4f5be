package garlaLix;

/**
 * Questa interfaccia rappresenta un produttore di elementi, che li passa ad un ResultHandler.
 *
 * @param <T> elementi che può generare
 */
public interface Collector<T> {
    /**
     * Called once by the adapter; the collector pushes each element to the handler and may stop
     * early when the handler throws.
     */
    void collect(ResultHandler<T> resultHandler) throws CollectionAbortedException;
}

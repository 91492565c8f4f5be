package garlaLix;

/**
 * Questa e' un interfaccia che è mandata al chiamante
 *
 * @param <T> elementi che può gestire
 */

public interface YieldAdapterIterable<T> {
    /**
     * Each call returns a fresh iterator over the collected elements.
     */
    YieldAdapterIterator<T> iterator();
}

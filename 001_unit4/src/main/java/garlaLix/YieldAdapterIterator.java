package garlaLix;

import java.util.Iterator;

/**
 * Questa e' un iterator ma con la possibilita' di 'sparecchiare
 *
 * @param <T> elementi che può gestire
 */
public interface YieldAdapterIterator<T> extends Iterator<T> {
    /**
     * Releases the iterator when the caller stops before the end.
     */
    void dispose();
}

package garlaLix;

/**
 * Thrown by a ResultHandler to tell the producer that the consumer wants no more values. It is
 * unchecked, so that it can leave run() through yield().
 */
public class CollectionAbortedException extends RuntimeException {
    /**
     * Fixed because RuntimeException is Serializable.
     */
    private static final long serialVersionUID = 1L;
}

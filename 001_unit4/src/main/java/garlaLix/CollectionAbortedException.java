package garlaLix;

/**
 * Thrown by a ResultHandler to tell the producer that the consumer wants no more values.
 */
public class CollectionAbortedException extends Exception {
    private static final long serialVersionUID = 1L;
}

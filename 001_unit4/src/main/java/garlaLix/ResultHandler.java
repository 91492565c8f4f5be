package garlaLix;

/**
 * Questa e' un interfaccia dove un processo può ricevere un risultato (un dato). Codice arbitrario può essere processato in questo processo.
 * cosi in questa interfaccia si definisce il metodo acquisizione dei dati, e questa interfaccia puo' essere implementata as run-time da chi lo lo vuole usare.
 * A ThreadedYieldAdapter (che e' il 'caller process') passa questi dati.
 *
 * @param <T> the type of values to be handled
 */

public interface ResultHandler<T> {
    /**
     * Throwing CollectionAbortedException tells the producer the consumer no longer wants values.
     */
    void handleResult(T a) throws CollectionAbortedException;
}

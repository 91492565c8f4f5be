package garlaLix;

import java.util.NoSuchElementException;

/**
 * Runs the collector on a thread of its own and hands its values, one at a time, to the iterator
 * of the caller.
 *
 * @param <T> the type of elements processed by the adapter
 */
public class ThreadedYieldAdapter<T> implements YieldAdapter<T> {

    @Override
    public YieldAdapterIterable<T> adapt(final Collector<T> collector) {
        // Each iterator() starts a producer of its own, so every iteration runs the collector
        // afresh.
        return new YieldAdapterIterable<T>() {
            public YieldAdapterIterator<T> iterator() {
                return new HandOffIterator<T>(collector);
            }
        };
    }

    /**
     * The producer waits in handleResult until the consumer has taken the value it handed over,
     * so it is never more than one value ahead.
     */
    private static class HandOffIterator<T> implements YieldAdapterIterator<T>, ResultHandler<T> {
        private T value;
        private boolean hasValue;
        private boolean ended;
        private boolean disposed;

        HandOffIterator(final Collector<T> collector) {
            // Collecting starts in the constructor, before the first hasNext.
            Thread producer = new Thread() {
                public void run() {
                    try {
                        collector.collect(HandOffIterator.this);
                    } catch (CollectionAbortedException e) {
                    } finally {
                        // Set in finally so that a waiting hasNext also wakes when collect throws
                        // some other exception.
                        synchronized (HandOffIterator.this) {
                            ended = true;
                            HandOffIterator.this.notifyAll();
                        }
                    }
                }
            };
            // the producer must not keep the program alive after its consumer has gone
            producer.setDaemon(true);
            producer.start();
        }

        @Override
        public synchronized void handleResult(T a) throws CollectionAbortedException {
            value = a;
            hasValue = true;
            notifyAll();
            try {
                // Waits until next() has taken the value or the iterator is disposed.
                while (hasValue && !disposed)
                    wait();
            } catch (InterruptedException e) {
                // An interrupted producer is treated like a disposed one.
                disposed = true;
            }
            // Thrown so the collector leaves through yield() and stops producing.
            if (disposed)
                throw new CollectionAbortedException();
        }

        @Override
        public synchronized boolean hasNext() {
            try {
                // Blocks until a value arrives, the producer ends, or dispose; the value is not
                // consumed.
                while (!hasValue && !ended && !disposed)
                    wait();
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller and disposes so the producer is not left
                // waiting.
                Thread.currentThread().interrupt();
                dispose();
            }
            return hasValue && !disposed;
        }

        @Override
        public synchronized T next() {
            if (!hasNext())
                throw new NoSuchElementException();
            T result = value;
            // Cleared before notifyAll so the producer may hand over its next value.
            value = null;
            hasValue = false;
            notifyAll();
            return result;
        }

        @Override
        public synchronized void dispose() {
            // Wakes both sides: hasNext returns false and a waiting producer throws.
            disposed = true;
            value = null;
            hasValue = false;
            notifyAll();
        }
    }
}

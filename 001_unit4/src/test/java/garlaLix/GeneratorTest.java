/*
 * Tests Generator only through its iterators, using Numbers, which yields 1 to n. The tests read
 * values by for-each, by next and hasNext, and by dispose. They check that values come in order,
 * that each iteration runs run() afresh, that two iterators at once each get every value, and that
 * disposing lets run() finish.
 */
package garlaLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.time.Duration;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class GeneratorTest {

    /** Yields 1..n and counts its runs and the runs that have ended, stopped or not. */
    static class Numbers extends Generator<Integer> {
        final int n;
        int runs;
        /**
         * Counted down in the finally block, so a test can wait with a timeout until run() has
         * left, whether its loop ended or was cut short.
         */
        final CountDownLatch finished = new CountDownLatch(1);

        Numbers(int n) {
            this.n = n;
        }

        @Override
        protected void run() {
            // Counts starts of run(), so two for-each loops over one Numbers give 2.
            runs++;
            try {
                for (int i = 1; i <= n; i++)
                    this.yield(i);
            } finally {
                finished.countDown();
            }
        }
    }

    private static List<Integer> all(Iterable<Integer> values) {
        List<Integer> list = new ArrayList<Integer>();
        for (int v : values)
            list.add(v);
        return list;
    }

    @Test
    void forEachGivesTheValuesInTheOrderYielded() {
        assertEquals(List.of(1, 2, 3, 4, 5), all(new Numbers(5)));
    }

    @Test
    void aNewIterationRunsAgain() {
        Numbers g = new Numbers(3);
        assertEquals(List.of(1, 2, 3), all(g));
        assertEquals(List.of(1, 2, 3), all(g));
        assertEquals(2, g.runs);
    }

    @Test
    void twoIterationsAtOnceEachGetAllTheValues() {
        Numbers g = new Numbers(3);
        // If the two iterations blocked each other, the preemptive timeout turns the hang into a
        // failure after 5 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            Iterator<Integer> a = g.iterator(), b = g.iterator();
            for (int i = 1; i <= 3; i++) {
                assertEquals(i, a.next());
                assertEquals(i, b.next());
            }
            assertFalse(a.hasNext());
            assertFalse(b.hasNext());
        });
    }

    @Test
    void disposeEndsTheIterationAndStopsRun() throws Exception {
        Numbers g = new Numbers(Integer.MAX_VALUE); // as good as endless
        // The cast is needed because dispose exists only on YieldAdapterIterator, not on Iterator.
        YieldAdapterIterator<Integer> it = (YieldAdapterIterator<Integer>) g.iterator();
        assertEquals(1, it.next());
        assertEquals(2, it.next());
        it.dispose();
        assertFalse(it.hasNext());
        // Returns false after 5 seconds if run() is still looping towards MAX_VALUE, so true shows
        // that dispose stopped it.
        assertTrue(g.finished.await(5, TimeUnit.SECONDS), "run() stopped");
    }

    @Test
    void theEndIsReachedOnlyAfterTheLastValue() {
        // With n = 0 nothing is yielded, so hasNext is false at once.
        assertFalse(new Numbers(0).iterator().hasNext());
        Iterator<Integer> it = new Numbers(1).iterator();
        assertTrue(it.hasNext());
        assertTrue(it.hasNext(), "hasNext does not take the value");
        assertEquals(1, it.next());
        assertThrows(NoSuchElementException.class, it::next);
    }
}

package unit4.bucketLib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class BucketTest {

    @Test
    void fillPourAndEmptyMoveTheRightAmounts() {
        // animations take steps in proportion to amount / the largest capacity: this keeps them short
        Bucket large = new Bucket(100, "large");
        Bucket a = new Bucket(8, "A"), b = new Bucket(5, "B");
        a.fill(6);
        assertEquals(6, a.getCurrentAmount(), 1e-9);
        a.fill(5); // 3 of it runs over
        assertEquals(8, a.getCurrentAmount(), 1e-9);
        a.pourInto(b); // b has room for all 5, a keeps the rest
        assertEquals(3, a.getCurrentAmount(), 1e-9);
        assertEquals(5, b.getCurrentAmount(), 1e-9);
        b.empty();
        assertEquals(0, b.getCurrentAmount());
        assertTrue(b.isEmpty());
        a.pourInto(b); // b has more room than a holds
        assertEquals(0, a.getCurrentAmount(), 1e-9);
        assertTrue(a.isEmpty());
        assertEquals(3, b.getCurrentAmount(), 1e-9);
        assertFalse(b.isEmpty());
        assertEquals(100, large.getCapacity());
    }

    @Test
    void aPourIsDrawnOverABucketCollectedButNotYetCompactedOut() throws Exception {
        Bucket large = new Bucket(100, "large"), a = new Bucket(5, "A");
        Bucket gone = new Bucket(5, "gone"), c = new Bucket(5, "C");
        // Dropping the only reference and running the collector lets "gone" be collected before
        // the pour starts.
        gone = null;
        System.gc();
        a.fill(5);
        // The pour runs on its own thread so the screen can be captured while it is still under
        // way.
        Thread pour = new Thread(() -> a.pourInto(c));
        pour.start();
        // 100 ms puts the screenshot partway into the pour.
        Thread.sleep(100);
        ScreenShot.of("Bucket Game"); // the stream's arc passes over the empty slot of "gone"
        pour.join();
        assertEquals(5, c.getCurrentAmount(), 1e-9);
        assertEquals(100, large.getCapacity());
    }
}

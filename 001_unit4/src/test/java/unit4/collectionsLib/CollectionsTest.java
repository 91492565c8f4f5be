/*
 * Checks the generic Stack and the int-only StackInt side by side for last-in-first-out order, and
 * Queue for first-in-first-out order and for working again once emptied, mostly through toString's
 * bracketed, comma-separated form.
 */
package unit4.collectionsLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CollectionsTest {

    @Test
    void stacksAreLastInFirstOut() {
        Stack<String> s = new Stack<String>();
        StackInt si = new StackInt();
        for (int i = 1; i <= 3; i++) {
            s.push("v" + i);
            si.push(i);
        }
        // toString lists from the top down, the last push first, with no spaces.
        assertEquals("[v3,v2,v1]", s.toString());
        assertEquals("[3,2,1]", si.toString());
        assertEquals("v3", s.pop());
        assertEquals(3, si.pop());
        // top reads without removing: after it, two more pops are still needed to reach v1.
        assertEquals("v2", s.top());
        assertEquals(2, si.top());
        s.pop();
        si.pop();
        assertEquals("v1", s.pop());
        assertEquals(1, si.pop());
        assertTrue(s.isEmpty());
        assertTrue(si.isEmpty());
        // An empty stack prints as bare brackets.
        assertEquals("[]", s.toString());
    }

    @Test
    void queueIsFirstInFirstOutAndStartsAgainWhenEmptied() {
        Queue<Integer> q = new Queue<Integer>();
        q.insert(1);
        q.insert(2);
        q.insert(3);
        // A queue prints from head to tail, in the order of insertion.
        assertEquals("[1,2,3]", q.toString());
        assertEquals(1, q.remove());
        // head only peeks: the next remove still returns 2.
        assertEquals(2, q.head());
        assertEquals(2, q.remove());
        assertEquals(3, q.remove());
        assertTrue(q.isEmpty());
        // the tail is cleared with the last node, so a new insert is the only value
        q.insert(4);
        q.insert(5);
        assertFalse(q.isEmpty());
        assertEquals("[4,5]", q.toString());
    }
}

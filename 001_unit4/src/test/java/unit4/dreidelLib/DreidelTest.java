/*
 * Rolls a Dreidel ten times, checking that each letter is one of the four names and that the rolls
 * are not all the same.
 */
package unit4.dreidelLib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DreidelTest {
    @Test
    void rollsGiveHayGimmelNunOrPay() {
        Dreidel d = new Dreidel("D");
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            d.roll();
            // getLetter is read after roll has returned, so each check sees a finished roll.
            assertTrue(List.of("Hay", "Gimmel", "Nun", "Pay").contains(d.getLetter()), d.getLetter());
            seen.add(d.getLetter());
        }
        // ten fair rolls all agree with a chance of 4^-9
        assertTrue(seen.size() > 1, "every roll gave " + seen);
    }
}

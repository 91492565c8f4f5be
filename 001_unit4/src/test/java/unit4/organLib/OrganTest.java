package unit4.organLib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import unit4.ScreenShot;

class OrganTest {
    final Organ organ = new Organ();
    final List<String> keys = Collections.synchronizedList(new ArrayList<>()); // "13 down", "13 up", ...
    final List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
    final ByteArrayOutputStream err = new ByteArrayOutputStream();
    final PrintStream stderr = System.err;

    @BeforeEach
    void listen() {
        // the organ's window has no title
        Component[] all = ScreenShot.frame("").getLayeredPane().getComponents();
        for (Component c : all)
            if (c instanceof JButton b) {
                String note = note(b, all);
                // The one-element array lets the listener change its pressed state from inside the
                // lambda.
                boolean[] down = { false };
                b.getModel().addChangeListener(e -> {
                    // The model sends change events for other state too, so only a real change of
                    // pressed state is recorded.
                    if (b.getModel().isPressed() != down[0])
                        keys.add(note + ((down[0] = !down[0]) ? " down" : " up"));
                });
            }
        // Exceptions on other threads, such as the playing thread, are collected for the asserts.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        // Stack traces written to standard error are captured for the asserts.
        System.setErr(new PrintStream(err, true));
    }

    @AfterEach
    void restore() {
        System.setErr(stderr);
    }

    /** A white key carries its note; a black key is one above the white key on its left. */
    static String note(JButton b, Component[] all) {
        if (!b.getText().isEmpty())
            return b.getText();
        // A black key without text is named from the white key under its middle.
        int middle = b.getX() + b.getWidth() / 2;
        for (Component c : all)
            if (c instanceof JButton w && !w.getText().isEmpty() && w.getX() < middle && middle <= w.getX() + w.getWidth())
                return "" + (Integer.parseInt(w.getText()) + 1);
        throw new AssertionError("no white key under " + b.getBounds());
    }

    @Test
    void playPressesAndReleasesTheKeyOfTheNote() {
        organ.play(13);
        organ.play(14); // a black key
        assertEquals(List.of("13 down", "13 up", "14 down", "14 up"), keys);
        // the note sounds: no exception on the playing thread, no stack trace from the synthesizer
        // (other lines may come, such as java.util.prefs' log line on a new user's first run)
        assertEquals(List.of(), thrown);
        assertFalse(err.toString().contains("\tat "), err.toString());
        // one synthesizer, with one audio thread, sounds all the notes
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("AudioPusher")).count());
    }

    @Test
    void playPlaysWhatWasAddedInOrderWithoutNotesOutside1To61() {
        // 0, 62 and -3 lie outside 1 to 61 and are dropped. The rest keep their order.
        for (int n : new int[] { 0, 25, 62, 1, -3, 61, 3 })
            organ.add(n);
        organ.play();
        assertEquals(List.of("25 down", "25 up", "1 down", "1 up", "61 down", "61 up", "3 down", "3 up"), keys);
        assertEquals(List.of(), thrown);
    }
}

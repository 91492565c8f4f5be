package unit4.organLib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * a Model DigitalPiano
 */
public class Organ {

  // MIDI instrument notes in octave
  private static int[] noteNumbers = new int[]{48, 49, 50, 51, 52, 53, 54,
          55, 56, 57, 58, 59};
  /**
   * Index into the channel array of the synthesizer, not a program number.
   */
  private static int INSTRUMENT = 0; // index of the MIDI channel used
  private static int VOLUME = 127;   // max 127
  private static MidiChannel[] channels;
  private static BufferedImage backgroundImage;
  private static JFrame frame;
  private static JPanel panel;
  private static BufferedImage balckButtonImage;
  private static ButtonPressed[] buttonsSounds; // buttons indexed by sound number
  /**
   * Each entry is a white key index at whose left edge a black key is centred; there is none after
   * white keys 3 and 7 of each octave, giving five black keys per seven white keys.
   */
  private static int[] blackButtonsLoc = new int[]{1,
          2, 4, 5, 6, 8, 9, 11, 12, 13, 15, 16, 18, 19, 20, 22, 23, 25, 26, 27,
          29, 30, 32, 33, 34}; // the black Buttons locations relative to the white buttons
  private static int xLoc = 20;
  private static int yLoc = 93;
  private static int whiteButtonWidth = 19;
  private static int whiteButtonHeight = 120;
  private List<Integer> lst = new ArrayList<Integer>(); // store the musical piece

  static {
    try {
      // read an image of the piano keyboard with no keys
      backgroundImage = ImageIO.read(Organ.class.getResource(
              "/pianoNoKey.png"));
      // read an image of the black key
      balckButtonImage = ImageIO.read(Organ.class.getResource(
              "/blackKey.png"));
    } catch (IOException e1) {
      e1.printStackTrace();
    }

    frame = new JFrame();
    JLayeredPane lp = frame.getLayeredPane();

    ImageIcon icone = new ImageIcon(backgroundImage);
    JLabel lbl = new JLabel(icone) {
      public Dimension getPreferredSize() {
        setBorder(new EmptyBorder(0, 0, 0, 0));
        // Each call removes the border again and reports a size 10 pixels smaller than the image
        // in both directions.
        return new Dimension(backgroundImage.getWidth() - 10,
                backgroundImage.getHeight() - 10);
      }
    };

    lbl.setBorder(new EmptyBorder(0, 0, 0, 0));
    frame.add(lbl, BorderLayout.CENTER);
    ButtonPressed[] whiteButtons = new ButtonPressed[3 * 12];
    // ButtonPressed is an inner class, so an enclosing Organ instance is needed to create the
    // buttons.
    Organ outer = new Organ();

    for (int i = 0; i < whiteButtons.length; i++) {
      ButtonPressed inner = outer.new ButtonPressed(whiteButtonWidth,
              whiteButtonHeight);

      inner.setFont(new Font("Arial", Font.BOLD, 10));
      inner.setMargin(new Insets(0, 0, 0, 0));
      inner.setVerticalAlignment(SwingConstants.BOTTOM);
      whiteButtons[i] = inner;
      inner.setLocation(xLoc + i * whiteButtonWidth, yLoc);
      // White keys go on layer 1 and black keys on layer 3, so black keys are drawn over white
      // ones.
      lp.add(inner, new Integer(1));
    }

    ButtonPressed[] blackButtons = new ButtonPressed[blackButtonsLoc.length];

    for (int i = 0; i < blackButtons.length; i++) {
      icone = new ImageIcon(balckButtonImage);
      ButtonPressed inner = outer.new ButtonPressed(icone);
      // Centres the black key image on the boundary between white keys; the first entry 1 gives x
      // = 20 + 19 - width/2.
      inner.setLocation(xLoc + whiteButtonWidth * blackButtonsLoc[i]
              - balckButtonImage.getWidth() / 2, yLoc);
      blackButtons[i] = inner;
      lp.add(inner, new Integer(3));
    }

    // 36 white and 25 black keys give 61 sounds; sound n is stored at index n - 1.
    buttonsSounds = new ButtonPressed[blackButtons.length + whiteButtons.length];
    buttonsSounds[0] = whiteButtons[0];
    buttonsSounds[0].setText("1");

    // Sound index i*12 + k takes white key i*7 + j, or black key i*5 + m, so each octave is 7
    // white and 5 black keys; the C key reaches i = 5, giving index 60 as the last entry.
    for (int i = 1; i <= 5; i++) {
      buttonsSounds[i * 12] = whiteButtons[i * 7 + 0];
      buttonsSounds[i * 12].setText("" + (i * 12 + 1));
    }

    buttonsSounds[1] = blackButtons[0];

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 1] = blackButtons[i * 5];
    }

    buttonsSounds[2] = whiteButtons[1];
    buttonsSounds[2].setText("3");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 2] = whiteButtons[i * 7 + 1];
      buttonsSounds[i * 12 + 2].setText("" + (i * 12 + 2 + 1));
    }

    buttonsSounds[3] = blackButtons[1];

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 3] = blackButtons[i * 5 + 1];
    }

    buttonsSounds[4] = whiteButtons[2];
    buttonsSounds[4].setText("5");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 4] = whiteButtons[i * 7 + 2];
      buttonsSounds[i * 12 + 4].setText("" + (i * 12 + 4 + 1));
    }

    buttonsSounds[5] = whiteButtons[3];
    buttonsSounds[5].setText("6");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 5] = whiteButtons[i * 7 + 3];
      buttonsSounds[i * 12 + 5].setText("" + (i * 12 + 5 + 1));
    }

    buttonsSounds[6] = blackButtons[2];

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[6 + i * 12] = blackButtons[i * 5 + 2];
    }

    buttonsSounds[7] = whiteButtons[4];
    buttonsSounds[7].setText("8");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 7] = whiteButtons[i * 7 + 4];
      buttonsSounds[i * 12 + 7].setText("" + (i * 12 + 7 + 1));
    }

    buttonsSounds[8] = blackButtons[3];

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 8] = blackButtons[i * 5 + 3];
    }

    buttonsSounds[9] = whiteButtons[5];
    buttonsSounds[9].setText("10");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 9] = whiteButtons[i * 7 + 5];
      buttonsSounds[i * 12 + 9].setText("" + (i * 12 + 9 + 1));
    }

    buttonsSounds[10] = blackButtons[4];

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 10] = blackButtons[i * 5 + 4];
    }

    buttonsSounds[11] = whiteButtons[6];
    buttonsSounds[11].setText("12");

    for (int i = 1; i <= 4; i++) {
      buttonsSounds[i * 12 + 11] = whiteButtons[i * 7 + 6];
      buttonsSounds[i * 12 + 11].setText("" + (i * 12 + 11 + 1));
    }

    frame.pack();
    frame.setResizable(false);
    frame.setLocationRelativeTo(null);
    frame.setAlwaysOnTop(true);
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  /**
   * @param sound - the number of the key which pressed on the keyboard
   */
  public void play(int sound) {
    // we create a new thread so as to avoid suspending the application
    // throughout the duration of the sound
    Thread t = new Thread() {
      public void run() {
        int octave;          // the number of octave
        int tone;            // the tone in octave
        int noteNumber;

        // Sounds out of 1..61 are ignored with no sound and no pressed key.
        if (sound > 0 && sound <= buttonsSounds.length) {
          // set up the button corresponding to the received sound value
          buttonsSounds[sound - 1].setPressed();
          // calculating the key tone in the current octave
          octave = (sound - 1) / 12;
          tone = (sound - 1) % 12;
          // Sound 13 gives octave 1 and tone 0, so note 48 + 12 = 60.
          noteNumber = noteNumbers[tone] + 12 * octave;

          // One synthesizer is opened on the first call and kept for all the notes after it.
          if (channels == null) try {
            Synthesizer synth = MidiSystem.getSynthesizer();
            synth.open();
            channels = synth.getChannels();
          } catch (MidiUnavailableException e) {
            e.printStackTrace();
          }

          // If opening the synthesizer failed, channels is still null: the key is pressed silently.
          if (channels != null) channels[INSTRUMENT].noteOn(noteNumber, VOLUME);

          try {
            sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          if (channels != null) channels[INSTRUMENT].noteOff(noteNumber);
          // restore the button to its original state
          buttonsSounds[sound - 1].setRelease();

          try {
            // The pause after release sets the gap between notes in a piece.
            sleep(300);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    };

    t.start();

    try {
      // Joining makes play block until the note and its pause finish, so calls run strictly in
      // order.
      t.join();    // wait for the sound to finish
    } catch (InterruptedException e1) {
    }
  }

  /**
   * adds a sound to the musical piece
   *
   * @param sound the number of the key
   */
  public void add(int sound) {
    // Out-of-range sounds are dropped silently and are not stored.
    if (sound > 0 && sound <= buttonsSounds.length) {// Check legal tone number
      lst.add(sound);
    }
  }

  /**
   * Plays the stored sounds in insertion order, each waiting for the one before it.
   */
  public void play() {
    for (int sound : lst) {
      this.play(sound);
    }
  }

  /**
   * clear the musical piece
   */
  public void clear() {
    lst.clear();
  }

  /**
   * A pause of the given milliseconds between notes; an interrupt ends it early after printing the
   * trace.
   */
  public void interval(int duration) {
    try {
      Thread.sleep(duration);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * ButtonPressed class- a key button that can be pressed and released from code
   */
  class ButtonPressed extends JButton {

    public ButtonPressed(ImageIcon icone) {
      super(icone);
      this.setBounds(0, 0, icone.getIconWidth(), icone.getIconHeight());
    }

    public ButtonPressed(int width, int height) {
      this.setBounds(0, 0, width, height);
    }

    /**
     * Setting both pressed and armed makes the button draw as held down.
     */
    public void setPressed() {
      model.setPressed(true);
      model.setArmed(true);
      this.requestFocusInWindow();

      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    public void setRelease() {
      model.setPressed(false);
      model.setArmed(false);
      this.requestFocusInWindow();
    }
  }

}

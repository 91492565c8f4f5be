package unit4.hanoiLib;

import brameLia.BrameLiaFrame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Checks the structure of a BrameLia object by reflection, solves the
 * puzzle through its public methods and then shows the towers window.
 */
public class BrameLiaSimulator {
  private static Object towers;      // store the BrameLia object
  private static Method[] methods = new Method[5]; // store methods of class requested in stencil
  private static int minNumOfMoves;
  private static int numOfDiscsToMove = 0;    // store to move

  /**
   * Only static members are used, so no instance is ever created.
   */
  private BrameLiaSimulator() { }

  /**
   * Validates the shape of the given object, solves the puzzle twice through its methods and then
   * opens the window; any mismatch prints a message and ends the JVM with -1.
   */
  public static void simulate(Object hanoiTowers) {
    int i;
    Method[] mets;          // store each class methods
    towers = hanoiTowers;       // store the given object
    Class c = hanoiTowers.getClass();  // get the object class
    Constructor consts[] = c.getConstructors(); // get array of constructors

    // demanded single constructor
    if (consts.length != 1) {
      System.out.println("The is only one Constructor!!");
      System.exit(-1);
    }

    // Constructor.getName returns the class name including any package, so everything up to the
    // last dot is cut away before comparing.
    String name = consts[0].getName();  // get the constructor name
    int index = name.indexOf('.');

    // if included in the name a package so extract the last
    while (index != -1) {
      name = name.substring(index + 1);
      index = name.indexOf('.');
    }

    // constructor name must be BrameLia
    if (!name.equals("BrameLia")) {
      System.out.println("The name of constuctor mast be BrameLia ");
      System.exit(-1);
    }

    if (consts[0].getParameterCount() != 1) {  // parameters
      System.out.println("Error num parameters of costuctor method");
      System.exit(-1);
    }

    // one parameter and type int
    if (consts[0].getParameterTypes()[0] != int.class) {
      System.out.println("Error type parameter of costructor method mast be int");
      System.exit(-1);
    }

    mets = c.getMethods();      // get all object methods

    int counter = 0;

    // The loop stops after five matches, so any further public methods with these names are not
    // checked.
    for (i = 0; i < mets.length && counter < methods.length; i++) {
      name = mets[i].getName(); // method name

      index = name.indexOf('.');

      // if included in the name a package so extract the last
      while (index != -1) {
        name = name.substring(index + 1);
        index = name.indexOf('.');
      }

      if (name.equals("isEmpty")) { // find the method of name isEmpty
        if (mets[i].getParameterCount() != 1) { // if not a signed one parameter
          System.out.println("Error num parameters of isEmpty method");
          System.exit(-1);
        }

        if (mets[i].getParameterTypes()[0] != int.class) {
          System.out.println("Error type parameter of isEmpty method");
          System.exit(-1);
        }

        // return value must be boolean
        if (mets[i].getReturnType() != boolean.class) {
          System.out.println("Error return value of isEmpty method");
          System.exit(-1);
        }

        // Slot layout: 0 moveDisc, 1 getSizeTopDisc, 2 getNumOfDiscs(int), 3 isEmpty, 4
        // getNumOfDiscs().
        methods[3] = mets[i];
        counter++;    // found the method
      }

      // find the method moveDisc
      if (name.equals("moveDisc") || mets[i].getName().equals("moveDisc")) {
        int parameterCount = mets[i].getParameterCount();

        // numbers of parameters must be 2
        if (parameterCount != 2) {
          System.out.println("Error num parameters of moveDisc method");
          System.exit(-1);
        }

        // parameters types must int
        Class[] cls = mets[i].getParameterTypes();

        if (cls[0] != int.class || cls[1] != int.class) {
          System.out.println("Error type parameters of moveDisc method mast be int");
          System.exit(-1);
        }

        // return value must be boolean
        if (mets[i].getReturnType() != boolean.class) {
          System.out.println("Error return value of moveDisc method mast be boolean");
          System.exit(-1);
        }

        methods[0] = mets[i];
        counter++;  // found the method
      }

      if (name.equals("getSizeTopDisc")) {
        int parameterCount = mets[i].getParameterCount();

        // numbers of parameters must be 1
        if (parameterCount != 1) {
          System.out.println("Error num parameters of getSizeTopDisc method");
          System.exit(-1);
        }

        // if parameters type not int
        if (mets[i].getParameterTypes()[0] != int.class) {
          System.out.println("Error type parameter of getSizeTopDisc method mast be int");
          System.exit(-1);
        }

        // return value must be an int
        if (mets[i].getReturnType() != int.class) {
          System.out.println("Error return value of getSizeTopDisc method mast be int");
          System.exit(-1);
        }

        methods[1] = mets[i];
        counter++;  // found the method
      }

      // Both overloads share this name: the one with no parameter goes to slot 4 and the one
      // taking a tower goes to slot 2, and each adds one to the counter.
      if (name.equals("getNumOfDiscs")) {
        int parameterCount = mets[i].getParameterCount();

        // Has parameters or not
        switch (parameterCount) {
          case 0:      // doesn't have parametes
            // must return int
            if (mets[i].getReturnType() != int.class) {
              System.out.println("Error return value of getNumOfDiscs method");
              System.exit(-1);
            }

            methods[4] = mets[i];
            break;
          case 1:      // has one parameter

            // return value must be int
            if (mets[i].getReturnType() != int.class) {
              System.out.println("Error return value of getNumOfDiscs method");
              System.exit(-1);
            }

            // parameter must int
            if (mets[i].getParameterTypes()[0] != int.class) {
              System.out.println("Error type parameter of getNumOfDiscs method");
              System.exit(-1);
            }

            // return value must be int
            if (mets[i].getReturnType() != int.class) {
              System.out.println("Error return value of getNumOfDiscs method");
              System.exit(-1);
            }

            methods[2] = mets[i];
            break;
          default:      // parameters error
            System.out.println("Error num parameters of getNumOfDiscs method");
            System.exit(-1);
            break;
        }

        counter++;  // found the method
      }
    }

    // The counter can reach five even with a slot left empty, for example when a name has two
    // overloads, so these null checks run only when fewer than five matches were found.
    if (counter < methods.length) {
      if (methods[3] == null) {
        System.out.println("Error name of isEmpty method");
        System.exit(-1);
      }

      if (methods[2] == null || methods[4] == null) {
        System.out.println("Error name of getNumOfDiscs method");
        System.exit(-1);
      }

      if (methods[1] == null) {
        System.out.println("Error name of getSizeTopDisc method");
        System.exit(-1);
      }

      if (methods[0] == null) {
        System.out.println("Error name of moveDisc method");
        System.exit(-1);
      }
    }

    // checking initial values
    int numOf2Tower = 0;
    int numOf3Tower = 0;
    // The loop body either succeeds and clears the flag or exits the JVM, so it runs only once.
    boolean isException = true;

    // check starting state - number of discs on each tower
    while (isException == true) {
      try {
        // get the number of discs on towers 1, 2 and 3
        numOfDiscsToMove = (int) methods[2].invoke(towers, 1);
        numOf2Tower = (int) methods[2].invoke(towers, 2);
        numOf3Tower = (int) methods[2].invoke(towers, 3);
        isException = false;
      } catch (Exception e) {
        // Only slots 0 to 3 are printed; slot 4 is left out.
        for (i = 0; i < 4; i++) {
          System.out.println(methods[i]);
        }

        System.exit(-1);
      }
    }

    // check the initial values on each place
    if (numOfDiscsToMove == 0 || numOfDiscsToMove > 10
            || numOf2Tower != 0 || numOf3Tower != 0) {
      // Tower 1 must hold between 1 and 10 discs and towers 2 and 3 must be empty, matching the
      // 1..10 size range checked in move.
      System.out.println(numOfDiscsToMove);
      System.out.println("Initial Error");
      System.exit(-1);
    }

    // get the min number of moves
    minNumOfMoves = (int) Math.pow(2, numOfDiscsToMove) - 1;

    // move all discs from tower 1 to tower 3 and back again
    recursion(numOfDiscsToMove, 1, 3);
    // The second pass brings every disc back to tower 1, so the object ends in its starting state
    // before the window is drawn.
    recursion(numOfDiscsToMove, 3, 1);

    // Drawing window
    Thread t = new Thread() {
      public void run() {
        BrameLiaFrame f = new BrameLiaFrame(numOfDiscsToMove);

        while (f.isClosed() != true) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
          }
        }

      }
    };

    // run is called directly rather than start, so the window loop runs on the calling thread and
    // simulate returns only after the frame is closed.
    t.run();
  }

  /**
   * move one disk from "from" tower to "to" tower
   *
   * @param from tower from
   * @param to   tower to
   */
  private static void move(int from, int to) {
    // Stays false when any invoke throws, so an exception is reported as a moveDisc error after
    // its stack trace.
    boolean oK = false;

    try {
      // top disc of "from" tower
      int topDiscFrom = (int) methods[1].invoke(towers, from);

      // top disc of "to" tower
      int topDiscTo = (int) methods[1].invoke(towers, to);

      // illegal disc size
      if (topDiscFrom < 1 || topDiscFrom > 10 || topDiscTo < 0
              || (topDiscTo != 0 && topDiscTo <= topDiscFrom)) {
        // A top size of 0 means an empty tower; the source must hold a disc of size 1..10 and the
        // target must be empty or hold a larger disc.
        System.out.println("Initial disk size Error");
        System.out.println(topDiscFrom + " " + topDiscTo);
        System.exit(-1);
      }

      // moveDisc must return true for every legal move; false ends the run.
      oK = (Boolean) methods[0].invoke(towers, from, to);  // one move
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!oK) {
      System.out.println("moveDisc Error");
      System.exit(-1);
    }
  }

  /**
   * recursion method to move
   *
   * @param n    the number of discs to move
   * @param from tower from
   * @param to   tower to
   */
  private static void recursion(int n, int from, int to) {
    // Towers are numbered 1..3 and sum to 6, so 6 - (from + to) gives the spare tower; from 1 to 3
    // the spare is 2. With n discs this makes 2^n - 1 moves, the value kept in minNumOfMoves.
    if (n == 1) { // basic step
      move(from, to);
    } else {
      recursion(n - 1, from, 6 - (from + to));
      move(from, to);
      recursion(n - 1, 6 - (from + to), to);
    }
  }

  public static void main(String[] args) {

  }

}

package unit4.frogLib;

//
// Brown Frog features
//
public class BrownFrog extends BaseFrog {
   /**
    * Constructor.
    * Usage: 
    * BrownFrog fr = new BrownFrog(2, "Brownie");
    * 
    * @param place - the indicated place should not be out of range.
    * @param caption - frog caption string
    */
   public BrownFrog(int place, String caption) {
      super(place, caption, BaseFrog.BROWN_FROG);
   }
   /**
    * Move the frog one place to the left
    */
   public void move() {
      // A move needs place 1 or higher within the board, plus an empty place to the left.
      if (place < 1 || place > currSize - 1) {
         System.out.println("Error: target place is out of range");
         return;
      }
      if (boardWeak[place - 1] != null) {
         System.out.println("Error: target place is taken");
         return;
      }
      this.jumpMove = BaseFrog.FROG_MOVE;
      this.currFrame = 0;
      // Start animation
      drawFrames(this);
   }

   /**
    * Jump to the left over a frog of the other color
    */
   public void jump() {
      // A jump lands two places left, so place must be at least 2.
      if (place < 2 || place > currSize - 1) {
         System.out.println("Error: target place is out of range");
         return;
      }
      if (boardWeak[place - 2] != null) {
         System.out.println("Error: target place is taken");
         return;
      }
      if (boardWeak[place - 1] == null) {
         System.out.println("Error: There is no frog at next place");
         return;
      }
      // The jumped frog must still be present and must be of the other colour.
      BaseFrog frog = (BaseFrog)boardWeak[place - 1].get();
      if (this.color == frog.color) {
         System.out.println("Error: Frog in next place have the same color");
         return;
      }
      this.jumpMove = BaseFrog.FROG_JUMP;
      this.currFrame = 0;
      // Start animation
      drawFrames(this);
    }
}

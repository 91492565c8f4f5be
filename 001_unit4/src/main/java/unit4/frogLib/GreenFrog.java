package unit4.frogLib;

//
// Green Frog features
//
public class GreenFrog extends BaseFrog {

   /**
    * Constructor.
    * Usage: 
    * GreenFrog gr = new GreenFrog(4, "Greenie");
    * 
    * @param place - the indicated place should not be out of range.
    * @param caption - frog caption string
    */
   public GreenFrog(int place, String caption) {
      super(place, caption, BaseFrog.GREEN_FROG);
   }
   /**
    * Move the frog one place to the right
    */
   public void move() {
      // A move needs a place to the right inside currSize, and that place must be empty.
      if (place > currSize - 2 || place < 0) {
         System.out.println("Error: target place is out of range");
         return;
      }
      if (boardWeak[place + 1] != null) {
         System.out.println("Error: target place is taken");
         return;
      }
      this.jumpMove = BaseFrog.FROG_MOVE;
      this.currFrame = 0;
      // Start animation
      drawFrames(this);
    }

   /**
    * Jump to the right over a frog of the other color
    */
   public void jump() {
      // A jump lands two places right, so place must be at most currSize-3.
      if (place > currSize - 3 || place < 0) {
         System.out.println("Error: target place is out of range");
         return;
      }
      if (boardWeak[place + 2] != null) {
         System.out.println("Error: target place is taken");
         return;
      }
      if (boardWeak[place + 1] == null) {
         System.out.println("Error: There is no frog at next place");
         return;
      }
      // The jumped frog must still be present and must be of the other colour.
      BaseFrog frog = (BaseFrog)boardWeak[place + 1].get();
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

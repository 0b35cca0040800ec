/*
 * Speed movement check registered through its CheckInfo annotation. Its handle method does nothing
 * with the locations and delay it receives. Two boolean tables are filled in the static block from
 * constant expressions.
 */
package me.brasavia;

@CheckInfo(
   type = CheckType.SPEED,
   subType = "H",
   friendlyName = "Speed",
   version = ReleaseStage.RELEASE,
   maxViolations = 25,
   logData = true
)
public class SpeedCheck extends AbstractMovementCheck {
   double deltaX;
   double deltaZ;

   @Override
   public void handle(PlayerLocation from, PlayerLocation to, long delay) {
   }

   protected static final boolean[] BOOLEANS;
   protected static final boolean[] BOOLEANS_REVERSED;

   static {
      // Each table is sized by a constant and set at two indices.
      boolean[] bls = new boolean[ (int)-3361382186287614681L ^ 13605];
      bls[ 15357 ^ 15357] = ( 3358 ^ 3359) != 0;
      bls[ 8793 ^ 8792] = ((int)2256979110452550045L ^ 22941) != 0;
      BOOLEANS = bls;
      boolean[] reversed = new boolean[ 29422 ^ (int)-8625871450948996372L];
      reversed[ 12432 ^ (int)-1219139768483303280L] = ((int)-6112544554555012796L ^ 2372) != 0;
      reversed[ 26511 ^ (int)-5942859678114355314L] = ( 14009 ^ (int)182192860588684984L) != 0;
      BOOLEANS_REVERSED = reversed;
   }
}

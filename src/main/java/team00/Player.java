/*
 * Serves as the entry point for each droid. It stores the droid's handle and moniker in static
 * fields, picks the controller class by the moniker's subtype string, and runs that controller's
 * start loop. Any Throwable escaping the loop is printed and answered with a REBOOT ability
 * request. A subtype that matches none of the four names does nothing, and the method returns.
 */
package team00;

import colony.common.DroidHandle;
import colony.common.Moniker;
import colony.common.PlayerConstants;

//Players

public class Player {
  
  public static boolean enableDebug = true;
  public static Moniker selfMoniker;
  public static DroidHandle selfHandle;
  
  
  public static void main(DroidHandle handle) {
   
    selfMoniker = handle.getMoniker();
    selfHandle = handle;
    
    String type = selfMoniker.getSubtype();
    
    try {
      if (type.equals("Hemlock"))
        ((Hemlock) Hemlock.create(selfHandle, selfMoniker)).start();
      else if (type.equals("Scion"))
        ((Scion) Scion.create(selfHandle, selfMoniker)).start();
      else if (type.equals("SeaDragon"))
        ((SeaDragon) SeaDragon.create(selfHandle, selfMoniker)).start();
      else if (type.equals("Beetle"))
        ((Beetle) Beetle.create(selfHandle, selfMoniker)).start();
    } catch (Throwable e) {
      System.err.println("Team00 " + selfMoniker);
      e.printStackTrace();
      selfHandle.useAbility(PlayerConstants.REBOOT, null, "Player");
    }
  }
}

/*
 * Tournament team with a division letter, two display colours and game counters. Counters start at
 * zero and the modify methods add signed deltas to them, except closest hemlock, which is
 * overwritten. toString adds the division, droid counts and closest hemlock to the base text.
 */
package colony.tourn;

import java.awt.Color;

public class Team extends tournament.Team {
  /**
   * Palette that the team readers use for colour names; names they do not recognise become PURPLE.
   */
  public static final Color WHITE = Color.white;
  public static final Color BLACK = Color.black;
  public static final Color ORANGE = new Color(255, 45, 0);
  public static final Color RED = new Color(128, 0, 0);
  public static final Color GREEN = new Color(0, 128, 0);
  public static final Color GOLD = new Color(255, 215, 0);
  public static final Color SILVER = new Color(192, 192, 192);
  public static final Color LIGHT_BLUE = new Color(100, 149, 237);
  public static final Color DARK_BLUE = new Color(0, 0, 128);
  public static final Color PURPLE = new Color(128, 0, 128);
  private char division;
  private Color majorColour;
  private Color minorColour;
  private int droidsCreated;
  private int droidsDestroyed;
  private int artifactsRecovered;
  private long lastRecoveryTime;
  private double closestHemlock;

  /**
   * Adds the argument, so passing a negative number lowers the count.
   */
  public void modifyDroidsCreated(int __droidsCreated) {
    droidsCreated += __droidsCreated;
  }

  public void modifyDroidsDestroyed(int __droidsDestroyed) {
    droidsDestroyed += __droidsDestroyed;
  }

  public void modifyArtifactsRecovered(int __artifactsRecovered) {
    artifactsRecovered += __artifactsRecovered;
  }

  /**
   * Replaces the value instead of adding to it. For example, calling it with 5.0 and then 3.0
   * leaves 3.0.
   */
  public void modifyClosestHemlock(double __closestHemlock) {
    closestHemlock = __closestHemlock;
  }

  public char getDivision() {
    return division;
  }

  public Color getMajorColour() {
    return majorColour;
  }
  
  public Color getMinorColour() {
    return minorColour;
  }

  public String toString() {
    String string;

    string = super.toString()+"\n";
    string += "     Division:" + division+ "\n";
    // The two droid counts share one line, separated by a space, and closest hemlock follows on
    // that same line before the final newline.
    string += "     Droids Created: "+droidsCreated+" ";
    string += "Droid Destroyed: "+droidsDestroyed;
    string += "     Closest Hemlock: "+closestHemlock;
    string += "\n";
    
    return string;
  }

  public Team(String name, int id, Member[] members, String label, char division, Color majorColour, Color minorColour) {
    super(name, id, members, label);
    
    this.division = division;
    this.majorColour = majorColour;
    this.minorColour = minorColour;
    
    droidsCreated = 0;
    droidsDestroyed = 0;
    artifactsRecovered = 0;
    closestHemlock = 0;
  }
}

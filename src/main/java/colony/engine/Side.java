/*
 * Keeps one side's running tallies during a match: droids created, destroyed and lost, artifacts
 * recovered, and the closest hemlock distance, all for the team playing that side. Maps update
 * these through the increment and set methods while play runs. At the end, resolveTeamStats copies
 * the created, destroyed and closest-hemlock figures onto the Team.
 */
package colony.engine;

import colony.tourn.Team;

import java.io.Serializable;

public class Side implements Serializable {

  private Team team;
  private String sideName;
  private int droidsCreated;
  private int droidsDestroyed;
  private int droidsLost;
  private int artifactsRecovered;
  private long lastRecoveryTime;
  private double closestHemlock;

  public Team      getTeam()               {return team;}
  public String    getSideName()           {return sideName;}
  public int       getDroidsCreated()      {return droidsCreated;}
  public int       getDroidsDestroyed()    {return droidsDestroyed;}
  /**
   * Counts droids still alive as created minus lost; for example, 7 created and 2 lost gives 5.
   */
  public int       getDroidsExisting()     {return droidsCreated - droidsLost;}
  public int       getDroidsLost()         {return droidsLost;}
  public int       getArtifactsRecovered() {return artifactsRecovered;}
  public double    getClosestHemlock()     {return closestHemlock;}

  public boolean incrementDroidsCreated()
  {
    // Creation is capped at 100 droids per side; the false return tells the caller the cap was
    // reached and nothing was counted.
    if (droidsCreated < Constants.POPULATION_LIMIT)
    {
      droidsCreated++;
      return true;
    }
    else
    {
      return false;
    }

  }
  public void incrementDroidsDestroyed()
  {
    droidsDestroyed++;
  }
  public boolean incrementDroidsLost()
  {
    // Losses can never exceed creations; this returns true once every created droid is counted
    // as lost.
    if (droidsLost < droidsCreated)
    {
      droidsLost++;
      return droidsLost == droidsCreated;
    }
    else
    {
      return true;
    }
  }

  public double getMeanRecoveryTime()
  {
    // Divides the time of the latest recovery by the number recovered; with none recovered this is
    // 0.0/0.0, which gives NaN.
    return (double)lastRecoveryTime / (double)artifactsRecovered;
  }

  public void incrementArtifactsRecovered(long time)
  {
    artifactsRecovered++;
    lastRecoveryTime = time;
  }
  public void decrementArtifactsRecovered()
  {
    if (artifactsRecovered > 0)
    {
      artifactsRecovered--;
    }
  }

  public void setClosestHemlock(double value)
  {
    closestHemlock = value;
  }

  public void resolveTeamStats()
  {
    team.modifyDroidsCreated(droidsCreated);
    team.modifyDroidsDestroyed(droidsDestroyed);
    team.modifyClosestHemlock(closestHemlock);
  }

  public String toString()
  {
    String s = "Side: " + sideName + ", Team: " + team.getTeamName() + "\n";
    s += "     Droids Created: " + droidsCreated + " Droids Destroyed: " +
        droidsDestroyed + "\n" ;
    s += "     Closest Hemlock: " + closestHemlock + "\n";
    return s;
  }

  public Side(String sideName, Team team)
  {
    this.sideName = sideName;
    this.team = team;
    droidsCreated = 0;
    droidsDestroyed = 0;
    droidsLost = 0;
    artifactsRecovered = 0;
    lastRecoveryTime= 0;
    // Starting at Double.MAX_VALUE means any first measured distance compares as closer.
    closestHemlock = Double.MAX_VALUE;
  }
}

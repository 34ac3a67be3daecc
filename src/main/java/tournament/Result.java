/*
 * Records a match outcome, made up of the winning team, the elapsed time in cycles and a
 * timestamp, and shows the winner's name and the time as two labelled rows. The winning team may
 * be null, and it is then shown and printed as no winner.
 */
package tournament;

import syriZo.GridBagPanel;

import java.util.Date;

import javax.swing.JLabel;

public class Result extends GridBagPanel {

  private Team winningTeam;
  private String winningTeamName;
  private long elapsedTime;
  private Date timeStamp;

  public Team getWinningTeam() {
    return winningTeam;
  }
  public long getElapsedTime() {
    return elapsedTime;
  }
  public Date getTimeStamp() {
    return timeStamp;
  }
  /**
   * The timestamp must not be null here, since its toString is called directly.
   */
  public String toString() {
    return "[" + timeStamp.toString() +  "] Winning Team: " + winningTeamName + " Elapsed Time: " + elapsedTime + " cycles";
  }
  public Result(Team winningTeam, long elapsedTime, Date timeStamp) {
    super();
    this.winningTeam = winningTeam;
    this.elapsedTime = elapsedTime;
    this.timeStamp = timeStamp;
    if (winningTeam==null) {
      winningTeamName = "No winner.";
    } else {
      winningTeamName = winningTeam.getTeamName();
    }
    addToGridBag(new JLabel("Winner: " + winningTeamName),
                 0,0,1,1,0,0,.1,.1,2);
    addToGridBag(new JLabel("Time: " + elapsedTime + " cycles"),
                 0,1,1,1,0,0,.1,.1,2);
  }
}

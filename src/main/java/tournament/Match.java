/*
 * Shows one match as a Swing panel and tracks its teams and its status from PENDING through
 * RUNNING to FINISHED, or to ERROR on a null result. Teams can join only while the match is
 * pending, and setRunning frames the panel in red. setResult then records the result, adds its
 * panel and hands teams on through the output and loser links, which is how a bracket moves teams
 * from one match to the next.
 */
package tournament;

import syriZo.GridBagPanel;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class Match extends GridBagPanel implements Serializable {

  private static final byte PENDING = 1;
  private static final byte RUNNING = 2;
  private static final byte FINISHED = 3;
  private static final byte ERROR = 4;
  private static long maxElapsedTime = 300000L;

  private String matchName;
  private int matchId;
  private Vector teams;
  private Match outputMatch;
  private Match loserMatch;
  private Result result;
  private byte status;

  public int getMatchId() {
    return matchId;
  }
  public Vector getTeams() {
    return teams;
  }
  public void addTeam(Team team) {
    if (status==PENDING) {
      teams.add(team);
      // The label's row is the new team count, so teams fill rows 1 and up, below the header in
      // row 0.
      addToGridBag(new JLabel("Team " + team.getTeamId()),
                   0,teams.size(),1,1,0,0,1,.1,2);
    }
  }
  public void setOutputMatch(Match outputMatch) {
    this.outputMatch = outputMatch;
  }
  public void setLoserMatch(Match loserMatch) {
    this.loserMatch = loserMatch;
  }
  public void setRunning() {
    if (status==PENDING) {
      status = RUNNING;
      setBorder(BorderFactory.createLineBorder(Color.red,2));
      repaint();
    }
  }
  public void setResult(Result result) {
    // A null result marks the match ERROR from any status, with no advancement and no change to
    // the display; after that, setRunning no longer applies.
    if (result==null) {
      status = ERROR;
    } else {
      // A non-null result is ignored unless the match is RUNNING, so setRunning must come first.
      if (status==RUNNING) {
        this.result = result;
        status = FINISHED;
        setBorder(BorderFactory.createLineBorder(Color.gray));
        addToGridBag(result,0,3,1,1,0,0,.1,.1,2);
        // Advances the winner into the next match and every other team into the loser match; each
        // accepts a team only while still PENDING. With no winner, every team counts as a loser.
        Team winner = result.getWinningTeam();
        if (outputMatch!=null && winner!=null) {
          outputMatch.addTeam(winner);
        }
        for (int i=0;loserMatch!=null && i<teams.size();i++) {
          Team team = (Team)teams.get(i);
          // Compared by id, since on a client the winner is a copy that came over the network.
          if (winner==null || team.getTeamId()!=winner.getTeamId()) {
            loserMatch.addTeam(team);
          }
        }
        revalidate();
        repaint();
      }
    }
  }
  public Result getResult() {
    return result;
  }
  public String toString() {
    String s = "Match " + matchId + ": " + matchName + "\n";
    Iterator i = teams.iterator();
    while (i.hasNext()) {
      s += i.next().toString() + "\n";
    }
    s += result.toString() + "\n";
    return s;
  }
  public Match(String name, int matchId) {
    super();
    this.matchName = name;
    setName(name);
    this.matchId = matchId;
    teams = new Vector();
    outputMatch = null;
    loserMatch = null;
    result = null;
    status = PENDING;
    JComponent header = new JLabel("Match " + matchId + ": " + name);
    header.setFont(new Font("SansSerif",Font.PLAIN,9));
    addToGridBag(header,0,0,1,1,0,0,1,.1,5);
  }
}

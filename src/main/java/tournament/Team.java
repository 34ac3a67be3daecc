/*
 * Holds a team's name, id, members, an opaque entry object and a running score, and shows them as
 * a panel. The panel has a header label across two columns, then each member in its own row below,
 * inside an etched border. The score starts at zero and changes only through modifyScore, which
 * adds a signed amount.
 */
package tournament;

import syriZo.GridBagPanel;

import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class Team extends GridBagPanel implements Serializable {

  private String teamName;
  private int teamId;
  private Member[] members;
  private Object entry;
  private int score;

  public String getTeamName() {
    return teamName;
  }
  public int getTeamId() {
    return teamId;
  }
  public Member[] getMembers() {
    return members;
  }
  public void modifyScore(int amount) {
    score += amount;
  }
  public int getScore() {
    return score;
  }
  public Object getEntry() {
    return entry;
  }
  public String toString() {
    return "Team " + teamId + ":" + teamName;
  }

  public Team(String teamName, int teamId, Member[] members, Object entry) {
    super();
    this.teamName = teamName;
    this.teamId = teamId;
    this.members = members;
    this.entry = entry;
    score = 0;

    addToGridBag(new JLabel("Team " + teamId + ": " + teamName),
                 0,0,2,1,0,0,1.0,.10,5);
    // members must not be null, since its length sets the number of rows.
    for (int i=0;i<members.length;i++) {
      addToGridBag(members[i],
                   0,i+1,1,1,0,0,.1,.1,2);
    }
    setBorder(BorderFactory.createEtchedBorder());
  }
}

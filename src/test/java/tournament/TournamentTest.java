package tournament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * The schedule each kind of tournament builds, and its play: winners and losers moving on, and a
 * client's copy of the bracket following the matches a server reports.
 */
public class TournamentTest {

  /** Plays each match at once: the team with the lowest id wins. Keeps copies of each match sent. */
  static class LowestWins extends Engine {
    Vector updates = new Vector();
    protected void startProcessing(Match match) {
      updates.add(copy(match));
      Team winner = null;
      for (int i=0;i<match.getTeams().size();i++) {
        Team team = (Team)match.getTeams().get(i);
        if (winner==null || team.getTeamId()<winner.getTeamId()) {
          winner = team;
        }
      }
      match.setResult(new Result(winner,1,new Date()));
      updates.add(copy(match));
    }
    protected void stopRunningProcessing() {}
    protected void stopPlayingProcessing() {}
    protected void pauseRunningProcessing() {}
    protected void pausePlayingProcessing() {}
    protected void resumeRunningProcessing() {}
    protected void resumePlayingProcessing() {}
    protected void playTranscriptProcessing(Transcript transcript) {}
    protected void shutDownEngineProcessing() {}
  }

  /** The object as it arrives over the network. */
  static Object copy(Object object) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(object);
      return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  static Vector teams(int n) {
    Vector teams = new Vector();
    for (int i=0;i<n;i++) {
      teams.add(new Team("T" + i,i,new Member[0],"team" + i));
    }
    return teams;
  }

  /** The tournament's matches in schedule order, each as the ids of its teams, e.g. "0 1|2 3|". */
  static String schedule(Tournament t) {
    String s = "";
    java.awt.Component[] c = t.getComponents();
    for (int i=0;i<c.length;i++) {
      if (c[i] instanceof Match) {
        Vector teams = ((Match)c[i]).getTeams();
        for (int j=0;j<teams.size();j++) {
          s += (j>0 ? " " : "") + ((Team)teams.get(j)).getTeamId();
        }
        s += "|";
      }
    }
    return s;
  }

  static Match lastMatch(Tournament t) {
    java.awt.Component[] c = t.getComponents();
    return (Match)c[c.length-1];
  }

  /** Plays the tournament on its own thread until its transcript holds all n results. */
  static void play(Tournament t, int n) throws InterruptedException {
    t.startTournament();
    while (t.getTranscript().getEventCount()<n) {
      Thread.sleep(5);
    }
  }

  static Tournament create(TournamentFactory f, Engine e, Vector teams) {
    return f.createTournament("t",e,teams,new DefaultMatchFactory());
  }

  @Test
  public void singleHoldsBothTeams() {
    assertEquals("0 1|",schedule(create(new SingleTournamentFactory(),null,teams(2))));
  }

  @Test
  public void roundRobinPairsEveryTwoTeams() {
    assertEquals("0 1|0 2|1 2|",schedule(create(new RoundRobinTournamentFactory(),null,teams(3))));
  }

  @Test
  public void referenceTeamPlaysEveryOther() {
    assertEquals("0 1|0 2|0 3|",schedule(create(new ReferenceTournamentFactory(),null,teams(4))));
  }

  @Test
  public void manualMakesOneMatchPerGroupTheLastIncluded() {
    Vector teams = teams(5);
    teams.insertElementAt(null,2);
    Tournament t = create(new ManualTournamentFactory(),null,teams);
    assertEquals("0 1|2 3 4|",schedule(t));
    assertEquals(teams,t.getTeams());
    assertEquals("0 1|",schedule(create(new ManualTournamentFactory(),null,teams(2))));
  }

  @Test(timeout=10000)
  public void singleElimWinnersMoveOnToOneFinal() throws InterruptedException {
    // 5 teams: team 4 has a bye in round 1, and the winner of 2-3 one in round 2.
    Tournament t = create(new SingleElimTournamentFactory(),new LowestWins(),teams(5));
    assertEquals("0 1|2 3|4||",schedule(t));
    play(t,4);
    assertEquals("0 1|2 3|4 0|2 0|",schedule(t));
    assertEquals(0,lastMatch(t).getResult().getWinningTeam().getTeamId());
  }

  @Test(timeout=10000)
  public void doubleElimOutAfterSecondLossAndClientsFollow() throws InterruptedException {
    LowestWins engine = new LowestWins();
    Tournament t = create(new DoubleElimTournamentFactory(),engine,teams(4));
    Tournament client = create(new DoubleElimTournamentFactory(),null,teams(4));
    assertEquals("0 1|2 3|||||",schedule(t));
    play(t,6);
    // losers' side: 1-3, then its winner against the loser of 0-2; final: both sides' winners
    String played = "0 1|2 3|1 3|0 2|1 2|0 1|";
    assertEquals(played,schedule(t));
    // the client's bracket shows the server's matches as they are reported, running then finished
    for (int i=0;i<engine.updates.size();i++) {
      client.updateMatch((Match)engine.updates.get(i));
    }
    assertEquals(played,schedule(client));
    assertEquals(0,lastMatch(client).getResult().getWinningTeam().getTeamId());
    // a finished match reported again can only be another tournament's
    assertFalse(client.updateMatch((Match)engine.updates.get(0)));
    // a client that connects later shows the results from the dumped transcript
    Tournament late = create(new DoubleElimTournamentFactory(),null,teams(4));
    late.showResults((Transcript)copy(t.getTranscript()));
    assertEquals(played,schedule(late));
    assertEquals(0,lastMatch(late).getResult().getWinningTeam().getTeamId());
  }
}

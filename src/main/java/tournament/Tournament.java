package tournament;

import syriZo.GridBagPanel;

import java.util.Vector;

/**
 * Runs the scheduled matches in order on its own thread and records their results in a transcript.
 */
public abstract class Tournament extends GridBagPanel implements Runnable {

  private static final byte IDLE = 1;
  private static final byte RUNNING = 2;
  private static final byte PAUSED = 3;

  private String tournamentName;
  private Vector matches;
  private Vector teams;
  private int matchIndex;
  private int startMatchIndex;
  private int endMatchIndex;
  private Engine engine;
  protected MatchFactory matchFactory;
  private byte status;
  private boolean terminate;
  private Thread thread;
  private Transcript transcript;

  /**
   * Only starts from IDLE; it resets the index range, the transcript and the stop flag before the
   * thread starts.
   */
  public void startTournament() {
    if (status==IDLE) {
      status = RUNNING;
      matchIndex = 0;
      startMatchIndex = 0;
      endMatchIndex = matches.size();
      transcript = new Transcript();
      terminate = false;
      thread = new Thread(this);
      // Two above the caller's priority; this throws if that exceeds Thread.MAX_PRIORITY.
      thread.setPriority(Thread.currentThread().getPriority() + 2);
      thread.start();
    }
  }
  public void startAtMatch(int startMatchIndex) {
  }
  public void run() {
    matchIndex = startMatchIndex;
    // terminate is checked only between matches, so a stop takes effect after the current match.
    while ((matchIndex<endMatchIndex)&&(!terminate)) {
      Match match = (Match)(matches.get(matchIndex));
      match.setRunning();
      engine.startEngine(match);
      // stopped during the match, and maybe started again since: the new thread plays the rest
      if (thread!=Thread.currentThread()) {
        break;
      }
      // Null results, such as from an unfinished match, are dropped by Transcript.addEvent.
      transcript.addEvent(match.getResult());
      matchIndex++;
    }
  }
  /**
   * Returns the results recorded so far, none if the tournament was never started.
   */
  public String stopTournament() {
    terminate = true;
    status = IDLE;
    engine.stopEngine();
    thread = null;
    return transcript==null ? "" : transcript.toString();
  }
  /**
   * Shows the results in a transcript of this schedule played elsewhere, one per match in order.
   */
  public void showResults(Transcript transcript) {
    for (int i=0;i<matches.size() && transcript.getEventCount()>0;i++) {
      Match match = (Match)matches.get(i);
      match.setRunning();
      match.setResult((Result)transcript.removeFirstEvent());
    }
  }
  /**
   * Shows the state of a match played elsewhere, such as a server's, on the scheduled match with
   * the same id: running, then finished with its result. Answers false when no match with that id
   * is unfinished here, as when the match belongs to a tournament started since this one.
   */
  public boolean updateMatch(Match playedMatch) {
    for (int i=0;i<matches.size();i++) {
      Match match = (Match)matches.get(i);
      if (match.getMatchId()==playedMatch.getMatchId() && match.getResult()==null) {
        match.setRunning();
        if (playedMatch.getResult()!=null) {
          match.setResult(playedMatch.getResult());
        }
        return true;
      }
    }
    return false;
  }
  public void pauseTournament() {
    engine.pauseEngine();
  }
  public void resumeTournament() {
    engine.resumeEngine();
  }
  /**
   * Returns once the match thread has played its last match or been stopped.
   */
  public void waitForEnd() throws InterruptedException {
    Thread running = thread;
    if (running != null)
      running.join();
  }

  public String getName() {
    return tournamentName;
  }
  public Vector getTeams() {
    return teams;
  }
  public Transcript getTranscript() {
    return transcript;
  }
  public MatchFactory getMatchFactory() {
    return matchFactory;
  }

  // factory method
  public abstract TournamentFactory getTournamentFactory();

  // abstract method to assign teams
  protected abstract Vector assignTeams(Vector teams);

  // construction
  public Tournament(String name,
                    Engine engine,
                    Vector teams,
                    MatchFactory matchFactory) {
    // matchFactory has to be set before assignTeams runs, because subclasses use it there.
    super();
    this.tournamentName = name;
    matchIndex = 0;
    this.matchFactory = matchFactory;
    // Called while the subclass constructor has not yet finished, so subclass fields are not
    // initialized.
    matches = assignTeams(teams);
    this.engine = engine;
    this.teams = teams;
    status = IDLE;
  }
}

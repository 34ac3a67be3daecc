/*
 * Drives one match at a time, or the playback of a transcript, through a small status state
 * machine, while subclasses do the real work in the abstract hooks. Each public call acts only in
 * the states it checks for and otherwise does nothing. startEngine blocks until its hook returns
 * and then goes back to IDLE, whereas playTranscript leaves PLAYING set until stopEngine resets
 * it.
 */
package tournament;

public abstract class Engine {
  /**
   * Status is compared with ==, so it must only ever hold one of these shared instances.
   */
  public static final Byte IDLE = new Byte((byte)1);
  public static final Byte RUNNING = new Byte((byte)2);
  public static final Byte PAUSED_RUNNING = new Byte((byte)3);
  public static final Byte PAUSED_PLAYING = new Byte((byte)4);
  public static final Byte PLAYING = new Byte((byte)5);

  protected Byte status;

  protected Engine() {
    status = IDLE;
  }
  /**
   * Ignored unless IDLE; status becomes RUNNING before the hook runs, so the hook sees the new
   * state, and IDLE again once the hook returns with the match over.
   */
  public void startEngine(Match match) {
    if (status==IDLE) {
      status = RUNNING;
      startProcessing(match);
      status = IDLE;
    }
  }
  /**
   * A paused engine is stopped through the hook for the activity it paused, and the status ends
   * IDLE even when no hook ran.
   */
  public void stopEngine() {
    if (status==RUNNING) {
      stopRunningProcessing();
    } else if (status==PLAYING) {
      stopPlayingProcessing();
    } else if (status==PAUSED_RUNNING) {
      stopRunningProcessing();
    } else if (status==PAUSED_PLAYING) {
      stopPlayingProcessing();
    }
    status = IDLE;
  }
  public void pauseEngine() {
    if (status==RUNNING) {
      status = PAUSED_RUNNING;
      pauseRunningProcessing();
    } else if (status==PLAYING) {
      status = PAUSED_PLAYING;
      pausePlayingProcessing();
    }
  }
  public void resumeEngine() {
    if (status==PAUSED_RUNNING) {
      status = RUNNING;
      resumeRunningProcessing();
    } else if (status==PAUSED_PLAYING) {
      status = PLAYING;
      resumePlayingProcessing();
    }
  }
  public void playTranscript(Transcript transcript) {
    if (status==IDLE) {
      status = PLAYING;
      playTranscriptProcessing(transcript);
    }
  }
  public void shutDownEngine() {
    stopEngine();
    shutDownEngineProcessing();
  }

  public Byte getStatus() {
    return status;
  }
  protected abstract void startProcessing(Match match);
  protected abstract void stopRunningProcessing();
  protected abstract void stopPlayingProcessing();
  protected abstract void pauseRunningProcessing();
  protected abstract void pausePlayingProcessing();
  protected abstract void resumeRunningProcessing();
  protected abstract void resumePlayingProcessing();
  protected abstract void playTranscriptProcessing(Transcript transcript);
  protected abstract void shutDownEngineProcessing();
}

package colony.tourn;

import colony.engine.Map;

public class MatchFactory extends tournament.MatchFactory {

  private Map map;
  
  /**
   * Every match created shares the single map given to this factory.
   */
  public tournament.Match createMatch(String label, int roundNum) {
    
    return new Match(label, roundNum, map);
  }

  public MatchFactory(Map __map) {
    map = __map;
  }

}

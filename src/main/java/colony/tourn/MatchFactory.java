package colony.tourn;

import colony.engine.MapFactory;

public class MatchFactory extends tournament.MatchFactory {

  private MapFactory mapFactory;
  private String mapName;
  
  /**
   * Every match created gets its own map, read from the map file, since playing a map uses it up.
   */
  public tournament.Match createMatch(String label, int matchId) {
    
    return new Match(label, matchId, mapFactory.createMap(mapName));
  }

  public MatchFactory(MapFactory __mapFactory, String __mapName) {
    mapFactory = __mapFactory;
    mapName = __mapName;
  }

}

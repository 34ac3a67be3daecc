/*
 * Tournament match that also keeps the map it is played on and adds the map's text to the base
 * description.
 */
package colony.tourn;

import colony.engine.Map;

public class Match extends tournament.Match {
  private Map map;

  public Map getMap() {
    return map;
  }

  public String toString() {
    String string;

    string = super.toString();
    
    string += map.toString();
    return string;

  }

  public Match(String label, int matchId, Map __map) {
    super(label, matchId);
    map = __map;
  }
}

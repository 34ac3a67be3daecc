/*
 * Makes plain Match objects from only a name and an id.
 */
package tournament;

public class DefaultMatchFactory extends MatchFactory {
  public DefaultMatchFactory(){
    super();
  }
  public Match createMatch(String matchName, int matchId){
    return new Match(matchName,matchId);
  }
}

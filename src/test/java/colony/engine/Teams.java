package colony.engine;

import colony.tourn.Member;
import colony.tourn.Team;

import java.util.Vector;

/**
 * The two teams whose programs play in the tests: the label of a team is its program's package.
 */
class Teams
{
	static Vector create()
	{
		Vector teams = new Vector();
		teams.add( new Team( "Zero", 1, new Member[0], "team00", 'A', Team.RED, Team.BLACK ) );
		teams.add( new Team( "Port", 2, new Member[0], "team2222", 'A', Team.GOLD, Team.BLACK ) );
		return teams;
	}
}

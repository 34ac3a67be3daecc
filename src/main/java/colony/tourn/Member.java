/*
 * Tournament member that adds a one-character year and a login, both kept private.
 */
package colony.tourn;

public class Member extends tournament.Member {
  private char year;
  private String login;

  public Member(String firstName, String lastName, char year, String login) {
    super(firstName, lastName);

    this.year = year;
    this.login = login;
  }
}

package tournament;

import javax.swing.JLabel;

/**
 * A team member, shown by name in the team's panel.
 */
public class Member extends JLabel {
  public Member(String firstName, String lastName) {
    super(firstName + " " + lastName);
  }
}

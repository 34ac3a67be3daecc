package colony.engine;

/**
 * Names objects after the Greek letters, Alpha to Omega, then again with a round number appended:
 * Alpha2 to Omega2, Alpha3 and so on, so it never runs out and never repeats a name.
 */
public class GreekAlphabetNameGenerator extends NameGenerator
{
  private static final String[] LETTERS = {
    "Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta", "Theta",
    "Iota", "Kappa", "Lambda", "Mu", "Nu", "Xi", "Omicron", "Pi",
    "Rho", "Sigma", "Tau", "Upsilon", "Phi", "Chi", "Psi", "Omega" };

  /**
   * Count of names handed out so far.
   */
  private int count = 0;

  public boolean hasNames()
  {
    return true;
  }

  public String getName()
  {
    String name = LETTERS[count % LETTERS.length];
    int round = count / LETTERS.length + 1;

    count++;
    if (round > 1)
      name += round;
    return name;
  }
}

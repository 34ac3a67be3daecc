/*
 * Builds the registry of tournament factories from conf/tourn-types.conf, keyed by the type name
 * that begins each entry. readTournamentFactories replaces the static map, has the shared parser
 * read the file, and ends the process if parsing throws. executeCommand compares the name with the
 * known type names and stores a newly built factory under that name.
 */
package colony.server;

import file.FileParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import tournament.DoubleElimTournamentFactory;
import tournament.ManualTournamentFactory;
import tournament.ReferenceTournamentFactory;
import tournament.RoundRobinTournamentFactory;
import tournament.SingleElimTournamentFactory;
import tournament.SingleTournamentFactory;

public class TournamentFactoryReader extends FileParser {
  private static TournamentFactoryReader tournamentFactoryReader = new TournamentFactoryReader();
  /**
   * Filled by executeCommand, so readTournamentFactories must set it before parsing starts.
   */
  private static HashMap tournamentFactories;

  public static HashMap readTournamentFactories() {
    // A new map on every call, so entries from an earlier read never carry over.
    tournamentFactories = new HashMap();

    try {
      tournamentFactoryReader.parseFile(new File("conf/tourn-types.conf"));
    } catch (Exception e) {
      System.err.println("TournamentFactoryReader.readTournamentFactories: " + e.toString());
      System.exit(1);
    }

    return tournamentFactories;
  }

  protected void executeCommand(String commandName, List args) {
    // Names are compared with equals, so matching is exact and case-sensitive. A name that matches
    // none of the branches adds nothing to the map. Because put replaces, a name that appears
    // twice in the file leaves only the factory built for its last occurrence.
    if (commandName.equals("Manual")) {
      try {
        tournamentFactories.put(commandName, new ManualTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        // If a factory constructor throws, the message is printed without a stack trace and the
        // process ends, so the registry is never returned half-built.
        System.exit(1);
      }
    } else if (commandName.equals("Single")) {
      try {
        tournamentFactories.put(commandName, new SingleTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    } else if (commandName.equals("RoundRobin")) {
      try {
        tournamentFactories.put(commandName, new RoundRobinTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    }

    // This check and the later ones are separate ifs rather than else-ifs, so every name is tested
    // against each of them.
    if (commandName.equals("Reference")) {
      try {
        tournamentFactories.put(commandName, new ReferenceTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    }

    if (commandName.equals("SingleElim")) {
      try {
        tournamentFactories.put(commandName, new SingleElimTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    }


    if (commandName.equals("DoubleElim")) {
      try {
        tournamentFactories.put(commandName, new DoubleElimTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    }

    if (commandName.equals("Manual")) {
      try {
        tournamentFactories.put(commandName, new ManualTournamentFactory());
      } catch (Exception e) {
        System.err.println("TournamentFactoryReader. executeCommands:StandardMap " + e.toString());
        System.exit(1);
      }
    }

  }

  public TournamentFactoryReader() {
    // Unlike the team readers, this parser is built with the name only and no comma argument.
    super("Tournament Factory Reader");
  }
  
}

package colony.server;

import colony.engine.PaleRiverMapFactory;
import colony.engine.StandardMapFactory;
import colony.engine.StatuaryMapFactory;

import file.FileParser;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

public class MapReader extends FileParser {
  private static MapReader mapReader = new MapReader();
  private static TreeMap maps;

  /**
   * Parses conf/maps.conf and returns, keyed by map file name (under maps/), the factory that
   * builds that map. Any error, an unknown map type included, ends the process with exit code 1.
   */
  public static TreeMap readMaps() {
    maps = new TreeMap();

    try {
      mapReader.parseFile(new File("conf/maps.conf"));
    } catch (Exception e) {
      System.err.println("MapReader.readMaps: " + e.toString());
      System.exit(1);
    }

    return maps;
  }

  /**
   * Each line is "file type", the type being Standard, Statuary or PaleRiver.
   */
  protected void executeCommand(String fileName, List args) throws Exception {
    String type = (String) args.get(0);

    if (type.equals("Standard")) {
      maps.put(fileName, new StandardMapFactory());
    } else if (type.equals("Statuary")) {
      maps.put(fileName, new StatuaryMapFactory());
    } else if (type.equals("PaleRiver")) {
      maps.put(fileName, new PaleRiverMapFactory());
    } else {
      throw new Exception("unknown map type " + type + " for " + fileName);
    }
  }

  public MapReader() {
    super("Map Reader");
  }
}

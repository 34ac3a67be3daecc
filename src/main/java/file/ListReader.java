/*
 * Collects the first token of every non-blank, non-comment line of a file into a fresh Vector and
 * ignores any further tokens; one shared parser instance and a static result vector are reused
 * across calls.
 */
package file;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class ListReader extends FileParser {

    public static Vector readList(String fileName)
        throws Exception
    {
        items = new Vector();
        listReader.parseFile(new File(fileName));
        return items;
    }

    protected void executeCommand(String command, List arguments)
        throws IOException
    {
        items.add(command);
    }

    private ListReader() {
        super("ListReader");
    }

    private static ListReader listReader = new ListReader();
    private static Vector items;

}

/*
 * Reads a text file line by line and turns each line into a command call for a subclass: blank
 * lines and lines starting with '#' in the first column are skipped, and each remaining line's
 * first token is the command and its other tokens are the arguments.
 */
package file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public abstract class FileParser
    implements Serializable
{

    public String getName()
    {
        return name;
    }

    protected void parseFile(File file) throws Exception {
        // Missing or unreadable files are rejected with an IOException before any line is read.
        if(file.exists() && file.canRead()) {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(file));
            try {
                for(String line = ""; (line = bufferedreader.readLine()) != null;) {
                    // skip blank lines and comment lines
                    if(line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    StringTokenizer stringtokenizer = null;
                    // A null delimiter leaves StringTokenizer's default whitespace set, so tabs
                    // and runs of spaces separate tokens.
                    if(delimeter == null) {
                        stringtokenizer = new StringTokenizer(line);
                    }
                    else {
                        stringtokenizer = new StringTokenizer(line, delimeter);
                    }
                    // A line made only of delimiter characters yields no token and is dropped;
                    // "move 3 4" becomes command "move" with arguments "3" and "4".
                    if(stringtokenizer.hasMoreTokens()) {
                        String command = stringtokenizer.nextToken();
                        List arguments = new ArrayList();
                        for(; stringtokenizer.hasMoreTokens(); arguments.add(stringtokenizer.nextToken())) {
                            ;
                        }
                        executeCommand(command, arguments);
                    }
                }
            } finally {
                // Closing in finally also covers an exception from executeCommand, which ends
                // parsing at that line.
                bufferedreader.close();
            }
        } else {
            throw new IOException("Invalid file: " + file);
        }
    }

    protected abstract void executeCommand(String command, List arguments)
        throws Exception;

    protected FileParser(String name)
    {
        this.name = name;
        delimeter = null;
    }

    protected FileParser(String name, String delimeter)
    {
        this.name = name;
        this.delimeter = delimeter;
    }

    protected String name;
    private String delimeter;
}

package file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Base for line-oriented command files: each non-blank line not starting with '#' becomes one
 * executeCommand call with the first token as command and the rest as arguments.
 */
public abstract class FileParser
    implements Serializable
{

    public String getName()
    {
        return name;
    }

    protected void parseFile(File file) throws Exception {
        if(file.exists() && file.canRead()) {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(file));
            try {
                // A line with leading spaces before '#' is not treated as a comment, because only the
                // trimmed length is checked, not the trimmed start.
                for(String s = ""; (s = bufferedreader.readLine()) != null;) {
                    // skip blank lines and comment lines
                    if(s.trim().length() == 0 || s.startsWith("#")) {
                        continue;
                    }
                    StringTokenizer stringtokenizer = null;
                    // A null delimiter means StringTokenizer's default whitespace set, so "set a b"
                    // gives command "set" and arguments [a, b].
                    if(delimeter == null) {
                        stringtokenizer = new StringTokenizer(s);
                    }
                    else {
                        stringtokenizer = new StringTokenizer(s, delimeter);
                    }
                    if(stringtokenizer.hasMoreTokens()) {
                        String s1 = stringtokenizer.nextToken();
                        List list = new ArrayList();
                        for(; stringtokenizer.hasMoreTokens(); list.add(stringtokenizer.nextToken())) {
                            ;
                        }
                        executeCommand(s1, list);
                    }
                }
            } finally {
                bufferedreader.close();
            }
        } else {
            // Missing and unreadable files are both reported as IOException rather than returning
            // silently.
            throw new IOException((new StringBuffer()).append("Invalid file: ").append(file.toString()).toString());
        }
    }

    protected abstract void executeCommand(String s, List list)
        throws Exception;

    protected FileParser(String s)
    {
        name = s;
        delimeter = null;
    }

    protected FileParser(String s, String s1)
    {
        name = s;
        delimeter = s1;
    }

    protected String name;
    private String delimeter;
}

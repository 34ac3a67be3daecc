/*
 * Opens a file for appending, creating it first if absent, and wraps it in a BufferedWriter; every
 * failure prints a message to standard error and returns null, so callers must check the result
 * before writing.
 */
package file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogFile {

    public static BufferedWriter getLogHandle(String fileName) {
        File file = new File(fileName);
        if(!file.exists()) {
            try {
                file.createNewFile();
            }
            catch(IOException ioexception) {
                System.err.println("Engine.init:1 " + ioexception);
                return null;
            }
        }
        if(file.canWrite()) {
            try {
                // open for appending at the end of the existing file
                RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
                // Seeking to the length moves the shared descriptor to the end, so the FileWriter
                // built on that descriptor appends instead of writing from offset zero.
                randomaccessfile.seek(randomaccessfile.length());
                return new BufferedWriter(new FileWriter(randomaccessfile.getFD()));
            }
            catch(IOException ioexception1) {
                System.err.println("Engine.init:2 " + ioexception1);
                return null;
            }
        } else {
            System.err.println("Could not open " + fileName + " for output.");
            return null;
        }
    }

    private LogFile()
    {
    }
}

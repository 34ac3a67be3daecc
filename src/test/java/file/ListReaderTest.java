/*
 * Checks that ListReader.readList returns the first token of each line, skipping lines that start
 * with # and lines that are blank or hold only spaces, and that it throws IOException for a
 * missing file.
 */
package file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;

public class ListReaderTest
{
	@Test
	public void readsFirstTokenOfEachCommandLine() throws Exception
	{
		File f = File.createTempFile( "list", ".conf" );
		f.deleteOnExit();
		FileWriter w = new FileWriter( f );
		w.write( "# comment\nSingle extra\n\n  \nRoundRobin\n" );
		w.close();
		assertEquals( Arrays.asList( "Single", "RoundRobin" ), ListReader.readList( f.getPath() ) );
	}

	@Test( expected = java.io.IOException.class )
	public void missingFileIsAnError() throws Exception
	{
		ListReader.readList( "no/such/file.conf" );
	}
}

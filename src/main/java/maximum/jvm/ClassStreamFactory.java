package maximum.jvm;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * abstracts the task of locating and retreiving .class-files
 */

public class ClassStreamFactory {
	/** the search directories */
	Vector dirs = new Vector();

	/**
	 * fetch class
	 */
	public DataInputStream get(String qName) throws IOException {
		// A dotted name such as a.b.C becomes the relative path a/b/C, so both dotted and slashed
		// names resolve the same way.
		String fname = qName.replace('.', '/');

		for (int i = 0; i < dirs.size(); i++) {
			File dir = (File) dirs.get(i);

			File file = new File(dir, fname + ".class");

			// Directories are searched in the order they were added, so a class on the classpath
			// wins over one under a lib directory.
			if (file.isFile()) {
				return new DataInputStream(new FileInputStream(file));
			}
		}

		// Reached when no search directory holds the file, including when the list is empty.
		throw new FileNotFoundException(fname);
	}

	/**
	 * initialize to search in the classpath and the lib directories found there
	 */
	ClassStreamFactory() {
		int i;
		boolean libOk = false;

		String classpath = System.getProperty("java.class.path");

		if (classpath != null) {
			File dir;

			// find the set of classpath directories
			StringTokenizer tokenizer = new StringTokenizer(classpath,
					File.pathSeparator);
			while (tokenizer.hasMoreTokens()) {
				dir = new File(tokenizer.nextToken());

				if (dir.isDirectory()) {
					dirs.add(dir);
				}
			}

			// look for lib files
			for (i = 0; i < dirs.size(); i++) {
				// A classpath entry only counts as a library root if it has lib/java/lang beneath
				// it; the lib directory itself is then searched.
				File f = new File((File) dirs.get(i), "lib");

				if (f.isDirectory()) {
					File libs = new File(f, "java");

					if (libs.isDirectory() && new File(libs, "lang").isDirectory()) {
						dirs.add(f);
						libOk = true;
					}
				}
			}
		}

		// Construction fails unless at least one such library root was found.
		if (!libOk) {
			throw new InternalError(
					"cannot locate: libs/java/lang\r\n" 
							+ "Make sure the directory containing libs is in your classpath");
		}
	}
}

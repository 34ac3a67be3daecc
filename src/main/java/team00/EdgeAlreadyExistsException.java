/*
 * Checked exception Graph.addEdge throws when the requested edge already exists.
 */
package team00;

public class EdgeAlreadyExistsException extends Exception {

	public EdgeAlreadyExistsException ( ) { super(); }

	public EdgeAlreadyExistsException ( String what ) { super(what); }
}

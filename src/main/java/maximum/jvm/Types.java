/*
 * Integer codes for value types; no constant has the value 0 or 3.
 */
package maximum.jvm;

public interface Types
{
	int	TYPE_VOID =		1;
	int	TYPE_REF =		2;
	int	TYPE_BOOL =		4;
	int	TYPE_CHAR =		5;
	int	TYPE_FLOAT =	6;
	int	TYPE_DOUBLE =	7;
	int	TYPE_BYTE =		8;
	int	TYPE_SHORT =	9;
	int	TYPE_INT =		10;
	int	TYPE_LONG =		11;
}

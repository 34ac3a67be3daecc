/*
 * Declares the console output API as native methods only: a print and a println overload for
 * boolean, char, int, long, float, double, char arrays, String and Object, plus a no-argument
 * println and flush.
 */
package java.io;

/**
 * Output stream whose print methods are all implemented natively.
 */
public class PrintStream {
    /**
     * No buffer or state is kept on the Java side, so flush has nothing here to empty.
     */
    public native void flush();

    public native void print(boolean b);
    public native void print(char c);
    public native void print(int i);
    public native void print(long l);
    public native void print(float f);
    public native void print(double d);
    public native void print(char[] ac);
    public native void print(String s);
    public native void print(Object obj);
    public native void println();
    public native void println(boolean b);
    public native void println(char c);
    public native void println(int i);
    public native void println(long l);
    public native void println(float f);
    public native void println(double d);
    public native void println(char[] ac);
    public native void println(String s);
    public native void println(Object obj);


}

package java.lang;

/**
 * A dummy class of java.lang that hooks into the JVM.
 */
public final class Class {

    public final native String toString();

    public final native String getName();
    
    /**
     * The private constructor keeps Java code from creating Class instances.
     */
    private Class(){}

}

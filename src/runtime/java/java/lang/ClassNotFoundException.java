package java.lang;

/**
 * Signals that a class could not be loaded. Optionally carries the
 * exception that caused the failure.
 */
public class ClassNotFoundException extends Exception {

    private Throwable ex;


    public Throwable getException() {
        return ex;
    }

    /**
     * With a cause, prints this class's name and then only the cause's trace, so this exception's
     * own trace is not shown.
     */
    public void printStackTrace() {
        if(ex != null) {
            System.err.print("java.lang.ClassNotFoundException: ");
            ex.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    public ClassNotFoundException() {
        super();
    }

    public ClassNotFoundException(String msg) {
        super(msg);
    }

    /**
     * The cause is kept in a separate field read back by getException, not passed to the
     * superclass.
     */
    public ClassNotFoundException(String msg, Throwable e) {
        super(msg);
        ex = e;
    }

}

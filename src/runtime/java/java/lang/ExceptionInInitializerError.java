package java.lang;

public class ExceptionInInitializerError extends LinkageError {
    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    /**
     * Prints the carried exception's stack trace prefixed with this error's
     * name, or this error's own stack trace if no exception is carried.
     */
    public void printStackTrace() {
        // If a cause is present, only its trace is printed, after this error's name on standard
        // error.
        if(exception != null) {
            System.err.print("java.lang.ExceptionInInitializerError: ");
            exception.printStackTrace();
        }else{
            super.printStackTrace();
        }
    }

    public ExceptionInInitializerError() {
        super();
    }

    /**
     * Wraps the exception that was thrown during static initialization.
     */
    public ExceptionInInitializerError(Throwable t) {
        // Storing the cause locally lets printStackTrace and getException report the original
        // failure.
        super();
        exception = t;
    }

    public ExceptionInInitializerError(String msg) {
        super(msg);
    }

}

package maximum.jvm.loader;

/**
 * A constant pool entry that may carry a numeric value.
 */
interface ConstantInfo {
  boolean supportsGetData();

  /** the value as slot bits: ints sign-extended, floats and doubles as raw bits */
  long getData();
}

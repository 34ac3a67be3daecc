package maximum.jvm.loader;

import maximum.utility.FastVector;

/**
 * describes all constants in constant pool.
 */
interface cp_info {
  /**
   * resolve class reference, field reference, method reference, 
   * interface method reference, Utf8 constants.
   */
  void resolve(FastVector constPool);
}

/*
 * Holds the integer ids that data binding uses for bindable properties.
 */
package vn.raltetec.clavisnexus;

public class BR {
  public static final int _all = 0;

  public static final int model = 1;
}

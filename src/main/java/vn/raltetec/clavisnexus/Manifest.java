/*
 * Holds the app's custom permission name as a string constant.
 */
package vn.raltetec.clavisnexus;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="vn.raltetec.clavisnexus.permission.C2D_MESSAGE";
  }
}

/*
 * Empty class with one no-argument constructor and no fields or methods.
 */
package vn.raltetec.clavisnexus;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}

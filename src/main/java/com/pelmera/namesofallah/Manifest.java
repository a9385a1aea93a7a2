/*
 * Exposes a single permission name as a string constant nested in a permission class.
 */
package com.pelmera.namesofallah;

public final class Manifest {
  public Manifest() {
  }

  public static final class permission {
    public static final String C2D_MESSAGE = "com.pelmera.namesofallah.permission.C2D_MESSAGE";
  }
}

/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.example.dcy.nanshenchuanda;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.dcy.nanshenchuanda.permission.JPUSH_MESSAGE";
  }
}

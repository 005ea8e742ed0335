/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.dravivan.app;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.sydaren.impart.permission.MIPUSH_RECEIVE";
  }
}

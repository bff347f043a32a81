/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.dorrivik.xlx;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.dorrivik.xlx.openadsdk.permission.TT_PANGOLIN";
  }
}

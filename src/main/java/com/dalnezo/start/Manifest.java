/*
 * Holds one custom permission name, scoped under the application ID.
 */
package com.dalnezo.start;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN="com.cqwx.xxssdr.mi.openadsdk.permission.TT_PANGOLIN";
  }
}

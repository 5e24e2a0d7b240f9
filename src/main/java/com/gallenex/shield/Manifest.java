package com.gallenex.shield;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Must equal the permission name declared in the app manifest, package prefix included.
     */
    public static final String JPUSH_MESSAGE="com.gallenex.shield.permission.JPUSH_MESSAGE";
  }
}

package com.milelia.docreader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dalvonex.document.manager.reader.allfiles";
  public static final String BUILD_TYPE = "release";
  /** Whether the build type is debuggable, and thus should contain debug code. */
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "DocViewer-17.0";
}

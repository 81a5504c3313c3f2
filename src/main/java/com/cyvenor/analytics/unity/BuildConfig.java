package com.cyvenor.analytics.unity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}

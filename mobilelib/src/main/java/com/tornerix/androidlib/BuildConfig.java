package com.tornerix.androidlib;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}

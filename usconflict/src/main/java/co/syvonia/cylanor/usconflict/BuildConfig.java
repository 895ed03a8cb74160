package co.syvonia.cylanor.usconflict;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

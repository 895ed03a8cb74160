package co.fentenex.cylanor.usconflict;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

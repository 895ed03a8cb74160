package co.fentenex.cylanor.usconflict.cylanor.usconflict;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package jp.velsavel.batteryinfo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.valtario.pray_time;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package com.developer.calcolatorespese;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

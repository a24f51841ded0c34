package com.jd.globle.cockroachonface;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

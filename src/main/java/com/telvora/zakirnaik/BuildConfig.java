package com.telvora.zakirnaik;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

package com.telravan.New_.Bomb.it.bomberman.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}

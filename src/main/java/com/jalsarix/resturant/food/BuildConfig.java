package com.jalsarix.resturant.food;

/** Build settings, as the Android build generates them: this Maven build makes a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}

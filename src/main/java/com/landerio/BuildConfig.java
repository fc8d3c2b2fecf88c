package com.landerio;

/** The build's flags, as the Android build would generate them for a debug build. */
public final class BuildConfig {
	public static final boolean DEBUG = true;
	public static final String APPLICATION_ID = "com.landerio";
}

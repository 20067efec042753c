package com.norribex.qmonster;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}

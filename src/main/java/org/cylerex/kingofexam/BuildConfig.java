package org.cylerex.kingofexam;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

/*
 * Copies three R.id values into constants of a class that has no instances, for code that reads
 * them here rather than from R.
 */
package com.welnevo.go2bus;

/**
 * View ids that the Kotlin screens look up by name.
 */
public final class ResourceIds {
    public static final int selectCity_list = R.id.selectCity_list;
    public static final int selectCity_toolbar = R.id.selectCity_toolbar;
    public static final int screen_saver_anim = R.id.screen_saver_anim;

    private ResourceIds() {
    }
}

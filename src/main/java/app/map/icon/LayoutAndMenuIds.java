/*
 * Holds two int constants, compile-time values inlined wherever they're referenced.
 */
package app.map.icon;

public final class LayoutAndMenuIds {


    public static final int action_menu = 2131623936;
    public static final int activity_main_drawer = 2131623937;


    public LayoutAndMenuIds() {
    }
}

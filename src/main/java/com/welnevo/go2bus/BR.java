/*
 * Integer ids that a binding's setVariable and notifyPropertyChanged use to tell its variables
 * apart; SettingsFragmentBindingImpl, for example, compares the id it gets against city and
 * settings.
 */
package com.welnevo.go2bus;

/**
 * Ids of the data-binding variables, as the binding classes notify them.
 */
public class BR {
    /**
     * By data binding convention, 0 means every property at once.
     */
    public static final int _all = 0;
    public static final int city = 1;
    public static final int wait = 2;
    public static final int settings = 3;
    public static final int label = 4;
    public static final int title = 5;
    public static final int route = 6;
    public static final int stop = 7;
    public static final int time = 8;
    public static final int viewModel = 9;
    public static final int stationInfo = 9;
    public static final int purchase = 11;
    public static final int nextComing = 12;
    public static final int favorite = 13;
}

/*
 * Holds the typed handle for the settings layout: the sound switch, the city summary and the
 * language label, plus City and Settings variables for a subclass to bind. inflate builds it from
 * R.layout.settings_fragment through the data binding library. Callers then pass data in through
 * setCity and setSettings. The constructor receives many views of the layout but keeps only three
 * as public fields; any other view has to be reached another way, for example from getRoot().
 */
package com.welnevo.go2bus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welnevo.go2bus.R;
import com.welnevo.go2bus.data.City;
import com.welnevo.go2bus.data.Settings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
    public final AppCompatTextView citySummary;

    public final AppCompatTextView languageLabel;

    public final SwitchMaterial soundSwitch;

    /**
     * City last passed to setCity; the subclass reads it when it rebinds.
     */
    protected City city;

    /**
     * Settings last passed to setSettings; getSettings returns the same reference.
     */
    protected Settings settings;

    /**
     * Arguments are matched purely by position. Many share the same type, so swapping two of them
     * in the subclass call would store the wrong view with no error.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout buttonContainer, LinearLayout container,
        ConstraintLayout headerContainer, ConstraintLayout languageContainer,
        ConstraintLayout savedContainer1,
        ConstraintLayout cityContainer, ConstraintLayout savedContainer3,
        SwitchMaterial pushSwitch, SwitchMaterial soundSwitch, MaterialToolbar toolbar,
        AppCompatTextView headerTitle, AppCompatTextView cityLabel,
        AppCompatTextView citySummary, AppCompatTextView languageLabel,
        AppCompatTextView languageSummary, AppCompatTextView tvCity, AppCompatTextView tvStops,
        AppCompatTextView tvFavorites, AppCompatTextView tvVolume, AppCompatTextView volumeLabel,
        AppCompatTextView notifyLabel, AppCompatTextView tvEmail,
        AppCompatTextView emailLabel,
        LinearLayout socialContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.soundSwitch = soundSwitch;
        this.citySummary = citySummary;
        this.languageLabel = languageLabel;
    }

    public abstract void setCity(City city);

    public abstract void setSettings(Settings settings);

    /**
     * Returns null until setSettings has been called.
     */
    public Settings getSettings() {
        return settings;
    }

    public static SettingsFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.settings_fragment and casts whatever binding the library maps to it.
        return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
    }
}

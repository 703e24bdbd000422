/*
 * Binds the activity-scoped SettingsViewModel to the settings screen and turns taps into changes.
 * Settings arrive as LiveData and the city as an Rx stream, and both are pushed into the data
 * binding. A tap on the type row opens MapTypeSelectDialog, whose pick returns through
 * onActivityResult and is saved as a copy of the current settings. The city, ads and old-version
 * rows navigate or switch versions.
 */
package com.welnevo.go2bus.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.storage.CityPreferences
import com.welnevo.go2bus.Go2busExtensionsKt
import com.welnevo.go2bus.R
import com.welnevo.go2bus.data.Settings
import com.welnevo.go2bus.databinding.SettingsFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Map type, traffic, current city, disabling ads and the switch to the old version.
 */
class SettingsFragment : Fragment() {
    private lateinit var binding: SettingsFragmentBinding
    private lateinit var viewModel: SettingsViewModel
    /**
     * Holds the city subscription of the current view; onDestroyView clears it without disposing
     * the container, so the next onViewCreated can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of that activity that asks for
        // SettingsViewModel gets this same instance and state.
        viewModel = ViewModelProviders.of(requireActivity())[SettingsViewModel::class.java]
        // Tied to the view's lifecycle so that no update reaches a destroyed binding;
        // executePendingBindings applies the values at once instead of on the next frame.
        viewModel.settings().observe(viewLifecycleOwner, Observer<Settings> {
            binding.setSettings(it)
            binding.executePendingBindings()
        })
        // The binding is updated on the main thread, whatever thread city() emits on.
        compositeDisposable.add(viewModel.city().observeOn(AndroidSchedulers.mainThread()).subscribe {
            binding.setCity(it)
            binding.executePendingBindings()
        })
        view.findViewById<View>(R.id.settings_typeContainer).setOnClickListener {
            // The target fragment and MAP_TYPE_REQUEST route the dialog's result back to
            // onActivityResult.
            MapTypeSelectDialog().also { it.setTargetFragment(this, MAP_TYPE_REQUEST) }.show(parentFragmentManager, null)
        }
        binding.soundSwitch.setOnClickListener { viewModel.toggleTraffic() }
        view.findViewById<View>(R.id.settings_cityContainer).setOnClickListener {
            findNavController().navigate(R.id.action_global_selectCityFragment)
        }
        view.findViewById<View>(R.id.settings_tv_disableAds).setOnClickListener {
            findNavController().navigate(R.id.purchaseFragment)
        }
        view.findViewById<View>(R.id.settings_tv_enable_old_version).setOnClickListener {
            // The old-version flag is stored before chooseVersion is called.
            CityPreferences.setOldVersion(requireContext(), true)
            Go2busExtensionsKt.chooseVersion(requireContext(), true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MAP_TYPE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // If no settings have loaded yet, the pick is dropped. The index is shifted by one:
            // picking index 2 saves 3, and a result without map_type reads 0 and saves 1.
            viewModel.settings().value?.let {
                // map_types starts at GoogleMap.MAP_TYPE_NORMAL (1)
                viewModel.saveSettings(it.copy(mypType = data.getIntExtra("map_type", 0) + 1))
            }
        }
    }

    override fun onDestroyView() {
        // clear disposes the city subscription before the view goes, so no emission touches its
        // binding.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        private const val MAP_TYPE_REQUEST = 1
    }
}

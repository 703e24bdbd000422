/*
 * Lists the cities from the settings view model, which is shared by the activity, under sticky
 * region headers, and saves the one the user taps. Each emission of the cities LiveData builds a
 * new adapter from a sorted copy of the list. A tap on a row whose view carries a City tag stores
 * that city through the view model, logs an analytics event with its name and pops back. The
 * toolbar's navigation button pops back without saving anything.
 */
package com.welnevo.go2bus.ui.selectcity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevo.go2bus.Analytics
import com.welnevo.go2bus.R
import com.welnevo.go2bus.ResourceIds
import com.welnevo.go2bus.data.City
import com.welnevo.go2bus.ui.settings.SettingsViewModel
import com.google.android.material.appbar.MaterialToolbar
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

class SelectCityFragment : Fragment() {

    /**
     * Obtained from the activity, so it is the same instance that any other screen in that
     * activity gets.
     */
    private lateinit var viewModel: SettingsViewModel

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_select_city, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity the view model is never set and the list is never filled.
        activity?.run {
            viewModel = ViewModelProviders.of(this).get(SettingsViewModel::class.java)
            viewModel.cities.observe(viewLifecycleOwner) { cities ->
                requireView().findViewById<RecyclerView>(ResourceIds.selectCity_list).run {
                    layoutManager = SmoothScrollLinearLayoutManager(this@SelectCityFragment.context)
                    // Cities follow City's natural ordering, and each is wrapped with a header
                    // built from its region, which the adapter shows above it.
                    adapter = CityAdapter(cities.sorted().map { city ->
                        CityItem(RegionHeader(city.region), city)
                    }).apply {
                        setDisplayHeadersAtStartUp(true)
                        setStickyHeaders(true)
                        showAllHeaders()
                        // Returning false tells the adapter not to activate the clicked item, and
                        // rows whose tag is not a City are ignored.
                        mItemClickListener =
                            FlexibleAdapter.OnItemClickListener { view, _ ->
                                if (view.tag is City) {
                                    viewModel.saveCity(view.tag as City)
                                    this@SelectCityFragment.context?.run {
                                        Analytics.logEvent(
                                            this,
                                            "go2bus_click_city_done",
                                            bundleOf("go2bus_city_name" to (view.tag as City).name)
                                        )
                                    }
                                    findNavController().navigateUp()
                                }
                                false
                            }
                    }
                }
            }
        }

        // LiveData delivers values only once the view lifecycle is started, which is after this
        // method returns. So this plain manager is in place first and is replaced by the
        // smooth-scroll one on the first emission.
        requireView().findViewById<RecyclerView>(ResourceIds.selectCity_list).run {
            layoutManager = LinearLayoutManager(this@SelectCityFragment.context)
        }

        // The back arrow leaves the screen without saving a city.
        requireView().findViewById<MaterialToolbar>(ResourceIds.selectCity_toolbar)
            .setNavigationOnClickListener {
                findNavController().navigateUp()
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}

/*
 * Shows the zone held by the activity-scoped StationInfoViewModel in the bottom sheet that hosts
 * this fragment. The binding reads the ViewModel directly, and the arrival list flows from comings
 * into the ViewModel's adapter. A null station hides the sheet. A new station clears the list,
 * expands the sheet and starts the updates. Resume and pause are passed on to the ViewModel, and
 * back or close stops the updates.
 */
package com.welnevo.go2bus.ui.stationinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welnevo.go2bus.data.NextComing
import com.welnevo.go2bus.data.routeinfo.Zone
import com.welnevo.go2bus.databinding.StationInfoFragmentBinding
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BottomInfoFragment

/**
 * The sheet of the selected zone: its name and next arrivals, refreshed while it is shown.
 */
class StationInfoFragment : Fragment(), BottomInfoFragment {
    private lateinit var viewModel: StationInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Fetched here rather than in onViewCreated because the binding and the list adapter need
        // it before the view is returned.
        viewModel = ViewModelProviders.of(requireActivity())[StationInfoViewModel::class.java]
        val binding = StationInfoFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setStationInfo(viewModel)
        binding.stopList.adapter = viewModel.adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.comings.observe(viewLifecycleOwner, Observer<List<NextComing>> { viewModel.adapter.submitList(it) })
        viewModel.station.observe(viewLifecycleOwner, Observer<Zone?> { zone ->
            if (zone == null) {
                sheet()?.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                // Clears the previous zone's arrivals so they are not shown under the new name
                // before the first refresh arrives.
                viewModel.adapter.submitList(null)
                // sheet() is null when the parent view is not in a CoordinatorLayout with a
                // BottomSheetBehavior; the state change is then skipped, but the updates still
                // start.
                sheet()?.state = BottomSheetBehavior.STATE_EXPANDED
                viewModel.startStationInfoUpdate()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    // the sheet is the container the map gives this fragment
    private fun sheet() = (view?.parent as? View)?.let {
        (it.layoutParams as? androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>
    }

    /**
     * Only stops the refresh; the sheet is hidden only when the station observer sees null.
     */
    override fun close() = viewModel.stopStationInfoUpdate()

    /**
     * False when no zone is shown, so the back press passes to the caller; otherwise the updates
     * stop and the press is consumed.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.station.value == null) return false
        close()
        return true
    }
}

package com.welnevo.go2bus.ui.routeinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welnevo.go2bus.Go2busExtensionsKt
import com.welnevo.go2bus.data.routeinfo.RouteDetails
import com.welnevo.go2bus.databinding.RouteInfoFragmentBinding
import com.welnevo.go2bus.ui.BottomInfoFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * The sheet of the selected route: directions, stops with their schedules and the favourite box,
 * which asks for a rewarded ad first while ads are on.
 */
class RouteInfoFragment : Fragment(), BottomInfoFragment {
    private lateinit var viewModel: RouteInfoViewModel
    private lateinit var binding: RouteInfoFragmentBinding
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProviders.of(requireActivity())[RouteInfoViewModel::class.java]
        binding = RouteInfoFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.selectedRouteDetails.observe(viewLifecycleOwner, Observer<RouteDetails?> {
            if (it == null) {
                close()
            } else {
                viewModel.updateInfo()
                sheet()?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        compositeDisposable.add(viewModel.showFavoriteRewardedAds.subscribe { showRewardedAd() })
        viewModel.disableAds.observe(viewLifecycleOwner, Observer<Boolean> { adsOff ->
            if (adsOff) binding.adView.visibility = View.GONE else Go2busExtensionsKt.loadBanner(binding.adView)
        })
    }

    private fun showRewardedAd() {
        val ad = RewardedAd(requireContext(), REWARDED_AD_UNIT_ID)
        ad.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                ad.show(requireActivity(), object : RewardedAdCallback() {
                    override fun onUserEarnedReward(reward: RewardItem) = viewModel.setSelectedRouteAsFavorite()

                    override fun onRewardedAdClosed() = binding.invalidateAll()
                })
            }

            // no reward: the box shows the saved state again
            override fun onRewardedAdFailedToLoad(errorCode: Int) = binding.invalidateAll()
        })
    }

    // the sheet is the container the map gives this fragment
    private fun sheet() = (view?.parent as? View)?.let {
        (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>
    }

    override fun close() {
        sheet()?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onBackPressed(): Boolean {
        if (sheet()?.state == BottomSheetBehavior.STATE_HIDDEN) return false
        close()
        return true
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        private const val REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222"
    }
}

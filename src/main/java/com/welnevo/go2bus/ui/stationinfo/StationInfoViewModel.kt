package com.welnevo.go2bus.ui.stationinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welnevo.go2bus.data.NextComing
import com.welnevo.go2bus.data.routeinfo.Zone
import com.welnevo.go2bus.repository.Go2busRepo
import com.welnevo.go2bus.ui.BottomSheetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationInfoViewModel : BottomSheetViewModel() {
    private var updateJob: Job? = null

    //live data
    val comings = MutableLiveData<List<NextComing>>()
    val station: LiveData<Zone> = Go2busRepo.loadSelectedZone()

    val adapter = StationInfoRecyclerViewAdapter()

    companion object

    // загружаем комингс с сервера в фоновом потоке, список ставим в мейн потоке
    private suspend fun loadComings() {
        // The blocking request runs on the IO dispatcher; a null result keeps the previous list.
        withContext(Dispatchers.IO) {
            Go2busRepo.loadInfoNextComings(station.value!!.id)
        }?.also {
            comings.value = it
        }
    }

    // стартуем обновление данных по остановке раз в минуту в корутине
    fun startStationInfoUpdate() {
        // Skips launching while a loop is already active, so repeated onResume calls do not start
        // a second poller.
        if (station.value != null && (updateJob == null || updateJob?.isActive == false))
            updateJob = viewModelScope.launch {
                while (isActive) {
                    loadComings()
                    // Polls every 60 * 1000 = 60000 ms; delay is cancellable, so stopping ends the
                    // loop here.
                    delay(60 * 1000)
                }
            }
    }

    // останавливаем обновление данных о остановке, когда не нужен
    fun stopStationInfoUpdate() {
        if (updateJob?.isCancelled == false)
            updateJob?.cancel()

        // Pausing also clears the selected zone.
        Go2busRepo.clearSelectedZone()
    }

    // колбэки жизненного цикла
    fun onResume() = startStationInfoUpdate()
    fun onPause() = stopStationInfoUpdate()
}

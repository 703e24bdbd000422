/*
 * Shows a stop's upcoming arrivals as list rows. DiffUtil turns a changed wait into a payload, so
 * only that part of a row is rebound while a new row gets a full bind through bindComing.
 */
package com.welnevo.go2bus.ui.stationinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.welnevo.go2bus.data.NextComing
import com.welnevo.go2bus.data.Wait
import com.welnevo.go2bus.databinding.StationInfoListItemBinding

class StationInfoRecyclerViewAdapter : ListAdapter<NextComing, StationInfoViewHolder>(
    diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<NextComing>() {
            // Rows are identified by their arrival (route, vehicle and direction), so a row keeps
            // its identity while its wait changes.
            override fun areItemsTheSame(
                oldItem: NextComing,
                newItem: NextComing
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: NextComing,
                newItem: NextComing
            ) = oldItem.wait == newItem.wait

            // The new wait becomes the payload that the three-argument onBindViewHolder receives.
            override fun getChangePayload(oldItem: NextComing, newItem: NextComing) = newItem.wait
        }
    }

    override fun onBindViewHolder(holder: StationInfoViewHolder, position: Int) {
        holder.bindComing(getItem(position))
    }

    override fun onBindViewHolder(
        holder: StationInfoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when {
            // An empty payload list means a full bind, as for a newly shown row.
            payloads.isEmpty() -> holder.bindComing(getItem(position))
            else -> {
                // Several payloads can be merged into one bind; the first Wait among them is used.
                val payload = payloads.first {
                    it is Wait
                }
                holder.bindWait(payload as Wait)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationInfoViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = StationInfoListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return StationInfoViewHolder(binding)
    }
}

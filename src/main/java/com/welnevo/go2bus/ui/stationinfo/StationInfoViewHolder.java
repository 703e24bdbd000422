/*
 * Holds one list row's data binding and fills it either from an arrival entry together with its
 * wait or from a wait value alone.
 */
package com.welnevo.go2bus.ui.stationinfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnevo.go2bus.BR;
import com.welnevo.go2bus.data.NextComing;
import com.welnevo.go2bus.data.Wait;
import com.welnevo.go2bus.databinding.StationInfoListItemBinding;

public final class StationInfoViewHolder extends RecyclerView.ViewHolder  {

    @NonNull
    private final StationInfoListItemBinding binding;

    public StationInfoViewHolder(@NonNull StationInfoListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindComing(@NonNull NextComing coming) {
        binding.setNextComing(coming);
        binding.setWait(coming.getWait());
        // Runs the pending bindings at once so the row shows the new arrival before it is drawn,
        // not on a later frame.
        binding.executePendingBindings();
    }

    public void bindWait(@NonNull Wait wait) {
        binding.setWait(wait);
        // Only the wait property is signalled, so the arrival already bound by bindComing stays in
        // place.
        binding.notifyPropertyChanged(BR.wait);
    }
}

/*
 * Turns bound values into view state through static data binding adapters: margins, transport-type
 * colours, route and wait text, subscription titles, a purchase list, a selected child, checkbox
 * callbacks and a row of chips. Each adapter sits in the companion object with @JvmStatic so
 * generated binding code can call it as a static method. No adapter keeps state; each reads
 * resources from the view's context and writes to the view directly. Both colour adapters go
 * through Go2busExtensionsKt.getColorFromType, so one transport type gives the same colour as
 * background tint and as text colour.
 */
package com.welnevo.go2bus

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.welnevo.go2bus.data.Route
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.Wait
import com.welnevo.go2bus.ui.purchase.PurchaseListAdapter
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import java.util.regex.Pattern

class ViewBindingAdapter {

    companion object {

        @JvmStatic
        @BindingAdapter("android:layout_marginTop")
        fun setMarginTop(view: View, marginTop: Int) {
            // The cast throws ClassCastException unless the view's parent gives it
            // ConstraintLayout params. Assigning the params back makes the view lay out again with
            // the new margin.
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = marginTop
            view.layoutParams = layoutParams
        }

        @JvmStatic
        @BindingAdapter("app:backgroundColorTint")
        fun setBackgroundColorTint(view: View, transportType: TransportType) {
            val context = view.context
            val color = Go2busExtensionsKt.getColorFromType(context, transportType)

            view.backgroundTintList = ColorStateList.valueOf(color)
        }

        @JvmStatic
        @BindingAdapter("srcCompat", "srcCompatSecond", "isRouteExpanded")
        fun setSrcImage(view: ImageView, drawableDown: Drawable, drawableUp: Drawable, isExpanded: Boolean) {
            // Expanded shows the srcCompat drawable and collapsed shows srcCompatSecond. All three
            // attributes must be bound for this adapter to apply.
            if (isExpanded) {
                view.setImageDrawable(drawableDown)
            } else {
                view.setImageDrawable(drawableUp)
            }
        }

        @JvmStatic
        @BindingAdapter("bus")
        fun setVehicleName(view: TextView, route: Route?) {
            // A null route yields empty text. Otherwise the localized type name is followed by a
            // space, the numero sign and printableName, e.g. a BUS route with printableName "12"
            // gives the bus string plus " №12".
            val bus = route?.let { StringBuilder()
                .append(
                    view.resources.getString(
                        when (route.type) {
                            TransportType.BUS -> R.string.bus
                            TransportType.TAXI -> R.string.taxi
                            TransportType.TROLLEYBUS -> R.string.trolleybus
                            TransportType.TRAM -> R.string.tram
                        }
                    )
                )
                .append(" \u2116" + route.printableName).toString() } ?: ""

            view.text = bus
        }

        @JvmStatic
        @BindingAdapter("textColorTint")
        fun setTextColorTint(view: TextView, transportType: TransportType) {
            val context = view.context
            val color = Go2busExtensionsKt.getColorFromType(context, transportType)

            view.setTextColor(ColorStateList.valueOf(color))
        }

        @JvmStatic
        @BindingAdapter("wait")
        fun setWaitText(view: TextView, wait: Wait) {
            // An empty hour picks the minutes-only pattern with one argument, e.g. hour "" and min
            // "5". Any other hour fills both hour and minutes into wait_pattern.
            var timeToWait = if (wait.hour == "") {
                String.format(view.context.getString(R.string.wait_pattern_min), wait.min)
            } else {
                String.format(view.context.getString(R.string.wait_pattern), wait.hour, wait.min)
            }
            view.text = timeToWait
        }

        @JvmStatic
        @BindingAdapter("title")
        fun trimSubscriptionTitle(view: AppCompatTextView, title: String) {
            // Drops the first parenthesised part of the title
            val trimmedTitle = Pattern.compile("\\(.*?\\)").matcher(title).replaceFirst("")

            // The lazy match stops at the first closing bracket and only the first match goes, so
            // "Monthly (App) (x)" becomes "Monthly  (x)". The space before the bracket stays.
            view.text = trimmedTitle
        }

        @JvmStatic
        @BindingAdapter(value = ["items", "clickListener"])
        fun setListAdapter(view: RecyclerView, items: List<SkuDetails>, listener: PurchaseListAdapter.OnClickListener) {
            // Each rebinding of items or listener builds a new adapter and replaces the old one.
            val adapter = PurchaseListAdapter(
                items,
                listener
            )
            view.adapter = adapter
        }

        @JvmStatic
        @BindingAdapter("selectedIndex")
        fun bindSelectedIndex(view: ConstraintLayout, selectedIndex: Int) {
            // Marks the child at the index as selected.
            for (i in 0 until view.childCount) {
                // All other children are cleared, so an index outside the range, such as -1,
                // leaves no child selected.
                view.getChildAt(i).isSelected = i == selectedIndex
            }
        }

        @JvmStatic
        @BindingAdapter(value = ["setCheckedListener"])
        fun onCheckedClick(box: MaterialCheckBox, listener: CompoundButton.OnCheckedChangeListener) {
            // A click listener is used instead of a checked-change listener, so the callback fires
            // only on clicks, not on setChecked calls. By the time onClick runs the box has
            // already toggled, so isChecked is the new state.
            box.setOnClickListener(CheckedClickListener(listener, box))
        }

        private class CheckedClickListener(val listener: CompoundButton.OnCheckedChangeListener
                                           , val box: MaterialCheckBox): View.OnClickListener {
            override fun onClick(v: View?) {
                listener.onCheckedChanged(box, box.isChecked)
            }
            
        }

        @JvmStatic
        @BindingAdapter(value = ["perks"], requireAll = false)
        fun setChips(chipGroup: ChipGroup, perks: Set<String>?) {
            // Clearing first stops rebinding from adding duplicate chips. Null perks leave the
            // group empty, and chips follow the set's iteration order.
            chipGroup.removeAllViews()
            perks?.forEach {
                val chip = Chip(chipGroup.context)
                // the style reaches a chip through its drawable (the constructor takes a style attribute)
                chip.setChipDrawable(ChipDrawable.createFromAttributes(chipGroup.context, null, 0, R.style.Chip))
                // Stroke and background go after setChipDrawable so they apply to the new drawable
                // rather than the one it replaces.
                chip.setChipStrokeColor(
                    ColorStateList.valueOf(chipGroup.context.resources.getColor(R.color.secondaryColor))
                )
                chip.chipStrokeWidth = chipGroup.context.resources.getDimension(R.dimen.chip_stroke_width)
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    chipGroup.context.resources.getColor(
                        android.R.color.transparent
                    )
                )
                chip.setTextAppearanceResource(R.style.TextAppearanceInfoAppTheme)
                chip.text = it
                // Non-checkable chips only show the perk text and keep no checked state.
                chip.isCheckable = false
                chipGroup.addView(chip)
            }
        }

    }
}

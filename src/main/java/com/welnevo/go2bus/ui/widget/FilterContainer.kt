/*
 * Hosts a column of round transport-type filter toggles that can be dragged sideways, partly out
 * of view. updateFilters rebuilds one TintableCheckBox per TransportTypeForCity, centres each one
 * horizontally and chains them upward from the container's bottom. A click sends that item, with
 * isSelected inverted, to filterClickListener. Once a horizontal drag passes the touch slop, the
 * container takes it from the buttons and moves its own translationX between 0 and endPosition. On
 * release it snaps to one side and reports the hidden state through filterIsHiddenListener, using
 * drag fields that both touch handlers share and that are reset on ACTION_DOWN.
 */
package com.welnevo.go2bus.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.welnevo.go2bus.R
import com.welnevo.go2bus.data.TransportType
import com.welnevo.go2bus.data.TransportTypeForCity
import com.welnevo.go2bus.getColorStateListFromResId
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class FilterContainer : ConstraintLayout {

    // ---------------------------------------------------------------------------------------------
    // Instance variables
    // ---------------------------------------------------------------------------------------------

    var filterClickListener: ((TransportTypeForCity) -> Unit)? = null
    /**
     * Receives true after a snap to endPosition and false after a snap to 0, whether the snap came
     * from a drag release or from setIsHidden.
     */
    var filterIsHiddenListener: ((Boolean) -> Unit)? = null

    /**
     * Buttons this container created, in list order, with the first one at the bottom of the
     * chain; only these are removed on a rebuild, so any other children stay.
     */
    private val mFilterBtnList: MutableList<TintableCheckBox> = ArrayList()
    /**
     * True once the current gesture has passed the touch slop horizontally; from then on
     * onInterceptTouchEvent keeps returning true until UP or CANCEL.
     */
    private var isMove = false
    /**
     * Container translationX at ACTION_DOWN minus the finger's raw x at that moment, so adding a
     * later raw x gives the translation that keeps the container moving with the finger.
     */
    private var startPosition = 0f
    /**
     * Translation of the fully shown position.
     */
    private val startX = 0
    /**
     * Translation of the hidden position in pixels: half a button plus its right margin, so a 48
     * px button with a 16 px margin gives 40.
     */
    private val endPosition: Float by lazy {
        context.resources.getDimension(R.dimen.filter_button_size) / 2 + resources.getDimension(R.dimen.filter_button_margin_right)
    }
    /**
     * Raw x of the previous event in this gesture, set on DOWN and after every MOVE handled in
     * onTouchEvent.
     */
    private var mLastTouchX = 0f
    /**
     * Previous minus current raw x of the last MOVE, so a negative value means the finger last
     * moved right; it picks the snap side on release and is zeroed on DOWN.
     */
    private var deltaEventsX = 0f

    /**
     * Assigned in the three-argument constructor, which the other two constructors delegate to.
     */
    private val touchSlop: Int

    // ---------------------------------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------------------------------

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    // ---------------------------------------------------------------------------------------------
    // Override functions
    // ---------------------------------------------------------------------------------------------

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // Returning false for DOWN lets the child button receive the press, while the drag
            // start is still recorded here in case the gesture is taken over later.
            MotionEvent.ACTION_DOWN -> initStartVariable(ev)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> isMove = false
            MotionEvent.ACTION_MOVE -> {
                if (isMove) return true
                // The value tested is the finger's travel since DOWN (mLastTouchX holds DOWN's x
                // here), not the translation it would give. Once it passes touchSlop, the container
                // takes the gesture and the child button receives ACTION_CANCEL instead of a
                // click.
                isMove = abs(ev.rawX - mLastTouchX) > touchSlop
                return isMove
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> initStartVariable(ev)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Example: a last MOVE from 300 to 305 gives -5, so the container hides; a release
                // with no MOVE keeps the 0 set on DOWN, so it shows.
                if (deltaEventsX < 0) {
                    animateToEnd()
                } else {
                    animateToStart()
                }
                isMove = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: translation 0 and DOWN at raw x 300 give startPosition -300; a MOVE at
                // 320 gives 20, one at 360 gives 60, clamped to an endPosition of 40, and one at
                // 280 gives -20, clamped to 0.
                animateTo(calcPosition(calculateDistanceX(ev)))
                // Computed before mLastTouchX is updated, so it covers only this one MOVE.
                deltaEventsX = mLastTouchX - ev.rawX
                mLastTouchX = ev.rawX
            }
            else -> return true
        }

        // Returning true claims the gesture, so when DOWN lands on the container itself rather
        // than on a button, the following MOVE and UP events also arrive here.
        return true
    }

    // ---------------------------------------------------------------------------------------------
    // Private functions
    // ---------------------------------------------------------------------------------------------

    private fun calculateDistanceX(event: MotionEvent) = startPosition + event.rawX
    private fun calcPosition(x: Float) = max(startX.toFloat(), min(endPosition, x))

    private fun initStartVariable(event: MotionEvent) {
        mLastTouchX = event.rawX
        startPosition = translationX - event.rawX
        // Zeroed so that a tap without movement snaps back to the shown position.
        deltaEventsX = 0f
    }

    private fun animateToEnd() {
        // A zero duration makes the property animator jump straight to the target; the listener is
        // notified right after the jump is started.
        animate()
            .translationX(endPosition)
            .setDuration(0)
            .start()
        filterIsHiddenListener?.invoke(true)
        invalidate()
    }

    private fun animateToStart() {
        animate()
            .translationX(startX.toFloat())
            .setDuration(0)
            .start()
        filterIsHiddenListener?.invoke(false)
        invalidate()
    }

    /**
     * Unlike the two snap methods, this does not notify filterIsHiddenListener, so intermediate
     * drag positions are never reported.
     */
    private fun animateTo(value: Float) {
        animate()
            .translationX(value)
            .setDuration(0)
            .start()

        invalidate()
    }

    private fun setFilterParams(
        checkBox: TintableCheckBox, id: Int, @DrawableRes iconId: Int, isChecked: Boolean, @ColorRes colorListId: Int
    ) {
        // The id comes from one integer resource per transport type and is how the constraint
        // calls find this button.
        checkBox.id = id
        checkBox.setImageDrawable(context?.getDrawable(iconId))
        checkBox.tint = context?.let { getColorStateListFromResId(it, colorListId) }
        checkBox.isChecked = isChecked
    }

    private fun showFilterButtons() {
        // Holds the id of the button placed last; 0 also equals ConstraintSet.PARENT_ID, so the
        // first button is constrained to the container.
        var prevChainId: Int = 0

        for (checkBox in mFilterBtnList) {
            val side = when (prevChainId) {
                // id=0 is reserved value. It means that there are not views before current view.
                // So there are no need to anchor current view to previous.
                // To be more clear, current button will be anchored to container itself, not
                // another button.
                // And also, side of current view should be appropriate
                0 -> ConstraintSet.BOTTOM
                else -> ConstraintSet.TOP
            }
            // Each later button's bottom goes to the previous button's top, so list order runs
            // from the bottom upward, spaced by the bottom margin.
            setConstraint(
                checkBox.id,
                ConstraintSet.BOTTOM,
                prevChainId,
                side,
                resources.getDimension(R.dimen.filter_button_margin_bottom).toInt()
            )

            prevChainId = checkBox.id
        }
    }

    private fun removeTransportTypeFilters() {
        for (img in mFilterBtnList) {
            removeView(img)
        }

        mFilterBtnList.clear()
    }

    /**
     * Builds one button, adds it as a child and anchors it horizontally; its vertical place is set
     * afterwards by showFilterButtons, which needs every button's id already in place.
     */
    private fun createTransportTypeFilterButton(transportTypeForCity: TransportTypeForCity) {
        val buttonSize = resources.getDimension(R.dimen.filter_button_size).toInt()
        val height = resources.getDimension(R.dimen.filter_button_size).toInt()

        val layoutParams = ConstraintLayout.LayoutParams(buttonSize, height)

        val layoutButton = TintableCheckBox(context)
        layoutButton.layoutParams = layoutParams
        layoutButton.isClickable = true
        // The tag carries the data item that the click listener reads back.
        layoutButton.tag = transportTypeForCity


        layoutButton.background = layoutButton.context.getDrawable(R.drawable.round_button)
        layoutButton.elevation = 12f
        val padding = layoutButton.resources.getDimension(R.dimen.filter_button_padding_size).toInt()
        layoutButton.setPadding(padding, padding, padding, padding)

        when (transportTypeForCity.transportType) {
            TransportType.BUS -> {
                setFilterParams(
                    layoutButton,
                    resources.getInteger(R.integer.view_bus_id),
                    R.drawable.ic_bus,
                    transportTypeForCity.isSelected,
                    R.color.bus_button_color_state_list
                )
            }
            TransportType.TROLLEYBUS -> {
                setFilterParams(
                    layoutButton,
                    resources.getInteger(R.integer.view_trolleybus_id),
                    R.drawable.ic_trolleybus,
                    transportTypeForCity.isSelected,
                    R.color.trolleybus_button_color_state_list
                )
            }
            TransportType.TRAM -> {
                setFilterParams(
                    layoutButton,
                    resources.getInteger(R.integer.view_tram_id),
                    R.drawable.ic_tram,
                    transportTypeForCity.isSelected,
                    R.color.tram_button_color_state_list
                )
            }
            TransportType.TAXI -> {
                setFilterParams(
                    layoutButton,
                    resources.getInteger(R.integer.view_taxi_id),
                    R.drawable.ic_taxi,
                    transportTypeForCity.isSelected,
                    R.color.taxi_button_color_state_list
                )
            }
        }

        layoutButton.setOnClickListener {
            // The button's tag is not replaced here, so repeated clicks before the next
            // updateFilters send the same inverted value each time.
            val data = (it.tag as TransportTypeForCity).run {
                TransportTypeForCity(cityId, transportType, !isSelected)
            }

            filterClickListener?.invoke(data)
        }

        layoutButton.isChecked = transportTypeForCity.isSelected
        layoutButton.tag = transportTypeForCity
        mFilterBtnList.add(layoutButton)
        // a child first: ConstraintSet.applyTo leaves out the views that are not children
        addView(layoutButton)

        // Start and end are both tied to the container with the same margin, which centres the
        // button horizontally.
        setConstraint(
            layoutButton.id,
            ConstraintSet.END,
            this.id,
            ConstraintSet.END,
            resources.getDimension(R.dimen.filter_button_margin_right).toInt()
        )
        setConstraint(
            layoutButton.id,
            ConstraintSet.START,
            this.id,
            ConstraintSet.START,
            resources.getDimension(R.dimen.filter_button_margin_right).toInt()
        )
    }


    /**
     * Anchors a side of the view with [viewId] to a side of another view, replacing the
     * previous constraint on that side.
     *
     * @param to it's id of the view on which this view will be anchored
     * @param fromSide what part of the current view will be anchored to to-view.
     *                 Possible values: [ConstraintSet.TOP], [ConstraintSet.START], [ConstraintSet.END], [ConstraintSet.BOTTOM]
     * @param toSide what part of the to-view will be anchored to current.
     *               Possible values: [ConstraintSet.TOP], [ConstraintSet.START], [ConstraintSet.END], [ConstraintSet.BOTTOM]
     * @param margin margin size in pixels
     * */
    private fun setConstraint(viewId: Int, fromSide: Int, to: Int, toSide: Int, margin: Int) {
        // A fresh set cloned from the current layout keeps every other child's constraints when it
        // is applied, so each call rewrites the whole layout just to change one side of one view.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Clearing first drops whatever this side was anchored to before.
        constraintSet.clear(viewId, fromSide)
        constraintSet.connect(
            viewId,
            fromSide,
            to,
            toSide,
            margin
        )
        constraintSet.applyTo(this)
    }

    // ---------------------------------------------------------------------------------------------
    // Public functions
    // ---------------------------------------------------------------------------------------------

    fun setIsHidden(isHidden: Boolean) {
        if (isHidden) {
            animateToEnd()
        } else {
            animateToStart()
        }
    }

    fun updateFilters(list: List<TransportTypeForCity>) {
        // Old buttons are removed first, so an empty list leaves no buttons and hides the
        // container.
        removeTransportTypeFilters()

        this.visibility = when {
            list.isEmpty() -> View.GONE
            else -> {
                for (transportTypeForCity in list) {
                    createTransportTypeFilterButton(transportTypeForCity)
                }

                // Runs only after all buttons are children, since the chain links each one to the
                // one before it.
                showFilterButtons()
                View.VISIBLE
            }
        }
    }
}

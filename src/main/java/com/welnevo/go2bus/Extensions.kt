/*
 * Top-level Kotlin extensions. Most pass their receiver as the first argument of a static Java
 * helper and add default arguments. The rest set view visibility or bottom sheet state directly,
 * or turn a LocationPoint into a map coordinate.
 */
package com.welnevo.go2bus

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welnevo.go2bus.data.LocationPoint
import com.welnevo.go2bus.data.TransportType

/**
 * The Kotlin forms of the helpers in Go2busExtensionsKt and LogUtils, and the others that the
 * Kotlin files import from this package.
 */
private const val LOG_TAG = "go2bus"

/**
 * The receiver may be null; it is passed on as the object to log, with an empty prefix, no method
 * and the shared tag unless these are given.
 */
fun Any?.logObject(prefix: String = "", method: String? = null, tag: String = LOG_TAG) =
    LogUtils.logObject(this, prefix, method, tag)

/**
 * The method name is always null and the tag always the shared one; only the prefix can be given.
 */
fun Any?.log(prefix: String = "") = LogUtils.logObject(this, prefix, null, LOG_TAG)

fun Throwable.logThrowable(prefix: String = "", method: String? = null, tag: String = LOG_TAG) =
    LogUtils.logThrowable(this, prefix, method, tag)

/** Reports an error; with no crash service here it goes to the log. */
fun Throwable.report() = logThrowable("report")

/**
 * params defaults to null, which goes unchanged through Analytics to FirebaseAnalytics.
 */
fun Context.logEvent(name: String, params: Bundle? = null) = Analytics.logEvent(this, name, params)

fun Context.toast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

fun getColorStateListFromResId(context: Context, @ColorRes colorList: Int): ColorStateList? =
    ContextCompat.getColorStateList(context, colorList)

/**
 * Views the link held in the telegram_link string; startActivity throws ActivityNotFoundException
 * when no app can handle it.
 */
fun Context.openTelegram() =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.telegram_link))))

fun Context.getColorFromType(type: TransportType) = Go2busExtensionsKt.getColorFromType(this, type)

fun Context.getColorMultiSdk(@ColorRes colorId: Int) = Go2busExtensionsKt.getColorMultiSdk(this, colorId)

fun Context.getColorListStateMultiSdk(@ColorRes colorId: Int): ColorStateList =
    Go2busExtensionsKt.getColorListStateMultiSdk(this, colorId)

fun View.toBitmap(width: Int, height: Int) = Go2busExtensionsKt.toBitmap(this, width, height)

/** A bottom sheet's state, and the sheet hidden or opened (expanded). */
fun getState(view: View) = Go2busExtensionsKt.getState(view)

fun hideView(view: View) = Go2busExtensionsKt.hideView(view)

/**
 * Forwards to expandedView, so showing the sheet means expanding it.
 */
fun showView(view: View) = Go2busExtensionsKt.expandedView(view)

/**
 * Drops course: only latitude and longitude reach the map type.
 */
fun LocationPoint.toLatLng() = LatLng(lat, lng)

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * BottomSheetBehavior.from throws IllegalArgumentException unless the view sits in a
 * CoordinatorLayout with a BottomSheetBehavior in its layout params.
 */
fun <V : View> V.bottomSheetBehavior(): BottomSheetBehavior<V> = BottomSheetBehavior.from(this)

fun BottomSheetBehavior<*>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

/**
 * requireContext throws when the fragment is not attached; a null versionName becomes an empty
 * string.
 */
fun Fragment.getAppVersion(): String =
    requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName ?: ""

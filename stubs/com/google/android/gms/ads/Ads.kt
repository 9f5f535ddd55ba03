// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
// app calls. It serves no ad: a load reports "loaded" and show() only logs the unit id.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
        Log.i("MobileAds", "initialized for $applicationCode")
    }
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
}

class InterstitialAd(val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null

    /** Reports the load after the current message, so a listener set right after this call hears it. */
    fun loadAd(request: AdRequest) {
        // Nothing checks adUnitId here, while the SDK's InterstitialAd throws if loadAd runs
        // before one is set.
        Handler(Looper.getMainLooper()).post { adListener?.onAdLoaded() }
    }

    fun show() {
        Log.i("InterstitialAd", "interstitial $adUnitId shown")
    }
}

/*
 * Shows a banner chosen by the launching intent, takes a player id and, after timed loading
 * dialogs, opens the referral screen and loads an interstitial ad. onCreate builds two
 * non-cancelable dialogs. The first is a progress dialog shown at once and closed by a 3000 ms
 * timer. The second is a loading dialog shown only when Apply is pressed with a non-empty id.
 * onDestroy closes both so neither outlives the window, and md5 separately turns a string into its
 * lowercase hex digest.
 */
package co.ixnoria.royalpass

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import co.pelrara.altpaystoreapp.utility.StringUtil

import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import java.security.NoSuchAlgorithmException

import kotlinx.android.synthetic.main.activity_royal_pass.*

class RoyalPassActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var ivRoyalPass: ImageView
    lateinit var progress: ProgressDialog
    lateinit var mDialog : Dialog
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_royal_pass)
        context = this
        ivRoyalPass = findViewById<ImageView>(R.id.ivRoyalPass)

        // mDialog is built here but shown only from the Apply handler, and setCancelable(false)
        // keeps the back key from closing it.
        mDialog = Dialog(context, R.style.actionSheetTheme)
        mDialog.setContentView(R.layout.loading)
        mDialog.setCancelable(false)

        MobileAds.initialize(context, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        progress = ProgressDialog(context)
        progress.setMessage("Getting data")
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.show()

        // The timer does nothing but close the dialog, so it stays up for a fixed three seconds
        // whatever happens meanwhile.
        Handler().postDelayed({
            progress.dismiss()
        }, 3000)

        if (intent.extras != null) {
            // When any extras exist, "From" must be present, because the !! throws if it is
            // missing; values other than the three listed leave the layout's default background.
            if (intent.extras?.getString("From")!! == "Crates") {
                ivRoyalPass.setBackgroundResource(R.drawable.cratebanner)
            } else if (intent.extras?.getString("From")!! == "UC_Money") {
                ivRoyalPass.setBackgroundResource(R.drawable.ucmoneybanner)
            } else if (intent.extras?.getString("From")!! == "Skin") {
                ivRoyalPass.setBackgroundResource(R.drawable.skinbanner)
            }
        }

        btn_back.setOnClickListener {
            finish()
        }

        btnApply.setOnClickListener {
            if (et_pubgid.text!!.length == 0)
            {
                Toast.makeText(context, "Enter Valid Id", Toast.LENGTH_SHORT).show()
            }
            else
            {
                mDialog.show()
                // After three seconds the loading dialog closes, the referral screen starts and
                // the interstitial ad id from resources is passed to StringUtil.loadAd.
                Handler().postDelayed({
                    mDialog.dismiss()
                    startActivity(Intent(context, ReferFriendActivity::class.java))

                    StringUtil.loadAd(getString( R.string.interstitial_ad_id),context)

                }, 3000)
            }
        }

    }

    // Dismissing a dialog that is already closed has no effect, so both are closed whatever their
    // state.
    override fun onDestroy() {
        progress.dismiss()
        mDialog.dismiss()
        super.onDestroy()
    }

    fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digest = java.security.MessageDigest
                .getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes 255 and "ff". The
                // loop pads single digits, so 10 gives "0a", and every byte adds exactly two
                // characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            // If MD5 is unavailable the error is logged and the method falls through to return "".
            Log.e(" Error", e.message)
        }

        return ""
    }
}

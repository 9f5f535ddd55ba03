/*
 * Shows the refer-a-friend screen. The back button finishes the activity, and the share button
 * hands a plain-text Play Store link to the system chooser so the user picks which app sends it.
 */
package co.ixnoria.royalpass

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kotlinx.android.synthetic.main.activity_refer_friend.*

class ReferFriendActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_friend)

        btn_back.setOnClickListener {
            finish()
        }

        btnShare.setOnClickListener {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // The link is built from packageName at run time, so it always names the application
            // id this build installs under.
            share.putExtra(Intent.EXTRA_TEXT, "Get your Royal Pass too: https://play.google.com/store/apps/details?id=" + packageName)
            startActivity(Intent.createChooser(share, "Share via"))
        }
    }
}

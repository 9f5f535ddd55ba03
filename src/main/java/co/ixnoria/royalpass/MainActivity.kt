/*
 * Home screen: on creation it calls StringUtil.loadAd with the interstitial ad id, then wires four
 * image views so that each tap starts one of RoyalPassActivity, LuckyUcMoneyActivity,
 * WinGunAndBagActivity or LuckyCratesActivity.
 */
package co.ixnoria.royalpass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import co.pelrara.altpaystoreapp.utility.StringUtil

class MainActivity : AppCompatActivity() {

    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Assigned before loadAd and the click lambdas, which all read context.
        context = this
        StringUtil.loadAd(getString(R.string.interstitial_ad_id), context)

        // Started without a From extra, unlike the starts from the crate and UC screens.
        findViewById<AppCompatImageView>(R.id.ivRoyalPass).setOnClickListener { startActivity(Intent(context, RoyalPassActivity::class.java)) }
        findViewById<AppCompatImageView>(R.id.ivLuckyUc_money).setOnClickListener { startActivity(Intent(context, LuckyUcMoneyActivity::class.java)) }
        // The ivLuckySkin view leads to WinGunAndBagActivity.
        findViewById<AppCompatImageView>(R.id.ivLuckySkin).setOnClickListener { startActivity(Intent(context, WinGunAndBagActivity::class.java)) }
        findViewById<AppCompatImageView>(R.id.ivLuckyCrates).setOnClickListener { startActivity(Intent(context, LuckyCratesActivity::class.java)) }
    }
}

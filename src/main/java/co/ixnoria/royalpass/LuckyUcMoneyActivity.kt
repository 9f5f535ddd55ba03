/*
 * Lists four UC amounts (199 to 499) with one shared icon in a two-column grid. For 3000 ms a
 * "Getting data" dialog covers the list. onCreate sets context, shows the dialog and calls
 * initAdapter. Taps come back through ItemClickListener to itemClicked, which opens
 * RoyalPassActivity and calls StringUtil.loadAd.
 */
package co.ixnoria.royalpass

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import co.pelrara.altpaystoreapp.utility.StringUtil
import co.ixnoria.royalpass.adapters.BagItemsAdapter
import co.ixnoria.royalpass.adapters.ItemsAdapter
import co.ixnoria.royalpass.interfaces.ItemClickListener
import co.ixnoria.royalpass.models.Item

class LuckyUcMoneyActivity : AppCompatActivity(), ItemClickListener {

    /**
     * Set to this activity in onCreate before the dialog or adapter is created, since both depend
     * on it.
     */
    lateinit var context: Context
    lateinit var adapter: ItemsAdapter
    lateinit var adapterbag: BagItemsAdapter
    lateinit var gridLayoutManager: StaggeredGridLayoutManager
    lateinit var progress: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_uc_money)
        context = this
        progress = ProgressDialog(context)
        progress.setMessage("Getting data")
        // Not cancellable by back or outside touch; it closes only via the delayed dismiss or
        // onDestroy.
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.show()

        // Dismisses after 3000 ms on the main thread regardless of data; the list below is built
        // immediately.
        Handler().postDelayed({ progress.dismiss() }, 3000)

        initAdapter()

        findViewById<Button>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Closes a dialog still showing if the activity is destroyed before the timer fires.
        progress.dismiss()
        super.onDestroy()
    }

    fun initAdapter() {
        val items  = mutableListOf<Item>()
        // Only the label differs between entries; all four use the same uc drawable.
        items.add(Item("199 uc", R.drawable.uc))
        items.add(Item("299 uc", R.drawable.uc))
        items.add(Item("399 uc", R.drawable.uc))
        items.add(Item("499 uc", R.drawable.uc))

        // Works only while context is an Activity; this activity also serves as the click
        // listener.
        adapterbag = BagItemsAdapter(context as Activity, items, this)

        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapterbag
    }

    override fun itemClicked(item: Item) {
        // Which amount was tapped is not passed on; the only extra is From set to UC_Money.
        startActivity(Intent(context, RoyalPassActivity::class.java).putExtra("From", "UC_Money"))
        StringUtil.loadAd(getString(R.string.interstitial_ad_id), context)
    }
}

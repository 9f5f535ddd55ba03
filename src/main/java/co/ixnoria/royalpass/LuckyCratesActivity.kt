/*
 * Shows four crate images in a two-column grid behind a "Getting data" dialog that closes itself
 * after 3000 ms. onCreate shows the dialog, then initAdapter builds the Item list and hands it to
 * BagItemsAdapter with this activity as click listener. Any tap then reaches itemClicked, which
 * opens RoyalPassActivity tagged as coming from crates.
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

class LuckyCratesActivity : AppCompatActivity(), ItemClickListener {

    /**
     * Holds this activity once onCreate runs; initAdapter and itemClicked read it, so neither may
     * be called before onCreate.
     */
    lateinit var context: Context
    lateinit var adapter: ItemsAdapter
    lateinit var adapterbag: BagItemsAdapter
    lateinit var gridLayoutManager: StaggeredGridLayoutManager
    lateinit var progress: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_crates)
        // Must come first, because the dialog and the adapter's Activity cast both use context.
        context = this
        progress = ProgressDialog(context)
        progress.setMessage("Getting data")
        // With both flags off, neither back nor an outside tap closes the dialog, so only the
        // timer or onDestroy does.
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.show()

        // Fixed 3000 ms delay, whether or not anything has loaded; the grid is filled
        // synchronously just after.
        Handler().postDelayed({ progress.dismiss() }, 3000)
        initAdapter()
        findViewById<Button>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Also dismissed here, so a dialog still open when the screen finishes early is not left
        // on a destroyed window.
        progress.dismiss()
        super.onDestroy()
    }

    fun initAdapter() {
        val items  = mutableListOf<Item>()
        // Crates carry an empty label and only a drawable.
        items.add(Item("", R.drawable.crateone))
        items.add(Item("", R.drawable.cratetwo))
        items.add(Item("", R.drawable.cratethree))
        items.add(Item("", R.drawable.cratefour))

        // The cast holds because context is this activity; passing this routes taps to
        // itemClicked.
        adapterbag = BagItemsAdapter(context as Activity, items, this)

        // Two vertical columns, so the four crates fill two rows.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val recyclerview = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerview.setHasFixedSize(true)
        recyclerview.layoutManager = manager
        recyclerview.adapter = adapterbag
    }

    override fun itemClicked(item: Item) {
        // The tapped item is ignored; every crate opens the same screen, with only the From extra
        // set to Crates.
        startActivity(Intent(context, RoyalPassActivity::class.java).putExtra("From", "Crates"))
        StringUtil.loadAd(getString(R.string.interstitial_ad_id), context)
    }
}

/*
 * Lists gun skins and bags in two two-column staggered grids, and a tap on any entry opens the
 * reward screen with the skin banner. onCreate shows a progress dialog that a 3000 ms timer
 * closes, then fills the bag grid and the gun grid from fixed in-code lists. Both adapters get
 * this activity as their ItemClickListener, so itemClicked is the single way out of either grid.
 * It starts RoyalPassActivity with From set to "Skin" and loads an interstitial ad.
 */
package co.ixnoria.royalpass

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import co.pelrara.altpaystoreapp.utility.StringUtil
import co.ixnoria.royalpass.adapters.BagItemsAdapter
import co.ixnoria.royalpass.adapters.ItemsAdapter
import co.ixnoria.royalpass.interfaces.ItemClickListener
import co.ixnoria.royalpass.models.Item

import kotlinx.android.synthetic.main.activity_win_gun_bag.*

class WinGunAndBagActivity : AppCompatActivity(), ItemClickListener {

    lateinit var context: Context
    lateinit var progress: ProgressDialog
    lateinit var adapter: ItemsAdapter
    lateinit var adapterbag: BagItemsAdapter
    lateinit var gridLayoutManager: StaggeredGridLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_win_gun_bag)
        context = this

        progress = ProgressDialog(context)
        progress.setMessage("Getting data")
        progress.setCancelable(false)
        progress.setCanceledOnTouchOutside(false)
        progress.show()

        Handler().postDelayed({
            progress.dismiss()
        }, 3000)

        initBagAdapter()
        initGunAdapter()

        btn_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        progress.dismiss()
        super.onDestroy()
    }

    fun initGunAdapter() {

        // Entries are fixed display data and names may repeat, as with the two "AWM SKIN" rows
        // that have different images, so a name does not identify an item.
        var itemslist = ArrayList<Item>()
        itemslist.add(Item("AWM SKIN", R.drawable.awm1))
        itemslist.add(Item("AKM SKIN", R.drawable.akm))
        itemslist.add(Item("MINI SKIN", R.drawable.mini))
        itemslist.add(Item("AWM SKIN", R.drawable.awmm1))
        itemslist.add(Item("KAR98 SKIN", R.drawable.kar98))
        itemslist.add(Item("M416 SKIN", R.drawable.mfour))
        itemslist.add(Item("KAR98 SKIN", R.drawable.kar988))
        itemslist.add(Item("QBZ SKIN", R.drawable.aug))
        itemslist.add(Item("M416 SKIN", R.drawable.mfourr))
        itemslist.add(Item("VSS SKIN", R.drawable.aug))

        // The cast holds because context was set to this activity in onCreate.
        adapter = ItemsAdapter(context as Activity, itemslist, this)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its own size;
        // these lists are never changed after this point anyway.
        recyclerviewGun.setHasFixedSize(true)
        recyclerviewGun.layoutManager = manager
        recyclerviewGun.adapter = adapter

    }

    fun initBagAdapter() {

        var items = ArrayList<Item>()
        // Bag entries carry an image but an empty name.
        items.add(Item("", R.drawable.bagone))
        items.add(Item("", R.drawable.bagtwo))
        items.add(Item("", R.drawable.bagthree))
        items.add(Item("", R.drawable.bagfour))

        adapterbag = BagItemsAdapter(context as Activity, items, this)
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        recyclerviewbag.setHasFixedSize(true)
        recyclerviewbag.layoutManager = manager
        recyclerviewbag.adapter = adapterbag

    }

    override fun itemClicked(item: Item) {
        // "Skin" is one of the three From values RoyalPassActivity checks, so the skin banner is
        // shown there.
        startActivity(Intent(context, RoyalPassActivity::class.java).putExtra("From","Skin"))

        StringUtil.loadAd(getString( R.string.interstitial_ad_id),context)
    }

}

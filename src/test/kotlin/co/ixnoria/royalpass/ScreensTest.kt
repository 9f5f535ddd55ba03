/*
 * Drives the app's screens under Robolectric and checks navigation, list rows, progress dialogs,
 * ads and sharing. Each test starts an activity through launch, which runs the whole lifecycle and
 * then drains the paused main looper. Helpers scroll a RecyclerView until a row is bound, click
 * its buttons and read the next started intent from the activity's shadow. Timed dialogs are
 * advanced with idle(millis), and ad shows are counted from the InterstitialAd log lines that the
 * ads stub writes with the unit id.
 */
package co.ixnoria.royalpass

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ixnoria.royalpass.adapters.BagItemsAdapter
import co.ixnoria.royalpass.adapters.ItemsAdapter
import co.ixnoria.royalpass.interfaces.ItemClickListener
import co.ixnoria.royalpass.models.Item
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun setAndroidId() {
        // Robolectric gives every test a fresh settings store, so the fixed android_id has to be
        // written again before each one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /**
     * Moves the main looper's clock forward by millis and runs everything that falls due by then;
     * the default of 0 runs only work that is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * setup() runs create, start, resume and makes the window visible; the idle() afterwards runs
     * work those steps posted, such as the stub's loaded callback.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /**
     * Counts every matching line logged so far in the test, so times is a running total, not the
     * number of shows since the last check.
     */
    private fun adShown(times: Int) =
        assertEquals(times, ShadowLog.getLogsForTag("InterstitialAd").count { it.msg.contains("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") })

    private fun row(list: RecyclerView, position: Int): View {
        // The row is bound only after a layout pass, so without this idle() an off-screen row has
        // no view holder and the !! throws.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun name(list: RecyclerView, position: Int) = row(list, position).findViewById<TextView>(R.id.tvName)

    private fun grabOpensRoyalPass(activity: Activity, list: RecyclerView, position: Int, from: String) {
        row(list, position).findViewById<View>(R.id.btn_grabnow).performClick()
        // nextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // following start, or null once none is left.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RoyalPassActivity::class.java.name, next.component!!.className)
        assertEquals(from, next.getStringExtra("From"))
    }

    private fun backCloses(activity: Activity) {
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mainMenuTilesOpenTheirScreensAndTheAdIsShown() {
        val main = launch(MainActivity::class.java)
        // MainActivity shows one interstitial as soon as it has launched and idled.
        adShown(1)
        val tiles = mapOf(
            R.id.ivRoyalPass to RoyalPassActivity::class.java,
            R.id.ivLuckyUc_money to LuckyUcMoneyActivity::class.java,
            R.id.ivLuckySkin to WinGunAndBagActivity::class.java,
            R.id.ivLuckyCrates to LuckyCratesActivity::class.java)
        for ((tile, screen) in tiles) {
            main.findViewById<View>(tile).performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            // Tiles start their screens with no extras, unlike the grab buttons, which pass a
            // "From" value.
            assertNull(next.extras)
        }
    }

    @Test
    fun luckyCratesShowUnlabelledCratesAndGrabOpensRoyalPass() {
        val crates = launch(LuckyCratesActivity::class.java)
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog shown at launch is still up at first and is gone once 3000 ms of
        // looper time have passed.
        idle(3000)
        assertFalse(progress.isShowing)
        val list = crates.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(4, list.adapter!!.itemCount)
        // Crate rows keep tvName hidden (GONE), unlike the UC amounts, which show their label.
        for (position in 0..3) assertEquals(View.GONE, name(list, position).visibility)
        grabOpensRoyalPass(crates, list, 2, "Crates")
        // Runs work posted by the click before the ad count is checked.
        idle()
        adShown(1)
        backCloses(crates)
    }

    @Test
    fun luckyUcMoneyShowsLabelledAmountsAndGrabOpensRoyalPass() {
        val money = launch(LuckyUcMoneyActivity::class.java)
        val list = money.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("199 uc", "299 uc", "399 uc", "499 uc"), (0..3).map { name(list, it).text.toString() })
        grabOpensRoyalPass(money, list, 0, "UC_Money")
        backCloses(money)
    }

    @Test
    fun winGunAndBagShowsBothGridsAndGrabOpensRoyalPass() {
        val skins = launch(WinGunAndBagActivity::class.java)
        val bags = skins.findViewById<RecyclerView>(R.id.recyclerviewbag)
        val guns = skins.findViewById<RecyclerView>(R.id.recyclerviewGun)
        assertEquals(4, bags.adapter!!.itemCount)
        assertEquals(View.GONE, name(bags, 3).visibility)
        assertEquals(10, guns.adapter!!.itemCount)
        assertEquals("AWM SKIN", name(guns, 0).text.toString())
        assertEquals("VSS SKIN", name(guns, 9).text.toString())
        grabOpensRoyalPass(skins, bags, 1, "Skin")
        grabOpensRoyalPass(skins, guns, 9, "Skin")
        backCloses(skins)
    }

    @Test
    fun royalPassShowsTheBannerAndApplyOpensReferFriend() {
        val banners = mapOf("Crates" to R.drawable.cratebanner, "UC_Money" to R.drawable.ucmoneybanner, "Skin" to R.drawable.skinbanner)
        for ((from, banner) in banners) {
            val intent = Intent(RuntimeEnvironment.getApplication(), RoyalPassActivity::class.java).putExtra("From", from)
            val pass = launch(RoyalPassActivity::class.java, intent)
            // createdFromResId tells which drawable the banner background was loaded from, so each
            // "From" value is matched to its own banner.
            assertEquals(banner, shadowOf(pass.findViewById<ImageView>(R.id.ivRoyalPass).background).createdFromResId)
        }

        // Launched without a "From" extra; idle(3000) lets the launch-time work finish before the
        // form is used.
        val pass = launch(RoyalPassActivity::class.java)
        idle(3000)
        pass.findViewById<View>(R.id.btnApply).performClick()
        // An empty id gives only the toast and leaves mDialog hidden.
        assertEquals("Enter Valid Id", ShadowToast.getTextOfLatestToast())
        assertFalse(pass.mDialog.isShowing)

        pass.findViewById<EditText>(R.id.et_pubgid).setText("5123456789")
        pass.findViewById<View>(R.id.btnApply).performClick()
        // With a ten-digit id the dialog opens, and ReferFriendActivity is started only after 3000
        // ms, when the dialog has closed; the assertNull just below checks that nothing starts
        // earlier.
        assertTrue(pass.mDialog.isShowing)
        assertNull(shadowOf(pass).nextStartedActivity)
        idle(3000)
        assertFalse(pass.mDialog.isShowing)
        assertEquals(ReferFriendActivity::class.java.name, shadowOf(pass).nextStartedActivity.component!!.className)
        // The one show counted here comes from the launch and apply steps together.
        adShown(1)
        backCloses(pass)
    }

    @Test
    fun referFriendSharesTheStoreLink() {
        val refer = launch(ReferFriendActivity::class.java)
        refer.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(refer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The shared text ends with the store link, whose id part comes from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=co.ixnoria.royalpass"))
        backCloses(refer)
    }

    @Test
    fun itemListsShowAPlaceholderThenTheSwappedItems() {
        // A bare AppCompatActivity hosts the adapters, so they are tested apart from the app's own
        // screens.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clicked = mutableListOf<Item>()
        val listener = object : ItemClickListener {
            override fun itemClicked(item: Item) { clicked.add(item) }
        }
        // The first item has an empty name and the second a real one, so the checks below expect
        // tvName to be GONE for row 0 and VISIBLE for row 1.
        val items = listOf(Item("", R.drawable.bagone), Item("AKM SKIN", R.drawable.akm))
        val itemsAdapter = ItemsAdapter(host, emptyList(), listener)
        val bagAdapter = BagItemsAdapter(host, emptyList(), listener)
        val adapters = mapOf<RecyclerView.Adapter<*>, () -> Unit>(
            itemsAdapter to { itemsAdapter.swapItems(items) },
            bagAdapter to { bagAdapter.swapItems(items) })
        for ((adapter, swap) in adapters) {
            val list = RecyclerView(host)
            list.layoutManager = LinearLayoutManager(host)
            list.adapter = adapter
            // Replacing the content view attaches this adapter's list, so each pass of the loop
            // lays out its own list.
            host.setContentView(list)
            idle()
            assertEquals(1, adapter.itemCount)
            // With an empty list, each adapter binds one placeholder row that is a plain TextView.
            assertEquals("No data available", (row(list, 0) as TextView).text.toString())

            swap()
            idle()
            assertEquals(2, adapter.itemCount)
            assertEquals(View.GONE, name(list, 0).visibility)
            assertEquals(View.VISIBLE, name(list, 1).visibility)
            row(list, 1).findViewById<View>(R.id.btn_grabnow).performClick()
            // removeAt(0) both checks the clicked item and empties the list, so the next adapter
            // starts with no recorded clicks.
            assertEquals(items[1], clicked.removeAt(0))
        }
    }
}

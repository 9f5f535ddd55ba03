/*
 * Checks StringUtil's helpers under Robolectric with native graphics: input validators, hex and
 * hashing, date parsing and formatting, resource lookups, the signing fingerprint, bitmap joining,
 * ad loading and StrictMode. Expected values that depend on today, such as expiry limits, age and
 * the current day, are worked out in the test, so the assertions hold whatever day the tests run.
 */
package co.pelrara.altpaystoreapp.utility

import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.StrictMode
import android.provider.Settings
import android.util.Base64
import co.ixnoria.royalpass.MainActivity
import co.ixnoria.royalpass.R
import co.ixnoria.royalpass.RoyalPassActivity
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.security.MessageDigest
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StringUtilTest {

    @Before
    fun setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    @Test
    fun validation() {
        // Only these spellings count as null: "nULL" fails, so the check does not ignore case.
        assertTrue(listOf(null, "null", "NULL", "Null", "").all { StringUtil.isNull(it) })
        assertFalse(StringUtil.isNull("nULL"))

        assertTrue(StringUtil.validatePhoneNumber("123 456-7890"))
        assertFalse(StringUtil.validatePhoneNumber("13} 456-7890"))

        // Twelve digits starting with 92 and eleven starting with 2 pass, while a leading 0 is
        // rejected.
        assertTrue(StringUtil.validateMobileNo("923001234567"))
        assertTrue(StringUtil.validateMobileNo("23001234567"))
        assertFalse(StringUtil.validateMobileNo("03001234567"))

        assertTrue(StringUtil.isValidEmail("player@example.com"))
        assertFalse(StringUtil.isValidEmail("player.example.com"))
        assertFalse(StringUtil.isValidEmail(null))

        assertTrue(StringUtil.validateCNIC("12345-1234567-1"))
        assertFalse(StringUtil.validateCNIC("123451234567-1"))
        assertFalse(StringUtil.validateCNIC(""))

        val now = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so 1 is added to get the month number the validator takes.
        val month = now.get(Calendar.MONTH) + 1
        val year = now.get(Calendar.YEAR)
        assertTrue(StringUtil.validateExpiryDate(month, year))
        assertTrue(StringUtil.validateExpiryDate(1, year + 1))
        assertFalse(StringUtil.validateExpiryDate(12, year - 1))
        // Skipped in January, when no earlier month exists in the same year.
        if (month > 1) assertFalse(StringUtil.validateExpiryDate(month - 1, year))
        assertFalse(StringUtil.validateExpiryDate(0, year + 1))
        // year % 100 gives the two-digit year the string overload expects, while substring(1) of
        // the next year leaves three digits, which is rejected.
        assertTrue(StringUtil.validateExpiryDate(month.toString(), (year % 100).toString()))
        assertFalse(StringUtil.validateExpiryDate(month.toString(), (year + 1).toString().substring(1)))
        assertFalse(StringUtil.validateExpiryDate("ab", "cd"))
    }

    @Test
    fun hexHashingAndEncoding() {
        // Each character becomes its hex code without zero padding: 'A' gives 41 and '\n' gives a.
        assertEquals("41a", StringUtil.convertStringToHex("A\n"))
        assertEquals("AB", StringUtil.hexString2AsciiString("41 42"))
        // An odd number of hex digits yields an empty string here.
        assertEquals("", StringUtil.hexString2AsciiString("414"))
        // An odd trailing digit is dropped, so "ABC" gives the single byte 0xAB.
        assertArrayEquals(byteArrayOf(0xAB.toByte()), StringUtil.hexToByteArray("ABC"))
        // Each byte gets two lowercase digits, so -1 gives "ff"; a null array gives the text
        // "null".
        assertEquals("05ff", StringUtil.toHexString(byteArrayOf(5, -1)))
        assertEquals("null", StringUtil.toHexString(null))
        assertEquals("0a", StringUtil.toHexString(10.toByte()))
        // This variant uses uppercase digits with colons between the bytes.
        assertEquals("0A:FF", StringUtil.byte2HexFormatted(byteArrayOf(10, -1)))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"))
        // RoyalPassActivity's own md5 must agree; the activity is only constructed (no setup), so
        // onCreate never runs.
        assertEquals(StringUtil.md5("abc"), Robolectric.buildActivity(RoyalPassActivity::class.java).get().md5("abc"))
        // Form-style encoding: a space becomes + and & becomes %26.
        assertEquals("a+b%26c", StringUtil.EncodeString("a b&c"))
    }

    @Test
    fun datesAndTimes() {
        assertEquals("2020-12-25", StringUtil.getFormatDateFacebook("25/12/2020", "yyyy-MM-dd"))
        // getFormatDate reads month/day/year, while getFormatDateFacebook above reads
        // day/month/year.
        assertEquals("2020-12-25", StringUtil.getFormatDate("12/25/2020", "yyyy-MM-dd"))
        assertEquals("2020-12-25", StringUtil.getFormatDate1("Dec 25, 2020", "yyyy-MM-dd"))
        assertEquals("25/12/2020 10:30", StringUtil.getAuthorizedDateFormat("2020-12-25T10:30:00", "dd/MM/yyyy HH:mm"))
        assertEquals("10:30", StringUtil.getFormatTime("10:30:00", "HH:mm"))
        assertEquals("25/12/2020", StringUtil.getFormatDatePrint("2020-12-25 10:30:00", "dd/MM/yyyy"))
        assertEquals("25/12/2020", StringUtil.ParseLocalDBFormate("2020-12-25 10:30:00", "dd/MM/yyyy"))
        // A 12-hour input time with PM is turned into 14:30 in the 24-hour output.
        assertEquals("2020-12-25 14:30", StringUtil.getFormatDateSettlementPrint("12/25/2020 02:30:00 PM", "yyyy-MM-dd HH:mm"))
        assertEquals("14:30", StringUtil.ParseServerDateTime("12/25/2020 02:30:00 PM", "HH:mm"))
        // Input in a pattern it cannot parse gives an empty string rather than an exception.
        assertEquals("", StringUtil.getFormatDate("25.12.2020", "yyyy-MM-dd"))

        val christmas = Calendar.getInstance().apply { set(2020, Calendar.DECEMBER, 25, 12, 0) }
        assertEquals("Friday, Dec,25,2020", StringUtil.parseModifiedDate(christmas.timeInMillis))
        // The input is Date.toString() text, and the output pattern stops at minutes, so the
        // seconds that set() left unchanged don't matter.
        assertEquals("2020-12-25 12:00", StringUtil.ParseCampignDateTime(christmas.time.toString(), "yyyy-MM-dd HH:mm"))
        assertEquals("FRIDAY", StringUtil.getDayOfWeek(christmas.time))
        assertEquals(StringUtil.getDayOfWeek(Date()), StringUtil.currentDay())
        // The expected age is the plain difference of years, so the birthday's month and day don't
        // change it.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1990).toString(), StringUtil.getAge("1990-05-01"))
        // 3723000 ms is 1 h 2 min 3 s, given without padding and with a trailing colon.
        assertEquals("1:2:3:", StringUtil.getTime(3723000))

        assertTrue(StringUtil.currentDateTime().matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        assertTrue(StringUtil.currentDateTime_CampaignFormat().matches(Regex("\\d{4}-\\d{2}-\\d{2}T00:00:00")))
        assertTrue(StringUtil.currentTime_CampaignFormat().matches(Regex("\\d{2}:\\d{2}:\\d{2}")))
        assertTrue(StringUtil.convertTimeFormat().matches(Regex("\\d{2}:\\d{2}:\\d{2}")))
    }

    @Test
    fun appResourcesAndIdentity() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The key "id" maps to the interstitial unit string resource, and an unknown key gives
        // null.
        assertEquals(main.getString(R.string.interstitial_ad_id), StringUtil.getInterstitialAd(main, "id"))
        assertNull(StringUtil.getInterstitialAd(main, "unknown"))
        assertEquals(main.getString(R.string.app_name), StringUtil.getStringResource(main, "app_name"))

        // The device's part: the package is signed with this self-signed certificate.
        val certificate = Base64.decode("MIIBODCB3qADAgECAgkAxDoAVAHtrgcwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEVGVzdDAgFw0yNjEyMTUwNjE0NTVaGA8yMTI2MTEyMTA2MTQ1NVowDzENMAsGA1UEAxMEVGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABONGTgh5SRbL1no7gzjEzd9Fns6Q4H6ftew10Y+mX2Hs5nNnsv8u4QWjxCEemgRdITNQJEu14OC/GWTh2ulR+wKjITAfMB0GA1UdDgQWBBSf8r8UrsciuL9JA8pYVcwcAQykrTAKBggqhkjOPQQDAgNJADBGAiEAhrYPHrwONT49y6FqNliPVa8AVjWscmuOMbM8PUKtm3cCIQDPWHRlW0SITlAJItGpIlShSw8Q+wKCN0UUAPFX3VOS5g==", Base64.DEFAULT)
        // The shadow package info lets the test set the signatures the package manager reports for
        // the app.
        shadowOf(main.packageManager).getInternalMutablePackageInfo(main.packageName).signatures = arrayOf(Signature(certificate))
        // The expected fingerprint is the certificate's SHA-1 as uppercase byte pairs joined by
        // colons.
        val sha1 = MessageDigest.getInstance("SHA-1").digest(certificate).joinToString(":") { "%02X".format(it) }
        assertEquals(sha1, StringUtil.getCertificateSHA1Fingerprint(main))
    }

    @Test
    fun imagesAndText() {
        val first = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val second = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val joined = StringUtil.createSingleImageFromMultipleImages(first, second)
        // The joined image takes the first bitmap's size and config.
        assertEquals(listOf(30, 20, Bitmap.Config.ARGB_8888), listOf(joined.width, joined.height, joined.config))
        assertEquals(Color.RED, joined.getPixel(9, 9))
        // The second bitmap is drawn so that pixel (10,10) is blue while (9,9) keeps the first
        // bitmap's red.
        assertEquals(Color.BLUE, joined.getPixel(10, 10))
        assertEquals("Sale", StringUtil.generateCenterSpannableText().toString())
    }

    @Test
    fun adsAndStrictMode() {
        StringUtil.loadAd("ca-app-pub-0000000000000000/0000000001", RuntimeEnvironment.getApplication())
        // The stub posts its loaded callback, so the show log appears only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").any { it.msg.contains("ca-app-pub-0000000000000000/0000000001") })

        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX)
        StringUtil.disableStrictMode()
        // Starting from LAX, the policy left afterwards must match detectAll with penaltyLog; the
        // two are compared through their toString text.
        assertEquals(StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build().toString(), StrictMode.getThreadPolicy().toString())
    }
}

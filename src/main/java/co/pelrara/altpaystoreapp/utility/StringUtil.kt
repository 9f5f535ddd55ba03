/*
 * Collects stateless helpers: string checks and pattern validators, hex and digest conversions,
 * date parsing and formatting with SimpleDateFormat, resource lookups by name, a bitmap overlay,
 * an interstitial ad loader and a reflective StrictMode policy setter. No method reads or writes
 * shared mutable state, so the helpers can be called in any order. Some of them pair up: the
 * current* methods emit strings in the same patterns that certain parse methods read back. Most
 * failures are caught and turned into null, an empty string or false instead of being thrown.
 */
package co.pelrara.altpaystoreapp.utility

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object StringUtil {
    val PREFS_NAME = "TFGPref"

    val LOG_MODE_ALL = "LOG_ALL"
    val LOG_MODE_OFF = "LOG_OFF"
    val LOG_MODE_MAJOR = "LOG_MAJOR"
    var mParties = arrayOf("Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday")

    /**
     * Builds the resource name "interstitial_ad_" + str and looks it up among the package's string
     * resources. An unknown name makes getIdentifier return 0, and getString then throws; the
     * catch turns that into null.
     */
    fun getInterstitialAd(activity: Activity, str: String): String? {
        try {
            var prgName = activity.packageName
            return activity.getString(activity.resources.getIdentifier("interstitial_ad_" + str, "string", prgName))
        } catch (e: Exception) {
            return null
        }

    }

    fun createSingleImageFromMultipleImages(firstImage: Bitmap, secondImage: Bitmap): Bitmap {

        // The canvas is sized to the first image, so any part of the second image past its bounds
        // is clipped.
        var result = Bitmap.createBitmap(firstImage.width, firstImage.height, firstImage.config)
        val canvas = Canvas(result)
        canvas.drawBitmap(firstImage, 0f, 0f, null)
        // The second image is drawn 10 px right and 10 px down from the top-left corner, on top of
        // the first.
        canvas.drawBitmap(secondImage, 10f, 10f, null)
        return result
    }

    fun isNull(target: String?): Boolean {
        // Null, empty, and "null" written in exactly three casings count as null; any other
        // casing, such as "nULL", does not.
        return target == null || target == "null" || target == "NULL" || target == "Null" || target == ""
    }

    fun validatePhoneNumber(sPhoneNumber: String): Boolean {
        // Requires exactly three digits, a space, three digits, a hyphen and four digits, as in
        // "123 456-7890"; matches() rejects any surrounding text.
        val regex = "\\d{3} \\d{3}-\\d{4}"
        val pattern = Pattern.compile(regex)
        val m = pattern.matcher(sPhoneNumber)
        return m.matches()
    }

    /**
     * Each call creates a new InterstitialAd and starts loading it; the listener captures this
     * local instance, so show() runs on the same ad that loaded.
     */
    fun loadAd(ad_id: String, context: Context) {
        var androidId = Settings.Secure.getString(context.contentResolver, "android_id")
        var deviceId = md5(androidId)
        deviceId.toUpperCase()

        var mInterstitialAd = InterstitialAd(context)

        mInterstitialAd.adUnitId = ad_id
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        // Show the interstitial as soon as it has loaded
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mInterstitialAd.show()
            }
        }
    }

    fun validateMobileNo(mobileno: String): Boolean {
        // Accepts an optional leading 9, then a 2, then exactly ten digits, so valid input is 11
        // or 12 characters long; "21234567890" passes.
        val pattern = Pattern.compile("^9?2\\d{10}\$")
        val matcher = pattern.matcher(mobileno)
        return matcher.matches()
    }

    fun parseModifiedDate(date: Long): String {

        // Formats epoch milliseconds in the device's default locale and time zone, giving the full
        // day name, then the abbreviated month, day and year, separated by commas.
        var dateFormat = SimpleDateFormat("EEEE, MMM,dd,yyyy")
        val netDate = Date(date)
        return dateFormat.format(netDate)
    }

    fun isValidEmail(target:CharSequence?):Boolean {
        if (target == null) {
            return false
        }
        // Null returns false; anything else must fully match Android's built-in email address
        // pattern.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Each character becomes its code point in lowercase hex without padding, so "AB" gives "4142"
     * but '\n' gives only "a". Because of this, the result cannot always be split back into
     * characters.
     */
    fun convertStringToHex(str: String): String {

        val chars = str.toCharArray()

        val hex = StringBuffer()
        for (i in chars.indices) {
            hex.append(Integer.toHexString(chars[i].code))
        }

        return hex.toString()
    }

    fun validateCNIC(CNIC: String): Boolean {
        // Test for null or empty string
        if (!TextUtils.isEmpty(CNIC)) {
            // Needs five digits, a hyphen, seven digits, a hyphen and one digit, 15 characters in
            // all; empty or null input returns false before the regex is used.
            return Regex("(^[0-9]{5}-[0-9]{7}-[0-9]{1}\$)").matches(CNIC)
        }
        return false
    }

    /**
     * Reads the package's signing certificates, parses the first one as X.509, takes its SHA-1
     * digest and returns it as colon-separated uppercase hex; 20 digest bytes give 59 characters.
     * Only the listed checked exceptions are caught, and the !! operators turn a failure in an
     * earlier step into a thrown exception, not a null return.
     */
    fun getCertificateSHA1Fingerprint(context: Activity):String? {
        // get the package manager for the current context
        val pm = context.packageManager
        // get the package name for the current context
        val packageName = context.packageName
        // specify that we need to get the signatures and get the list of
        // signatures
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            // if we cant find the details for our package, log it
            e.printStackTrace()
        }
        // get the signatures from the package info
        val signatures = packageInfo?.signatures
        // get the first signature (which seems to be the only one we get) as a raw byte
        // array
        val certificate = signatures?.get(0)?.toByteArray()
        // and "wrap" it in something we can process
        val input = ByteArrayInputStream(certificate)
        var cf: CertificateFactory? = null
        try {
            cf = CertificateFactory.getInstance("X509")
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        // pull the certificate out of the
        // input
        var c: X509Certificate? = null
        try {
            c = cf!!.generateCertificate(input) as X509Certificate
        } catch (e: CertificateException) {
            e.printStackTrace()
        }

        var hexString: String? = null
        try {
            // create a digest for SHA1 and encode into our variable
            val md = MessageDigest.getInstance("SHA1")
            // The digest covers the whole encoded certificate, not only its public key, whatever
            // the variable name says.
            val publicKey = md.digest(c!!.getEncoded())
            // create hex string format and save to our variable
            hexString = byte2HexFormatted(publicKey)
        } catch (e1: NoSuchAlgorithmException) {
            // should never happen
            e1.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }

        return hexString
    }

    /**
     * Produces uppercase two-digit hex pairs joined by colons, with no trailing colon; bytes 0x0A
     * and 0xFF give "0A:FF".
     */
    fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder(arr.size * 2)
        for (i in arr.indices) {

            // A negative byte sign-extends, so 0x80 becomes "ffffff80"; the substring step below
            // keeps only the last two digits.
            var temp = Integer.toHexString(arr[i].toInt())
            var lenght: Int? = temp.length
            // A single digit is zero-padded, so 0x0A becomes "0a" before uppercasing.
            if (lenght == 1) {
                temp = "0$temp"
            }
            lenght = temp.length
            if (lenght > 2) {
                temp = temp.substring(lenght - 2, lenght)
            }
            temp = temp.toUpperCase()
            str.append(temp)
            if (i < arr.size - 1) {
                str.append(':')
            }
        }
        return str.toString()
    }

    /**
     * URL-encodes as UTF-8, so a space becomes "+" and reserved characters become %XX escapes; if
     * encoding fails, the input comes back unchanged.
     */
    fun EncodeString(ToEncode: String): String {
        var encoded = ToEncode
        try {
            encoded = URLEncoder.encode(ToEncode, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            Log.e("Encode  Error:", e.message)
        }

        return encoded
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters, hashing the string's UTF-8 bytes; if
     * the algorithm is unavailable, the result is the empty string.
     */
    fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digest = java.security.MessageDigest.getInstance("MD5")
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF stops negative bytes from sign-extending, and the loop below
                // pads single digits, so every byte gives exactly two characters.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            Log.e(" Error", e.message)
        }

        return ""
    }

    /**
     * Reads day-first input (dd/MM/yyyy) and reformats it with formatStyle. A ParseException gives
     * "", but an invalid formatStyle pattern throws IllegalArgumentException, which is not caught.
     * The same holds for the parse-and-reformat methods below, which differ only in input pattern.
     */
    fun getFormatDateFacebook(Date: String, formatStyle: String): String {
        var result = ""

        var inputFormate = SimpleDateFormat("dd/MM/yyyy")
        try {
            // DateFormat.parse reads from the start of the string and is lenient by default, so
            // extra trailing text is ignored and out-of-range fields roll over into the next month
            // or year.
            val parsedDate = inputFormate.parse(Date)
            Log.e("DateFB", "" + parsedDate)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun ParseCampignDateTime(Date: String, formatStyle: String): String {
        var result = ""
        // This pattern matches the text form of java.util.Date, including the zone name; day and
        // month names are matched in the device's default locale.
        var inputFormate = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy")
        try {
            val parsedDate = inputFormate.parse(Date)
            Log.e("DateFB", "" + parsedDate)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getFormatDate(Date: String, formatStyle: String): String {
        var result = ""
        // Month comes first here, unlike getFormatDateFacebook, so "03/05/..." is read as March 5.
        var inputFormate = SimpleDateFormat("MM/dd/yyyy")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getFormatDate1(Date: String, formatStyle: String): String {
        var result = ""
        var inputFormate = SimpleDateFormat("MMM dd, yyyy")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getAuthorizedDateFormat(Date: String, formatStyle: String): String {
        var result = ""
        // This is the same pattern that currentDateTime_CampaignFormat writes, so its output can
        // be fed back here.
        var inputFormate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getFormatTime(Date: String, formatStyle: String): String {
        var result = ""
        // Only a time is parsed, so the date part defaults to the epoch day; a formatStyle that
        // includes date fields will show that day.
        var inputFormate = SimpleDateFormat("HH:mm:ss")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getFormatDatePrint(Date: String, formatStyle: String): String {
        var result = ""
        var inputFormate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun ParseLocalDBFormate(Date: String, formatStyle: String): String {
        var result = ""
        // The same pattern as getFormatDatePrint and currentDateTime, so strings from
        // currentDateTime parse here.
        var inputFormate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }


    fun getFormatDateSettlementPrint(Date: String, formatStyle: String): String {
        var result = ""
        // hh is the 12-hour clock and aaa the AM/PM marker; input without the marker fails to
        // parse and yields "".
        var inputFormate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }
    fun ParseServerDateTime(Date: String, formatStyle: String): String {
        var result = ""
        // Uses the same input pattern as getFormatDateSettlementPrint, so both give identical
        // results for the same arguments.
        var inputFormate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aaa")
        try {
            val parsedDate = inputFormate.parse(Date)
            val outputFormat = SimpleDateFormat(formatStyle)
            result = outputFormat.format(parsedDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return result

    }

    fun getAge(dateOfBirth: String): String {
        var years: String
        // Only the first four characters are read as the year. A shorter string throws
        // StringIndexOutOfBoundsException, a non-numeric prefix throws NumberFormatException, and
        // month and day are ignored.
        var year = dateOfBirth.substring(0, 4).toInt()
        Log.e("birth year", year.toString())
        val today = Calendar.getInstance().get(Calendar.YEAR)
        Log.e("this year", today.toString())
        years = (today - year).toString()
        Log.e("new Age", years)

        return years
    }

    fun getTime(diff: Long): String {

        // Splits a millisecond span without zero padding and drops whole days through % 24:
        // 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, returned as "1:2:3:" with a trailing
        // colon.
        val Seconds = diff / 1000 % 60
        val Minutes = diff / (60 * 1000) % 60
        val Hours = diff / (60 * 60 * 1000) % 24

        return Hours.toString() + ":" + Minutes + ":" + Seconds + ":"
    }

    /**
     * Replaces the current thread's StrictMode policy through reflection.
     */
    fun disableStrictMode() {
        try {
            val strictModeClass = Class.forName("android.os.StrictMode", true, Thread.currentThread().contextClassLoader)
            val threadPolicyClass = Class.forName("android.os.StrictMode\$ThreadPolicy", true, Thread.currentThread().contextClassLoader)
            val threadPolicyBuilderClass = Class.forName("android.os.StrictMode\$ThreadPolicy\$Builder", true, Thread.currentThread().contextClassLoader)
            val setThreadPolicyMethod = strictModeClass.getMethod("setThreadPolicy", threadPolicyClass)
            val detectAllMethod = threadPolicyBuilderClass.getMethod("detectAll")
            val penaltyLogMethod = threadPolicyBuilderClass.getMethod("penaltyLog")
            val buildMethod = threadPolicyBuilderClass.getMethod("build")
            val builderInstance = threadPolicyBuilderClass.getConstructor().newInstance()
            // Each builder call returns the builder, so the chain detectAll, penaltyLog, build
            // yields a policy that detects every thread check and only logs violations.
            val builderObj = detectAllMethod.invoke(builderInstance)
            val policyObj = buildMethod.invoke(penaltyLogMethod.invoke(builderObj))
            // setThreadPolicy is static, so the receiver passed to invoke is ignored; any
            // reflective failure is logged and the current policy stays in place.
            setThreadPolicyMethod.invoke(strictModeClass, policyObj)
        } catch (e: Exception) {
            Log.e("disableStrictMode", "" + e)
        }

    }

    fun hexString2AsciiString(hexString: String?): String {
        var hexString = hexString ?: return ""
        val output = StringBuilder()
        // Spaces are stripped before the length check, so "41 42" gives "AB"; an odd count of
        // remaining digits returns "", and a non-hex pair throws NumberFormatException.
        hexString = hexString.replace(" ", "")
        if (hexString.length % 2 != 0) {
            return ""
        }
        var i = 0
        while (i < hexString.length) {
            var str = hexString.substring(i, i + 2)
            output.append((Integer.parseInt(str, 16)).toChar())
            i += 2
        }

        return output.toString()
    }

    fun hexToByteArray(s: String?): ByteArray {
        var s = s
        //Make sure we have valid chars
        s = s ?: ""

        //Loop through the input data, converting it a byte at a time
        val stream = ByteArrayOutputStream()
        var i = 0
        // The bound length - 1 drops a trailing odd digit, so "0A1" gives the single byte 0x0A;
        // null and empty input both give an empty array.
        while (i < s.length - 1) {
            val str = s.substring(i, i + 2)
            val d = Integer.parseInt(str, 16)

            stream.write(d)
            i += 2
        }

        return stream.toByteArray()
    }

    fun toHexString(b: ByteArray?): String {
        if (b == null) {
            return "null"
        }

        var i = 0
        val size = b.size
        var result = ""

        while (i < size) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so 0x05
            // becomes "05". The output is lowercase without separators, and null input returns the
            // literal text "null".
            result += Integer.toString((b[i].toInt() and 0xff) + 0x100, 16).substring(1)
            i++
        }

        return result
    }

    fun toHexString(b: Byte): String {

        return Integer.toString((b.toInt() and 0xff) + 0x100, 16).substring(1)

    }

    fun validateExpiryDate(month: String, year: String): Boolean {
        // The year must have two or four characters; a non-numeric month or year is caught and
        // returns false.
        if (year.length != 4 && year.length != 2) {
            return false
        }

        try {
            val mMonth = Integer.parseInt(month)
            val mYear = Integer.parseInt(year)
            return validateExpiryDate(mMonth, mYear)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    // Validate the month and year. A card has expired if the month and year is earlier than the current month and year.
    fun validateExpiryDate(month: Int, year: Int): Boolean {
        var valid = false
        if (month >= 1 && year >= 1) {
            val now = Calendar.getInstance()
            val mCurrentMonth = now.get(Calendar.MONTH) + 1 // The array for holding months strats with 0, so we increment with 1
            var _yearAsInt = now.get(Calendar.YEAR)
            // A two-digit year is compared against the current year minus 2000, so both values are
            // on the same two-digit scale.
            if (year < 100) {  // If the year (from passed card data) is lower then 100, we assume it is format YY (and NOT YYYY)
                _yearAsInt -= 2000 // Substract the millenium to get YY.
            }

            if (_yearAsInt < year) {
                valid = true
            } else if (_yearAsInt == year) {
                if (mCurrentMonth <= month) {
                    valid = true
                }
            }
        }

        return valid
    }

    fun currentDateTime(): String {
        val now = Calendar.getInstance()
        // Writes in the same pattern that ParseLocalDBFormate and getFormatDatePrint read.
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now.time)
    }

    fun currentDateTime_CampaignFormat(): String {
        val now = Calendar.getInstance()
        // Sets the time to midnight today; milliseconds stay as they are, but the output pattern
        // does not show them.
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)

        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now.time)
    }

    fun currentTime_CampaignFormat(): String {
        val now = Calendar.getInstance()

        // Gives the same output as convertTimeFormat, in the pattern getFormatTime reads.
        return SimpleDateFormat("HH:mm:ss").format(now.time)
    }

    fun convertTimeFormat(): String {
        val now = Calendar.getInstance()
        return SimpleDateFormat("HH:mm:ss").format(now.time)
    }

    fun getDayOfWeek(date: Date): String {

        // Locale.US fixes English day names whatever the device locale, so the result is, for
        // example, "MONDAY".
        val sdf = SimpleDateFormat("EEEE", Locale.US)
        val calendar = Calendar.getInstance()
        calendar.time = date
        return sdf.format(calendar.time).toUpperCase()
    }

    fun currentDay(): String {

        val sdf = SimpleDateFormat("EEEE", Locale.US)
        val calendar = Calendar.getInstance()
        return sdf.format(calendar.time).toUpperCase()
    }

    fun getStringResource(activity: Activity, aString: String):String {

        val packageName = activity.packageName
        // Unlike getInterstitialAd, nothing is caught here: an unknown name gives id 0 and
        // getString throws Resources.NotFoundException.
        val resId = activity.resources.getIdentifier(aString, "string", packageName)
        return activity.resources.getString(resId)
    }

    fun generateCenterSpannableText(): SpannableString {
        // Returns fixed text with no spans attached.
        return SpannableString("Sale")
    }
}

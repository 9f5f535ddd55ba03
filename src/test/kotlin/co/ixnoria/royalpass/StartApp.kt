/*
 * Launches MainActivity off-device and draws one frame of it. Its decor view is measured and laid
 * out at 1080 by 1920 pixels and drawn onto a bitmap of the same size. That bitmap is then written
 * out as a PNG.
 */
package co.ixnoria.royalpass

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app on Robolectric, its host here, as a launcher would: `mvn -q test -Dtest=StartApp`.
 * Its name keeps it out of the default test run. It saves the main menu as target/main-menu.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The device's part: every device has an android_id, which Robolectric leaves null.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work the launch posted, so the menu is drawn in the state a user would first
        // see.
        shadowOf(Looper.getMainLooper()).idle()

        val window = main.window.decorView
        // EXACTLY specs force the decor view to 1080 by 1920 whatever display Robolectric
        // emulates, and layout() then places it at that size.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, 1080, 1920)
        val picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // The NATIVE graphics mode on the class is what makes this draw produce real pixels.
        window.draw(Canvas(picture))
        val file = File("target/main-menu.png").absoluteFile
        // The quality of 100 has no effect on PNG, which is lossless.
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Main menu saved to $file")
    }
}

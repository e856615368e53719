package com.gz.goodneighbor

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_v.MyMainActivity
import com.gz.goodneighbor.mvp_v.home.CommunityFragment
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.login.login.UserLoginActivity
import com.gz.goodneighbor.service.LocationService
import com.gz.goodneighbor.R
import com.gz.goodneighbor.mvp_v.mall.pay.PayFragment
import com.gz.goodneighbor.stubserver.StubServer
import com.gz.goodneighbor.mvp_m.constant.SpConstants
import com.gz.goodneighbor.utils.AntiShakeUtils
import com.gz.goodneighbor.utils.SPUtils
import com.gz.goodneighbor.widget.edittext.MyEditText
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** The stub server's answer to a JSON body posted to the path, as the app's requests post it. */
fun postToServer(path: String, body: String): JsonObject {
    val http = URL(StubServerApp.server.url() + path).openConnection() as HttpURLConnection
    http.requestMethod = "POST"
    http.doOutput = true
    http.outputStream.use { it.write(body.toByteArray()) }
    return http.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
}

/** The app as the tests run it: the stub server in this JVM, and the "debug_test_url" setting pointing at it. */
class StubServerApp : MyApplication() {
    override fun onCreate() {
        // Each test has a new application: the settings singleton must not keep the last test's storage.
        SPUtils::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Nor the last tap's time, which the view-less anti-shake check reads.
        AntiShakeUtils.sLastClickTimeStamp = 0
        current?.stop()
        current = StubServer.start(0)
        getSharedPreferences("sp_utils", MODE_PRIVATE).edit().putString("debug_test_url", server.url()).commit()
        // The platform creates the manifest's content providers before the application; Robolectric leaves them to its host.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
        }
        super.onCreate()
        // The settings' cached values too: a new process reads each of them from its new, empty storage.
        SpConstants::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && !Modifier.isFinal(it.modifiers) }.forEach {
            it.isAccessible = true
            it.set(null, when (it.type) {
                SPUtils::class.java -> SPUtils.getInstance()
                java.lang.Boolean.TYPE -> false
                java.lang.Long.TYPE -> 0L
                java.lang.Integer.TYPE -> 0
                String::class.java -> ""
                else -> null
            })
        }
    }

    companion object {
        private var current: StubServer? = null

        /** The stub server of the running test: each test starts from the seed's state. */
        val server: StubServer get() = current!!
    }
}

/** Base of the tests: starts screens as the app does and waits for the stub server's answers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
abstract class AppTest {

    private val started = ArrayList<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)
        started.add(controller)
        return controller.setup().get()
    }

    /** Screens end with the test, so their bus subscriptions and services don't reach into the next one. */
    @After
    fun destroyScreens() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Runs the main looper until the condition holds (answers come from the server on other threads). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * A user's pause between two taps, on the wall clock and the looper's: the app drops a second screen start within
     * 100 ms of the last (EasyActivityResult, openActivity) and a second tap on a button within 500 ms (clickViewListener).
     */
    fun pause(ms: Long = 150) {
        Thread.sleep(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** The next screen the activity started, waiting for it; the system's permission requests are passed over. */
    fun nextScreen(activity: Activity): Intent {
        var intent: Intent? = null
        waitUntil("a new screen") { intent = shadowOf(activity).nextStartedActivity; intent?.component != null }
        return intent!!
    }

    /** The HTTP status the server answers an address with (a page a web view loads, a file), fetched as a browser would. */
    fun status(url: String): Int = (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode

    /** An object of an SDK interface (the device's location fix, a place) answering the named getters; others give their type's zero. */
    fun <T> fake(type: Class<T>, values: Map<String, Any?>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            values[m.name] ?: when (m.returnType) {
                java.lang.Double.TYPE -> 0.0
                java.lang.Float.TYPE -> 0f
                java.lang.Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                else -> null
            }
        })

    /** Logs in with phone and password on the app's password login screen; returns that screen once the main screen is started. */
    fun loginAs(mobile: String, password: String): UserLoginActivity {
        val login = start(UserLoginActivity::class.java)
        login.findViewById<MyEditText>(R.id.et_login_phone).setText(mobile)
        login.findViewById<MyEditText>(R.id.et_login_password).setText(password)
        login.findViewById<View>(R.id.btn_login_login).performClick()
        return login
    }

    /**
     * The main screen the login started, the device's location manager giving a fix at the point, which the main
     * screen's location service takes. A fresh start: no fix yet (an earlier test in this JVM may have left one in
     * the app's statics).
     */
    fun startLocated(toMain: Intent, latitude: Double, longitude: Double): MyMainActivity {
        Constants.mIsLocationSuccess = false
        Constants.mCurrentLocation = null
        SpConstants.last_location_info = null
        shadowOf(MyApplication.getApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(MyApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 20f; time = System.currentTimeMillis()
        })
        val main = start(MyMainActivity::class.java, toMain)
        val toService = generateSequence { shadowOf(main).nextStartedService }.first { it.component!!.className == LocationService::class.java.name }
        Robolectric.buildService(LocationService::class.java, toService).create().startCommand(0, 1)
        return main
    }

    /** The home tab's big entry of that name: taps it and returns the screen it starts. */
    fun openHomeEntry(main: MyMainActivity, name: String): Intent {
        val home = (main.findViewById<ViewPager>(R.id.vp_main).adapter as FragmentPagerAdapter).getItem(0) as CommunityFragment
        waitUntil("the home entries") { home.mBigMenuDatas.isNotEmpty() }
        val entries = home.mHeadView!!.findViewById<RecyclerView>(R.id.rv_community_big_menu)
        val index = home.mBigMenuDatas.indexOfFirst { it.NAME == name }
        waitUntil("the entries laid out") { entries.findViewHolderForAdapterPosition(index) != null }
        pause()
        entries.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        return nextScreen(main)
    }

    /** The "me" tab's menu entry at the position: taps it and returns the screen it starts. */
    fun openMeEntry(main: MyMainActivity, position: Int): Intent {
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 3
        val menu = main.findViewById<RecyclerView>(R.id.rv_me_menu)
        waitUntil("the me menu") { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return nextScreen(main)
    }

    /** Taps a poster button of the screen and waits for the poster's picture, code and logo: the poster screen stays open. */
    fun openPoster(from: Activity, button: View): GoodPosterActivity {
        button.performClick()
        val poster = start(GoodPosterActivity::class.java, nextScreen(from))
        poster.window.decorView.dispatchWindowFocusChanged(true)
        waitUntil("the poster") { (poster.mImageDowned && poster.mQrCodeShowed && poster.mLogoDowned) || poster.isFinishing }
        assertFalse(poster.isFinishing)
        return poster
    }

    /** Waits for the screen's pay password sheet and types the password into it. */
    fun enterPayPassword(screen: FragmentActivity, password: String = "123456") {
        var sheet: PayFragment? = null
        waitUntil("the pay password sheet") {
            sheet = screen.supportFragmentManager.fragments.filterIsInstance<PayFragment>().firstOrNull { it.view != null }
            sheet != null
        }
        sheet!!.view!!.findViewById<EditText>(R.id.pet_pay_psd).setText(password)
    }

    /** What the screen shows: the texts of its visible text views, in layout order. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

    /** The texts of the visible text views under a view (e.g. a fragment's), in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return texts
    }
}

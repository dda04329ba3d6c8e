/*
 * Hosts the consent flow's screens, progress overlay and background, and finishes once the flow
 * ends. onCreate gets the Consent instance, or relaunches the app and kills the process if that
 * fails. It then sets the fragment factory and theme before super.onCreate, registers the
 * intent-sender launcher and starts the view model's flow. Each state the view model publishes
 * either shows progress, reveals the content, or finishes the activity. The local navigator is
 * attached to consent.navigator only between onResumeFragments and onPause, and commands queued
 * while it is detached are replayed on resume.
 */
package com.lorrafen.consent2.ui.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import animation.AnimationsHelper
import animation.CallbackAnimationListener
import com.lorrafen.find.the.difference.R
import u7.Consent
import consentui.ConsentMode
import databinding.ActivityConsentBinding
import java.util.logging.Level
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import consentlog.ConsentLog
import app.navigation.NavigationHost
import app.navigation.Navigator
import com.lorrafen.analytics.Analytics
import systembars.SystemBarsStyler
import utils.resolveThemeAttribute

open class ConsentActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * The mode travels as a serializable "mode" extra, which the view model factory reads
         * back, falling back to ConsentMode.DEFAULT when it is missing or of another type.
         */
        fun start(activity: Activity, mode: ConsentMode) {
            val intent = Intent(activity, ConsentActivity::class.java)
            intent.putExtra("mode", mode)
            activity.startActivity(intent, null)
        }
    }

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityConsentBinding.inflate(layoutInflater) }
    /**
     * The factory runs on the first access of viewModel, which reads consent, so nothing may touch
     * viewModel before onCreate assigns consent.
     */
    internal val viewModel by viewModels<ConsentViewModel> {
        ConsentViewModelFactory(consent, intent.getSerializableExtra("mode") as? ConsentMode ?: ConsentMode.DEFAULT)
    }
    /**
     * Built lazily because it needs animationsHelper, which onCreate assigns; its first use is in
     * onResumeFragments.
     */
    private val navigator by lazy {
        Navigator().apply { host = NavigationHost(this@ConsentActivity, animationsHelper) }
    }
    private lateinit var consent: Consent
    private lateinit var animationsHelper: AnimationsHelper

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            consent = Consent.getInstance()
        } catch (e: IllegalArgumentException) {
            // The consent SDK isn't initialized in this process: restart the app from its launcher activity
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(launchIntent)
            }
            // The process is killed even when no launch intent was found; exitProcess then stops
            // the JVM if it is still running.
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0)
        }

        animationsHelper = AnimationsHelper(this)

        // Set before super.onCreate so fragments restored from savedInstanceState are also created
        // by this factory.
        val customFactory = ConsentFragmentFactory(applicationContext, consent, Analytics)
        supportFragmentManager.fragmentFactory = customFactory

        val value = TypedValue()
        // An unresolved attribute leaves resourceId at 0, which selects the default
        // R.style.eb_consent_theme; setTheme must come before super.onCreate and setContentView.
        theme.resolveAttribute(R.attr.eb_consent_theme, value, true)
        setTheme(value.resourceId.takeIf { it > 0 } ?: R.style.eb_consent_theme)

        // Every back press goes to the view model, which decides whether to re-show the step,
        // reset or close.
        onBackPressedDispatcher.addCallback { viewModel.onBack() }

        val savedProcessPid = savedInstanceState?.getInt("processPid", -1)
        val currentProcessPid = android.os.Process.myPid()
        super.onCreate(savedInstanceState)
        // Example: after a rotation the saved pid equals myPid(), so this is false and the current
        // screen is not navigated to again. With no bundle (null) or a bundle from a dead process
        // (different pid, or -1 when the key is absent), it is true.
        val isFirstStart = savedProcessPid == null || savedProcessPid != currentProcessPid
        // Registered in onCreate, before the activity is started as registerForActivityResult
        // requires, and assigned before startFlow because checkConsentResult reads it.
        viewModel.activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                viewModel.onIntentSenderResult(result.resultCode == Activity.RESULT_OK)
            }
        viewModel.startFlow(isFirstStart)

        setContentView(binding.root)

        viewModel.state.observe(this) { state ->
            when (state) {
                is ConsentState.LoadingState -> updateTheme(true)
                is ConsentState.ShowConsent -> updateTheme(false)
                is ConsentState.ClosedState,
                is ConsentState.HiddenState -> onConsentFlowFinished()
            }
        }
    }

    override fun onPause() {
        // Detached while paused so navigation commands wait in consent.navigator's queue instead
        // of reaching this activity.
        consent.navigator.navigator = null
        super.onPause()
    }

    final override fun onResumeFragments() {
        super.onResumeFragments()
        val proxyNavigator = consent.navigator
        proxyNavigator.navigator = navigator
        // Replay the commands buffered while no navigator was attached
        while (proxyNavigator.commands.isNotEmpty()) {
            val command = proxyNavigator.commands.poll()
            // A null from poll ends the replay after logging, so the loop cannot spin on a queue
            // that yields nothing.
            if (command == null) {
                if (ConsentLog.isEnabled) {
                    ConsentLog.logger.log(Level.CONFIG, "[ProxyBufferedNavigator] navigation command can't be null")
                }
                break
            }
            proxyNavigator.execute(command)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to tell a recreation in the same process from one after process
        // death.
        outState.putInt("processPid", Process.myPid())
    }

    open fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        // Launched in lifecycleScope so finish runs only after hideProgress returns, and neither
        // runs once the lifecycle is destroyed.
        lifecycleScope.launch {
            hideProgress()
            finish()
        }
    }

    internal suspend fun hideProgress() {
        animationsHelper.hideView(binding.progress, null)
        // Yielding on Main lets other queued main-thread coroutines run before the caller goes on
        // to finish().
        withContext(Dispatchers.Main) {
            yield()
        }
    }

    fun updateTheme(isDark: Boolean) {
        // true for LoadingState: dark system bars and visible progress; false for ShowConsent:
        // hide progress, then show background and content.
        if (isDark) {
            SystemBarsStyler.applySystemBarsStyle(this, resolveThemeAttribute(this, R.attr.eb_consent_darkTheme))
            animationsHelper.showView(binding.progress)
        } else {
            // If progress is visible, the background waits for its hide animation's callback;
            // otherwise clearAnimation drops any running animation and the background shows at
            // once.
            if (binding.progress.visibility == View.VISIBLE) {
                animationsHelper.hideView(binding.progress) {
                    showBackground()
                }
            } else {
                binding.progress.clearAnimation()
                showBackground()
            }
        }
    }

    private fun showBackground() {
        val isFullScreen = resources.getBoolean(R.bool.eb_consent_fullscreen)
        // In fullscreen mode no background image is shown; as with the theme, a resourceId of 0
        // falls back to R.color.eb_consent_background.
        if (!isFullScreen) {
            val background = binding.background
            val value = TypedValue()
            theme.resolveAttribute(R.attr.eb_consent_background, value, true)
            background.setImageResource(value.resourceId.takeIf { it > 0 } ?: R.color.eb_consent_background)
            animationsHelper.showView(binding.background)
        }

        val contentView = binding.content.root
        // The content animates in only while it is not visible, so repeated ShowConsent states do
        // not replay the animation; it becomes VISIBLE in the listener's callback.
        if (contentView.visibility != View.VISIBLE) {
            val anim = animationsHelper.let { helper ->
                if (helper.useSlideAnimation) R.anim.eb_consent_slide_in_bottom else R.anim.eb_consent_fade_in
            }
            val animation = AnimationUtils.loadAnimation(animationsHelper.context, anim)
            animation.setAnimationListener(CallbackAnimationListener {
                contentView.visibility = View.VISIBLE
            })
            contentView.startAnimation(animation)
        }
        // Passing null resets the system bars that LoadingState had styled with the dark theme.
        SystemBarsStyler.applySystemBarsStyle(this, null)
    }
}

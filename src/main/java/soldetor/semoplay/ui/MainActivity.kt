/*
 * Runs a timed letter quiz. Each round draws a four-letter word and signals its first letter as
 * Morse sound, as a semaphore flag, or both, according to the settings. The player then picks that
 * letter from four buttons. startNewRound resets the score and starts the first round. A right
 * answer goes through onCorrectAnswer, which raises the score, stores a new best score and deals a
 * fresh word and timer. A wrong answer or an expired timer ends the game through resetRound. The
 * seek bar shows the countdown, and checkAnswer also reads it to refuse answers given after the
 * round has ended.
 */
package soldetor.semoplay.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.EdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import soldetor.semoplay.R
import soldetor.semoplay.activity.Admob
import soldetor.semoplay.activity.Help
import soldetor.semoplay.activity.Option
import soldetor.semoplay.application.Application
import soldetor.semoplay.application.Utils
import soldetor.semoplay.application.rand
import soldetor.semoplay.common.Constant
import soldetor.semoplay.common.Defines
import soldetor.semoplay.databinding.ActivityMainBinding
import soldetor.semoplay.`object`.Morse
import soldetor.semoplay.`object`.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Random

class MainActivity : AppCompatActivity(), SeekBar.OnSeekBarChangeListener {

    private lateinit var morseHelper: Morse
    private lateinit var appData: Application
    private lateinit var ads: Admob
    private lateinit var binding: ActivityMainBinding
    private var score: Int = 0
    /**
     * Starts false and turns true only from the delayed coroutine in onCreate. Together with
     * appData.isRateLater it decides whether the start button shows an interstitial or begins
     * play.
     */
    private var adAllowed = false
    /**
     * The scope runs on the main dispatcher, so the flag writes happen on the UI thread. onDestroy
     * cancels it, so pending delays do not outlive the activity.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var backPressArmed = false
    private var progressTimer: CountDownTimer? = null
    /**
     * Holds the word for the current round. Only its first character is signalled and accepted as
     * correct; the other three letters serve as decoys on the buttons.
     */
    private var currentCode: String = ""
    private val signalView = Semaphore()

    private fun onStartClick(view: View?) {
        // The first tap after ads become allowed shows an interstitial and sets isRateLater
        // instead of starting the game. The next tap then falls through to startNewRound.
        if (adAllowed && !appData.isRateLater) {
            ads.showInterstitial()
            appData.isRateLater = true
        } else {
            startNewRound()
        }
    }

    private fun onAnswerAClick(view: View?) {
        checkAnswer(binding.btnA)
    }

    private fun onAnswerBClick(view: View?) {
        checkAnswer(binding.btnB)
    }

    private fun onAnswerCClick(view: View?) {
        checkAnswer(binding.btnC)
    }

    private fun onAnswerDClick(view: View?) {
        checkAnswer(binding.btnD)
    }

    private fun setAnswerButtonsVisibility(visibility: Int) {
        binding.btnA.visibility = visibility
        binding.btnB.visibility = visibility
        binding.btnC.visibility = visibility
        binding.btnD.visibility = visibility
    }

    private fun updateScoreLabels() {
        binding.tvBestScore.text = getString(R.string.best_score) + " " + appData.bestScore
        binding.tvYourScore.text = getString(R.string.your_score) + " " + score
    }

    private fun startNewRound() {
        // The Morse volume is applied again on each new round so a changed setting takes effect.
        morseHelper.setVolume(appData.volume)
        score = 0
        binding.tvYourScore.text = getString(R.string.your_score) + " " + score

        binding.btnStart.visibility = View.GONE
        setAnswerButtonsVisibility(View.VISIBLE)

        // showCodeLetters spreads the four letters over the four buttons, so the word must have at
        // least four characters.
        currentCode = rand.rdWord(4)
        showCodeLetters(currentCode)
        if (appData.isPlayMors)
            morseHelper.play(currentCode[0])
        if (appData.isPlaySema)
            signalView.setImg(currentCode[0])

        startRoundTimer()
    }

    private fun checkAnswer(button: Button) {
        // The answer only counts while the round timer is still running
        if (button.text.toString().equals("" + currentCode[0], true) && binding.seekBar.progress != 0
        )
            onCorrectAnswer()
        else
            resetRound()
    }

    private fun showCodeLetters(code: String) {
        val letters = code.uppercase(Locale.getDefault()).toCharArray()
        when (Random().nextInt(4)) {
            0 -> {
                binding.btnA.text = letters[0].toString()
                binding.btnB.text = letters[1].toString()
                binding.btnC.text = letters[2].toString()
                binding.btnD.text = letters[3].toString()
            }

            1 -> {
                binding.btnA.text = letters[3].toString()
                binding.btnB.text = letters[0].toString()
                binding.btnC.text = letters[1].toString()
                binding.btnD.text = letters[2].toString()
            }

            2 -> {
                binding.btnA.text = letters[2].toString()
                binding.btnB.text = letters[3].toString()
                binding.btnC.text = letters[0].toString()
                binding.btnD.text = letters[1].toString()
            }

            3 -> {
                binding.btnA.text = letters[1].toString()
                binding.btnB.text = letters[2].toString()
                binding.btnC.text = letters[3].toString()
                binding.btnD.text = letters[0].toString()
            }

            else -> return
        }
    }

    private fun onCorrectAnswer() {
        // The running timer is cancelled before startRoundTimer replaces it. Otherwise the old and
        // new timers would both drive the seek bar, and the old one would still call resetRound
        // when it finished.
        progressTimer!!.cancel()
        score++
        if (score > appData.bestScore)
            appData.bestScore = score
        updateScoreLabels()

        currentCode = rand.rdWord(4)
        showCodeLetters(currentCode)

        if (appData.isPlaySema)
            signalView.setImg(currentCode[0])
        if (appData.isPlayMors)
            morseHelper.play(currentCode[0])

        startRoundTimer()
    }

    private fun startRoundTimer() {
        // The timer counts down Constant.TIME_PLAY milliseconds and ticks every 50 ms. Each tick
        // sets progress to the remaining time divided by 50, so 1000 ms left gives a progress of
        // 20.
        progressTimer = object : CountDownTimer(Constant.TIME_PLAY.toLong(), 50) {
            override fun onTick(millisUntilFinished: Long) {
                val progress = (millisUntilFinished / 50).toInt()
                binding.seekBar.progress = progress
            }

            override fun onFinish() {
                // This value only lasts an instant, because resetRound immediately sets the
                // progress back to 0.
                binding.seekBar.progress = 30
                resetRound()
            }
        }.also { it.start() }
    }

    fun resetRound() {
        // resetRound is reached both from a wrong answer and from onFinish. Either way, a progress
        // of 0 makes any later tap fail the checkAnswer test.
        progressTimer!!.cancel()
        binding.seekBar.progress = 0
        binding.btnStart.visibility = View.VISIBLE
        binding.btnStart.setText(R.string.try_once_again)
        setAnswerButtonsVisibility(View.INVISIBLE)
        // This passes the same '0' that onCreate shows before any round has been played.
        signalView.setImg('0')
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // A second press while the flag is armed finishes the activity. Any press arms the flag
        // and shows the hint, and the coroutine disarms it 2000 ms later.
        if (backPressArmed)
            finish()

        backPressArmed = true
        Toast.makeText(this, getString(R.string.back_press_hint), Toast.LENGTH_SHORT).show()
        scope.launch {
            delay(2000)
            backPressArmed = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(this)
        Utils.setActivity(this)

        appData = Application.getInstance()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MobileAds.initialize(this)
        FirebaseAnalytics.getInstance(this)
        binding.adView.loadAd(AdRequest.Builder().build())

        // These calls need a theme that supplies an action bar, because the !! assertion throws
        // when supportActionBar is null.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setLogo(R.mipmap.ic_launcher)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        title = " " + getString(R.string.app_name)
        morseHelper = Morse()
        ads = Admob()
        morseHelper.setVolume(appData.volume)
        binding.seekBar.setOnSeekBarChangeListener(this)
        // The viewer is attached to the image before its first flag.
        signalView.setImgView(binding.imgSe)
        signalView.setImg('0')

        binding.btnStart.setText(R.string.start)
        binding.btnStart.setOnClickListener { v -> onStartClick(v) }

        binding.btnA.setOnClickListener { v -> onAnswerAClick(v) }
        binding.btnB.setOnClickListener { v -> onAnswerBClick(v) }
        binding.btnC.setOnClickListener { v -> onAnswerCClick(v) }
        binding.btnD.setOnClickListener { v -> onAnswerDClick(v) }
        // The answer buttons stay hidden until the start button begins a round.
        setAnswerButtonsVisibility(View.INVISIBLE)

        updateScoreLabels()

        // Ads are offered only after the app has been open for two minutes
        scope.launch {
            delay(Defines.RATETIME.toLong())
            adAllowed = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onDestroy() {
        // Releasing the Morse player and cancelling both the timer and the coroutines stops any
        // callbacks from touching views after the activity is gone.
        morseHelper.release()
        progressTimer?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each known item is handled here and returns true. Unknown ids go to the superclass,
            // so items such as the home arrow keep their default handling.
            R.id.set_partners -> ads.showPartnerSettings()
            R.id.help -> startActivity(Intent(this, Help::class.java))
            R.id.morse_settings -> startActivity(Intent(this, Option::class.java))
            R.id.credits -> Utils.showInfo()
            R.id.unlock_partners -> {
                // Marking the ad as shown keeps onStartClick from showing one.
                appData.isRateLater = true
                ads.unlockPartners()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * The seek bar is only driven by the round timer, so user drags and progress changes need no
     * handling.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}

/*
 * Runs a timed quiz: a random four-letter word is drawn, its first letter is played as Morse sound
 * and/or shown on the signal image view, depending on settings, and the player must pick that
 * letter from four buttons holding the word's letters. resetGame starts a session. Each correct
 * tap goes through onCorrectAnswer, which raises the score and draws the next word. A wrong tap or
 * an expired CountDownTimer ends the session in endRound. The fields target, timer, score and
 * newBest carry round state between these methods, and the time bar's progress also serves as the
 * sign that a round is still live.
 */
package soldetor.semoplay.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import soldetor.semoplay.application.Application
import soldetor.semoplay.application.UIController
import soldetor.semoplay.application.Utils
import soldetor.semoplay.application.rand
import soldetor.semoplay.common.Constant
import soldetor.semoplay.common.Defines
import soldetor.semoplay.`object`.Morse
import soldetor.semoplay.`object`.Semaphore

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import soldetor.semoplay.R

import java.util.Locale
import java.util.Random

class MainActivity : AppCompatActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

  private lateinit var morse : Morse  // Morse-Sound generator
  private lateinit var ads : Admob
  private val signalView = Semaphore()   // Morse-Signal viewer

  private val settings = Application.getInstance()

  /**
   * The first character is the answer; all four characters fill the letter buttons.
   */
  private var target = ""     // The correct-answer
  private var timer : CountDownTimer? = null
  /**
   * Set once this session's score passes the stored best, and kept until resetGame clears it;
   * endRound shows the Share button only while it is true.
   */
  private var newBest = false
  private var score = 0

  private val scale = UIController.getInstance().dpiScaleFactor

  /**
   * Stays true for 1500 ms after a first Back press; a second press in that window leaves.
   */
  private var exitArmed = false   // Double-Backs to Exit


  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Utils.setActivity(this)
    setContentView(R.layout.activity_main)

    // Init Google Mobile Ads SDK
    MobileAds.initialize(this, getString(R.string.admob_app_id))
    (findViewById<AdView>(R.id.adView)).loadAd(AdRequest.Builder().build())

    // Actionbar
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.setLogo(R.mipmap.ic_launcher)
    supportActionBar!!.setDisplayShowHomeEnabled(true)
    title = " " + getString(R.string.app_name)

    // Morse-Sound generator
    morse = Morse().apply { setVolume(settings.volume) }
    ads = Admob()

    // Prepare for Layout
    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Width is the height times 1.618; for example, if BTN_H * scale is 100, the buttons are 161
    // by 100 px.
    params.width = (Defines.BTN_H * scale.toDouble() * 1.618).toInt()
    params.height = (Defines.BTN_H * scale).toInt()
    val myMargin = (Defines.SPACE * scale).toInt()
    // This single params object is shared by all six buttons, so changing it resizes all of them.
    params.setMargins(myMargin, myMargin, myMargin, myMargin)

    // TimeBar
    findViewById<SeekBar>(R.id.sbTime).setOnSeekBarChangeListener(this)
    // Morse-Signal Viewer
    (findViewById<ImageView>(R.id.imgSe)).layoutParams = LinearLayout.LayoutParams((Defines.IMG_W * scale).toInt(), (Defines.IMG_W * scale).toInt())
    signalView.setImgView(findViewById(R.id.imgSe))
    // '0' is the same value endRound uses to clear the view, so the viewer starts empty.
    signalView.setImg('0')

    // Play-Button
    findViewById<Button>(R.id.btnStart).setText(R.string.play)
    findViewById<Button>(R.id.btnStart).setOnClickListener(this)
    findViewById<Button>(R.id.btnStart).layoutParams = params
    // Share-Button
    findViewById<Button>(R.id.btnShare).setText(R.string.share)
    findViewById<Button>(R.id.btnShare).setOnClickListener(this)
    // Until a game starts, only Play is visible; Share and the letter buttons stay hidden.
    findViewById<Button>(R.id.btnShare).visibility = View.GONE
    findViewById<Button>(R.id.btnShare).layoutParams = params
    // 4-Letter Buttons, only one of them is the correct-answer.
    findViewById<Button>(R.id.btnA).setOnClickListener(this)
    findViewById<Button>(R.id.btnA).visibility = View.GONE
    findViewById<Button>(R.id.btnA).layoutParams = params
    findViewById<Button>(R.id.btnB).setOnClickListener(this)
    findViewById<Button>(R.id.btnB).visibility = View.GONE
    findViewById<Button>(R.id.btnB).layoutParams = params
    findViewById<Button>(R.id.btnC).setOnClickListener(this)
    findViewById<Button>(R.id.btnC).visibility = View.GONE
    findViewById<Button>(R.id.btnC).layoutParams = params
    findViewById<Button>(R.id.btnD).setOnClickListener(this)
    findViewById<Button>(R.id.btnD).visibility = View.GONE
    findViewById<Button>(R.id.btnD).layoutParams = params

    // Shows the stored best score and a score of 0 before any play.
    updateScoreViews()
  }


  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_popup, menu)
    return true
  }


  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.menu_more   -> Utils.linkToMoreApp()
      R.id.menu_share  -> Utils.shareApp()
      R.id.menu_about  -> Utils.showInfo()
      R.id.menu_help   -> startActivity(Intent(this, Help::class.java))
      R.id.menu_option -> startActivity(Intent(this, Option::class.java))
      else -> return super.onOptionsItemSelected(item)
    }
    // Handled items consume the event; unknown ids go to the superclass above.
    return true
  }


  override fun onDestroy() {
    morse.release()
    // Cancelling stops a running countdown from calling onFinish and touching views after the
    // activity is gone.
    timer?.cancel()
    super.onDestroy()
  }


  /****
   * Back key
   */
  override fun onBackPressed() {
    // Exit by Double-Backs
    if (exitArmed) { super.onBackPressed(); return }
    exitArmed = true
    Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show()
    // Handler() binds to this thread's looper, so the reset runs on the UI thread after 1500 ms.
    Handler().postDelayed({ exitArmed = false },1500)
  }


  /****
   * 4文字を回転させた並びで選択肢を表示。
   */
  private fun showChoices(key : String) {
    // The key needs at least four characters, or the indexing below fails. Uppercasing only
    // affects display, since onClick compares ignoring case.
    val dat = key.uppercase(Locale.getDefault()).toCharArray()

    // 並びをランダムに選ぶ
    when (Random().nextInt(4)) {
      // The four cases are the four rotations of the word, so letter order is kept and the answer
      // dat[0] lands on A, B, C or D for cases 0 to 3. For "WORD", case 2 gives A=R, B=D, C=W,
      // D=O. If the word repeats its first letter, more than one button matches.
      0 -> {
        findViewById<Button>(R.id.btnA).text = String.format("%s", dat[0])
        findViewById<Button>(R.id.btnB).text = String.format("%s", dat[1])
        findViewById<Button>(R.id.btnC).text = String.format("%s", dat[2])
        findViewById<Button>(R.id.btnD).text = String.format("%s", dat[3])
      }

      1 -> {
        findViewById<Button>(R.id.btnA).text = String.format("%s", dat[3])
        findViewById<Button>(R.id.btnB).text = String.format("%s", dat[0])
        findViewById<Button>(R.id.btnC).text = String.format("%s", dat[1])
        findViewById<Button>(R.id.btnD).text = String.format("%s", dat[2])
      }

      2 -> {
        findViewById<Button>(R.id.btnA).text = String.format("%s", dat[2])
        findViewById<Button>(R.id.btnB).text = String.format("%s", dat[3])
        findViewById<Button>(R.id.btnC).text = String.format("%s", dat[0])
        findViewById<Button>(R.id.btnD).text = String.format("%s", dat[1])
      }

      3 -> {
        findViewById<Button>(R.id.btnA).text = String.format("%s", dat[1])
        findViewById<Button>(R.id.btnB).text = String.format("%s", dat[2])
        findViewById<Button>(R.id.btnC).text = String.format("%s", dat[3])
        findViewById<Button>(R.id.btnD).text = String.format("%s", dat[0])
      }
    }
  }


  /****
   * 正解時の処理
   */
  private fun onCorrectAnswer() {
    //timer needs restarting
    timer!!.cancel()

    // Pre-increment raises the score before the check: with best 5 and score 5, score becomes 6
    // and the best becomes 6.
    if (++score > settings.bestScore) {
      settings.bestScore = score
      newBest = true
    }
    updateScoreViews()

    // Next round
    target = rand.rdWord(4)
    showChoices(target)
    // Sound and image each play only when enabled, so with both off the player gets no cue.
    if (settings.isPlaySema) signalView.setImg(target[0])
    if (settings.isPlayMors) morse.play(target[0])

    // A new timer replaces the cancelled one. Without the cancel above, the old countdown would
    // keep running and its onFinish would end the new round.
    startTimer()
  }


  /****
   * Start a Timer.
   * Set maximum time in milliseconds here.
   */
  private fun startTimer() {
    // Ticks every 50 ms. TIME_PLAY is the round length in milliseconds.
    timer = object : CountDownTimer(Constant.TIME_PLAY.toLong(), 50) {
      override fun onTick(millisUntilFinished: Long) { //called every 50 ms
        // Progress is the remaining time in 50 ms steps; with 1500 ms left the bar shows 30.
        val progress = (millisUntilFinished / 50).toInt()
        (findViewById<SeekBar>(R.id.sbTime)).progress = progress
      }

      // A timeout ends the session through the same endRound path as a wrong answer.
      override fun onFinish() { //called when finished
        // Game-Over
        (findViewById<SeekBar>(R.id.sbTime)).progress = 30
        endRound()
      }
    }.start()
  }


  /****
   * 得点表示を更新
   */
  private fun updateScoreViews() {
    findViewById<TextView>(R.id.tvHighScore).text = getString(R.string.best_score) + " " + settings.bestScore
    findViewById<TextView>(R.id.tvYourScore).text = getString(R.string.your_score) + " " + score
  }


  /****
   * 終了時の処理
   */
  fun endRound() {
    // Besides cancelling, the zero progress set next makes any later letter tap fail the check in
    // onClick.
    timer!!.cancel()
    (findViewById<SeekBar>(R.id.sbTime)).progress = 0

    // Play-BTN
    (findViewById<Button>(R.id.btnStart)).visibility = View.VISIBLE
    // Share-BTN
    if (newBest) (findViewById<Button>(R.id.btnShare)).visibility = View.VISIBLE
    (findViewById<Button>(R.id.btnStart)).setText(R.string.replay)
    // 4-Letter Buttons
    (findViewById<Button>(R.id.btnA)).visibility = View.GONE
    (findViewById<Button>(R.id.btnB)).visibility = View.GONE
    (findViewById<Button>(R.id.btnC)).visibility = View.GONE
    (findViewById<Button>(R.id.btnD)).visibility = View.GONE

    // '0' blanks the signal view until the next round sets a letter.
    signalView.setImg('0') // clear the view
  }


  /****
   * Reset the game
   */
  fun resetGame() {
    // The Morse volume is reread at each new game, so changes made in the options take effect on the next
    // play.
    morse.setVolume(settings.volume)

    // 新規プレー開始
    score = 0
    findViewById<TextView>(R.id.tvYourScore).text = getString(R.string.your_score) + " " + score
    // Cleared so Share appears only if this new session beats the stored record.
    newBest = false

    // Start-BTN
    (findViewById<Button>(R.id.btnStart)).visibility = View.GONE
    // Share-BTN
    (findViewById<Button>(R.id.btnShare)).visibility = View.GONE
    // 4-Letter Buttons
    (findViewById<Button>(R.id.btnA)).visibility = View.VISIBLE
    (findViewById<Button>(R.id.btnB)).visibility = View.VISIBLE
    (findViewById<Button>(R.id.btnC)).visibility = View.VISIBLE
    (findViewById<Button>(R.id.btnD)).visibility = View.VISIBLE

    // 1st Question
    target = rand.rdWord(4)
    // Same first-round setup as each following round in onCorrectAnswer, except the timer needs no
    // cancel here.
    showChoices(target)
    if (settings.isPlayMors) morse.play(target[0])
    if (settings.isPlaySema) signalView.setImg(target[0])

    //startTimer
    startTimer()
  }


  /****
   * OnClick
   */
  override fun onClick(v: View) {
    when (v.id) {
      // On replay, the game-state checks run before any round starts.
      R.id.btnStart -> {
        // When isPassTime passes and the device is online, the tap starts no game. It shows the
        // rate dialog if the app is neither rated nor put off for later, and an interstitial
        // otherwise. Otherwise the game resets.
        if (settings.isPassTime(Defines.RATETIME.toLong()) && Utils.isOnline()) {
          if (!settings.isRated && !settings.isRateLater) Utils.showRateDialog()
          else ads.showInterstitial()
        } else resetGame()
      }

      R.id.btnShare -> {
        Utils.takeScreenshot()
        Utils.shareImg()
      }

      R.id.btnA -> {
        // A tap counts only when the button's letter equals target's first character, ignoring
        // case, and the bar is above 0. For target "word", a button showing W passes while time
        // remains. Any other tap ends the session.
        if ((findViewById<Button>(R.id.btnA)).text.toString().equals("" + target[0], ignoreCase = true) && (findViewById<SeekBar>(R.id.sbTime)).progress != 0)
          onCorrectAnswer() //correct
        else endRound() //incorrect
      }

      R.id.btnB -> {
        // Same test as button A, applied to button B's text.
        if ((findViewById<Button>(R.id.btnB)).text.toString().equals("" + target[0], ignoreCase = true) && (findViewById<SeekBar>(R.id.sbTime)).progress != 0)
          onCorrectAnswer() //correct
        else endRound() //incorrect
      }

      R.id.btnC -> {
        // Same test as button A, applied to button C's text.
        if ((findViewById<Button>(R.id.btnC)).text.toString().equals("" + target[0], ignoreCase = true) && (findViewById<SeekBar>(R.id.sbTime)).progress != 0)
          onCorrectAnswer() //correct
        else endRound() //incorrect
      }

      R.id.btnD -> {
        // Same test as button A, applied to button D's text.
        if ((findViewById<Button>(R.id.btnD)).text.toString().equals("" + target[0], ignoreCase = true) && (findViewById<SeekBar>(R.id.sbTime)).progress != 0)
          onCorrectAnswer() //correct
        else endRound() //incorrect
      }

      else -> {}
    }
  }

  // SeekBar Methods
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
  /**
   * The bar only displays the countdown, so its listener callbacks do nothing.
   */
  override fun onStartTrackingTouch(seekBar: SeekBar) {}
  override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

/*
 * Plays a video or live stream full screen with ExoPlayer and hands the video off when a cast
 * session changes. The link and live flag come from the launching intent. Each onResume builds a
 * fresh player from the link, and onPause releases it, so the player exists only between those two
 * calls. For live content, a timer chain fetches a new URL from the API, writes it back into the
 * intent and re-prepares the player, then schedules itself again with a delay given by the server.
 * Cast callbacks either return the link to the caller as the activity result and finish, or post
 * it on the default EventBus.
 */
package com.oblania.oblania18.FullScreenVidoPlayerPage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.ErrorHandler
import com.oblania.oblania18.Base.MyBaseActivity
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_full_screen_video_player.*

import okhttp3.Call
import okhttp3.OkHttpClient

import org.greenrobot.eventbus.EventBus
import org.kodein.di.generic.instance

class FullScreenVideoPlayerActivity : MyBaseActivity() {
    private val apiManager : ApiManager by instance()

    private var player: SimpleExoPlayer? = null
    private var link: String? = null
    private var imageLink: String? = null
    /**
     * Set from the intent in onCreate with a default of false, so it is non-null after that; the
     * cast handlers still act only when it is non-null.
     */
    private var isLive: Boolean? = null
    private var bandwidthMeter: DefaultBandwidthMeter? = null
    private var mCastSession: CastSession? = null
    private var mCastContext: CastContext? = null
    private var mSessionManagerListener: SessionManagerListener<CastSession>? = null

    /**
     * Holds only the latest refresh chain, because each successful response starts a new chain and
     * overwrites this field; onPause disposes whichever chain is current.
     */
    private var startAutoUpdateLiveLinkD: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_video_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        isLive=intent.getBooleanExtra("BUNDLE_KEY_IS_LIVE",false)
        // Keeps the cast button in step with the player controls, so it shows and hides with them.
        full_screen_player.setControllerVisibilityListener(object : PlayerControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                when (visibility) {
                    View.GONE -> {

                        mrb_cast.visibility=View.GONE}
                    View.VISIBLE -> {
                        mrb_cast.visibility=View.VISIBLE
                    }
                }
            }

        })
        val mediaRouteButton : MediaRouteButton? = findViewById(R.id.mrb_cast) as MediaRouteButton?
        if (mediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
        }

        // The cast context is taken only through MainActivity.current; when that is null,
        // mCastContext stays null and onResume registers no listener.
        MainActivity.current?.let { mCastContext=CastContext.getSharedInstance(it) }
        mCastSession=mCastContext?.sessionManager?.currentCastSession


        setupCastListener()

    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed in onPause, so cast callbacks arrive only while
        // this screen is in the foreground.
        mSessionManagerListener?.let { mCastContext?.sessionManager?.addSessionManagerListener(it, CastSession::class.java) }


        // Re-read on every resume; since the live refresh stores new URLs back into the intent,
        // resuming after a refresh starts from the latest URL rather than the first one.
        link=intent.getStringExtra("BUNDLE_KEY_LINK")
        imageLink=intent.getStringExtra("BUNDLE_KEY_IMAGE_LINK")
        link?.let {
            Log.d("FullScreenVideoPlayerActivity", it)

        }

        initializePlayer(full_screen_player)
        if(isLive==true)
            // The first live refresh happens one second after the player starts.
            startAutoUpdateLiveLink(this,1)



    }

    override fun onPause() {
        // Disposing first stops a pending refresh from calling prepare on the player that is about
        // to be released.
        startAutoUpdateLiveLinkD?.dispose()
        super.onPause()
        player?.release()
        player = null

        MainActivity.current?.let {
            val castContext = CastContext.getSharedInstance(it)
            mSessionManagerListener?.let { listener -> castContext.sessionManager.removeSessionManagerListener(listener, CastSession::class.java) }
        }
    }
    fun startAutoUpdateLiveLink(context: Context,dealySecond : Int){
        // Wait for the given delay, then ask the API for the current live URL
        val obsevable = Observable.timer(dealySecond.toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // The timer emits once, so each chain makes exactly one API call; repetition
                    // comes only from the recursive call in onNext, and results are observed on
                    // the main thread because they touch the player and the intent.
                    apiManager.getOblaniaLiveUrl(context)
                }
                .observeOn(AndroidSchedulers.mainThread())


        startAutoUpdateLiveLinkD = obsevable.subscribeBy(
                onError = {
                    ErrorHandler.handleError(it) {
                        // An error ends the chain, and no further refresh is scheduled until the
                        // next onResume starts a new one.
                        StaticMethodObject.getInstance().showDialog(this,"",it,null)

                    }
                },
                onNext = {
                    it.data?.liveUrl?.let {
                        intent.putExtra("BUNDLE_KEY_LINK",it)
                        // Re-prepares with resetPosition true and resetState false, so playback of
                        // the new URL starts from its default position.
                        player?.prepare(buildMediaSource(it),true,false)}


                    // Schedule the next refresh after the delay returned by the server
                    it.data?.keyVaild?.let {
                        // The server value is used as the next delay in seconds; for example, 30
                        // means the next request is made 30 seconds later. If the value is null,
                        // refreshing stops.
                        startAutoUpdateLiveLink(context,it)
                    }
                }
        )
    }

    private fun buildMediaSource(uri: String): MediaSource {
        // The choice is a substring test on the whole URI, so "m3u8" anywhere in it, including a
        // query parameter, selects HLS.
        return if (uri.contains("m3u8")) { //String name so that it can differentiate content by name extension.

            DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), bandwidthMeter as TransferListener?)
            // HLS segments and playlists are fetched through a new OkHttpClient created on each
            // call.
            HlsMediaSource.Factory(OkHttpDataSourceFactory(OkHttpClient() as Call.Factory, Util.getUserAgent(this, "mediaPlayerSample"), null)).createMediaSource(MediaItem.fromUri(uri))
        } else {
            val extensionsFactory = DefaultExtractorsFactory()

          var factory =  OkHttpDataSourceFactory(OkHttpClient() as Call.Factory, Util.getUserAgent(this, "mediaPlayerSample"), null)

            val factory2 =
                    DefaultDataSourceFactory(this,
                            Util.getUserAgent(this, "CloudinaryExoplayer"));

            // Any other URI is read as a single progressive file, with the container detected by
            // the default extractors and bytes fetched through OkHttp.
            ProgressiveMediaSource.Factory(factory, extensionsFactory).createMediaSource(MediaItem.fromUri(uri))
        }
    }

    /**
     * Runs on every resume; a new player is always built because onPause released the old one and
     * set it to null.
     */
    private fun initializePlayer(exoPlayer : PlayerView) {

        // Create a default TrackSelector
         bandwidthMeter = DefaultBandwidthMeter()
         val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
         // Adaptive selection lets the player switch between the bitrate variants that an HLS
         // stream offers.
         val trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)


         player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        exoPlayer.player=player
        // Playback starts as soon as preparation finishes, without the user pressing play.
        player?.playWhenReady=true


        // With no link, the player is attached to the view but stays idle.
        link?.let { player?.prepare(buildMediaSource(it)) }
    }
    private fun setupCastListener() {
        mSessionManagerListener = object : SessionManagerListener<CastSession> {
            // Ended and both failure callbacks count as a disconnect. A normal stop therefore
            // runs onApplicationDisconnected once, when the session has ended.
            override fun onSessionEnded(session: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                onApplicationConnected(session)
            }

            override fun onSessionResumeFailed(session: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionStarted(session: CastSession, sessionId: String) {
                onApplicationConnected(session)
            }

            override fun onSessionStartFailed(session: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            // The starting and ending callbacks do nothing; only their final outcomes, started or
            // ended, are acted on.
            override fun onSessionStarting(session: CastSession) {}

            override fun onSessionEnding(session: CastSession) {}

            override fun onSessionResuming(session: CastSession, sessionId: String) {
                Log.d("", "")
            }

            override fun onSessionSuspended(session: CastSession, reason: Int) {
                Log.d("", "")
            }

            // Hand the current video back to the caller so it can be played on the cast device
            private fun onApplicationConnected(castSession: CastSession) {
                // Rebuilds the options menu so that it reflects the new cast state.
                invalidateOptionsMenu()

                link?.let { currentLink ->
                    isLive?.let { currentIsLive ->
                        val intResult = Intent()
                        intResult.putExtra(MainActivity.KEY_LINK, currentLink)
                        intResult.putExtra(MainActivity.KEY_IS_LIVE, currentIsLive)
                        // The caller receives the link and live flag under MainActivity's keys. If
                        // either value is null, no result is set and the activity stays open.
                        setResult(Activity.RESULT_OK, intResult)

                        finish()
                    }
                }
            }

            private fun onApplicationDisconnected() {
                invalidateOptionsMenu()

                // Posts the current link and live flag through the playVideo extension on the
                // default EventBus, while this activity stays open.
                link?.let { currentLink ->
                    isLive?.let { currentIsLive ->
                        EventBus.getDefault().playVideo(currentLink,currentIsLive)
                    }
                }



            }
        }
    }
}

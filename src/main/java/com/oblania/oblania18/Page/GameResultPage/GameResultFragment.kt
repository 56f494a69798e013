package com.oblania.oblania18.Page.GameResultPage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.GameMeetingAdapter
import com.oblania.oblania18.Adapter.GameResultAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_game_result.*
import org.jetbrains.anko.textColor
import org.kodein.di.erased.instance

class GameResultFragment : MVPFragment<GameResultContract.Presenter>(), GameResultContract.View {
    override val presenter: GameResultContract.Presenter by instance()

    private var gameResultAdapter: GameResultAdapter? = null

    @Arg
    var campaignId: String? = null

    @Arg(required = false)
    var meetingNo: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the request below so the presenter's callbacks reach this fragment.
        presenter.view = this

        context?.let { context ->
            rv_matting.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rv_race.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            gameResultAdapter = GameResultAdapter(context).also {
                it.plzSelectClick = selectClick
            }
            rv_race.adapter = gameResultAdapter
            rv_race.isNestedScrollingEnabled = false

            // Without a campaignId no request is made and the progress bar stays hidden.
            campaignId?.let {
                pb.visibility = View.VISIBLE
                presenter.requestGameResultInf(context, it, meetingNo, false)
            }
        }

        iv_back.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun displayTheRaceList(gameHorseList: List<GameScoreDetailResponse.Data.Race>) {
        pb.visibility = View.GONE

        gameResultAdapter?.setList(gameHorseList)
    }

    /**
     * Assumes the host activity is MainActivity; the cast throws in any other host.
     */
    val selectClick: (String, String, String?) -> Unit = { meetinhNo, raceNo, s ->
        (activity as MainActivity).startHorseListLiveFragment(meetinhNo, raceNo, s)
    }

    override fun displayOtherInf(
        gameScoreData: GameScoreDetailResponse.Data?,
        displayMeetingIndex: Int
    ) {
        pb.visibility = View.GONE

        context?.let { context ->
            try {
                // Color.parseColor throws on a null or unparsable titleColor; it is caught so the
                // rest of the header still renders.
                iv_back.setColorFilter(Color.parseColor(gameScoreData?.titleColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            StaticMethodObject.instance.setTextColor(tv_title, gameScoreData?.titleColor)
            StaticMethodObject.instance.setViewBackground(rl_toolbar, gameScoreData?.headerColor)
            tv_title.text = gameScoreData?.title ?: ""

            GlideApp.with(this)
                .load(gameScoreData?.bannerImgUrl)
                .into(iv_banner)

            tv_name.text = gameScoreData?.name ?: ""

            if (gameScoreData?.isCrown == true) {
                tv_name.textColor = context.resources.getColor(R.color.adobe)
                iv_crown.visibility = View.VISIBLE
            } else {
                tv_name.textColor = context.resources.getColor(R.color.whiteThree)
                iv_crown.visibility = View.GONE
            }

            // A null score sets null text, which the TextView shows as empty.
            tv_game_total_score.text = gameScoreData?.score?.toString()

            val rank = gameScoreData?.rankingNo
            // Both a missing rank and 0 are treated as unranked and shown as "---".
            if (rank == null || rank == 0) {
                tv_game_rank.text = "---"
            } else {
                tv_game_rank.text = rank.toString()
            }

            // A new meeting adapter is built on every result and scrolled so the displayed meeting
            // index is visible.
            GameMeetingAdapter(context, displayMeetingIndex).also { adapter ->
                adapter.meetIngClickListener = meetingClicked
                rv_matting.adapter = adapter
                rv_matting.scrollToPosition(displayMeetingIndex)

                // Null entries are dropped, and a missing list becomes empty.
                adapter.meetingList = gameScoreData?.meetingList?.filterNotNull() ?: emptyList()
            }

            when(true){
                gameScoreData?.raceList?.filter {
                    it?.is3ContinueWin == true
                }?.isNotEmpty() == true -> {

                }
            }
        }
    }

    private val meetingClicked: (GameScoreDetailResponse.Data.Meeting) -> Unit? = { meeting ->
        context?.let { context ->
            campaignId?.let { campaignId ->
                pb.visibility = View.VISIBLE
                // Switching meeting reloads with updateRaceListOnly false, the same as the first
                // load.
                presenter.requestGameResultInf(
                    context,
                    campaignId,
                    meeting.meetingNo,
                    false
                )
            }
        }
    }

    override fun onError(error: String) {
        // Every response path hides the progress bar, including errors, so it never stays
        // spinning.
        pb.visibility = View.GONE

        context?.let { context ->
            StaticMethodObject.instance
                .showDialog(
                    context,
                    "",
                    error,
                    null
                )
        }
    }

    companion object {
        fun newInstance(
            campaignId: String,
            meetingNo: Int?
        ): GameResultFragment {
            // campaignId is a required argument; meetingNo is optional and may be null.
            return GameResultFragmentBuilder(campaignId).meetingNo(meetingNo).build()
        }
    }
}

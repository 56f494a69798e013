package com.oblania.oblania18.Page.GameBoard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.oblania.oblania18.Adapter.RankingListAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GetRankingDetailResponse
import com.oblania.oblania18.Font.MediumTextView
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.ClassTypeToken
import org.kodein.di.Instance

class GameBoardFragment : MVPFragment<GameBoardContract.Presenter>(), GameBoardContract.View {
    override val presenter: GameBoardContract.Presenter by Instance(ClassTypeToken(GameBoardContract.Presenter::class.java))
    private var adapter : RankingListAdapter ?= null
    @Arg
    var campaignId: String? = null
    override var bottomBarVisibility: Int = View.GONE

    override var topBarVisibility: Int = View.GONE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_board, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before requestRankingInf so the result can reach this fragment.
        presenter.view = this

        setHideAndShowBottomBarListener(requireView().findViewById<RecyclerView>(R.id.rv_ranking))

        context?.let {
            requireView().findViewById<RecyclerView>(R.id.rv_ranking).layoutManager = LinearLayoutManager(it)
            val adapter =  RankingListAdapter()
            val rankingRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_ranking)
            rankingRecyclerView.adapter = adapter
            this.adapter = adapter

            // The ranking request runs only when both a context and campaignId exist. The progress
            // bar shown here is hidden again in displayTheRankingInf or onError.
            this.campaignId?.let {id->
                requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.VISIBLE

                presenter.requestRankingInf(it,id)
            }

        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    override fun displayTheRankingInf(rankingInf: GetRankingDetailResponse) {
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

        rankingInf.data?.let {
            val data = it
            // A null ranking list leaves the adapter and the empty label untouched. An empty list
            // shows tv_empty.
            data.rankinglist?.filterNotNull()?.let {
                adapter?.rankinglist = it
                if (it.isEmpty()) requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE else requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
            }

            val staticMethod = StaticMethodObject.getInstance()
            staticMethod.setViewBackground(requireView().findViewById<RelativeLayout>(R.id.rl_toolbar), data.headerColor)

            requireView().findViewById<MediumTextView>(R.id.tv_title).text = data.title
            staticMethod.setTextColor(requireView().findViewById<MediumTextView>(R.id.tv_title),data.titleColor)

            // Color.parseColor throws on a missing or malformed color string. Catching it leaves
            // the back icon untinted instead of crashing.
            try {
                requireView().findViewById<ImageView>(R.id.iv_back).setColorFilter(Color.parseColor(data.titleColor))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GlideApp.with(requireView().findViewById<ImageView>(R.id.iv_banner))
                .load(data.bannerImgUrl)
                .into(requireView().findViewById<ImageView>(R.id.iv_banner))

        }
    }

    override fun onError(error: String) {
        // The spinner is hidden before the dialog, and the dialog is skipped when the fragment has
        // no context.
        requireView().findViewById<ProgressBar>(R.id.pb).visibility = View.GONE

                context?.let {
                    val staticMethod = StaticMethodObject.getInstance()
                    staticMethod.showDialog(it, "", error, null)
        }
    }

    companion object {
        fun newInstance(campaignId: String): GameBoardFragment {
            return GameBoardFragmentBuilder(campaignId).build()
        }
    }
}

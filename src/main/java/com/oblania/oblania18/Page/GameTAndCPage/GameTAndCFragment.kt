/*
 * Shows a campaign's game terms in a web view with a progress bar and a tinted toolbar.
 * onViewCreated sets up the web view and attaches itself to the injected presenter. It then
 * requests the terms, but only when campaignId and a context are both present. The presenter
 * answers through displayGameTandCInf or onError, and each of these hides the progress bar. The
 * back button pops the fragment back stack.
 */
package com.oblania.oblania18.Page.GameTAndCPage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.GameTCResponse
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_game_tand_c.*

import org.kodein.di.generic.instance

class GameTAndCFragment : MVPFragment<GameTAndCContract.Presenter>(), GameTAndCContract.View {

    /**
     * Resolved lazily from the Kodein container the first time it is accessed.
     */
    override val presenter : GameTAndCContract.Presenter by instance()

    /**
     * Must be set before onViewCreated runs; if it is still null, no request is made and the
     * progress bar never shows.
     */
    var campaignId : String? = null

    override fun displayGameTandCInf(gameTCInf: GameTCResponse){
        pb.visibility = View.GONE
        gameTCInf.data?.let { data ->
            web_view.loadDataWithBaseURL(null, data.contentHtml ?: "", "text/html", "utf-8", null)
            // Toolbar colors are applied only when both the header and title colors are present; a
            // null titleColor leaves the toolbar untouched.
            data.headerColor?.let { headerColor ->
                data.titleColor?.let { titleColor ->
                    try {
                        this.iv_back.setColorFilter(Color.parseColor(titleColor))
                        StaticMethodObject.instance.setTextColor(tv_title, titleColor)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                    // Sits outside the try, so a title color that fails to parse is only logged
                    // and the header background is still applied.
                    StaticMethodObject.instance.setViewBackground(rl_toolbar,headerColor)
                }
            }
        }
    }

    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.instance.showDialog(it, "", error, null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_tand_c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StaticMethodObject.instance.setWebViewBasic(requireView().findViewById(R.id.web_view),false)

        // The view is attached before the request so the presenter's callback has a view to reach.
        presenter.view = this
        campaignId?.let { id ->
            context?.let { context ->
                pb.visibility = View.VISIBLE
                presenter.requestGameTandC(context, id)
            }
        }
        this.iv_back.setOnClickListener {
            fragmentManager?.popBackStack()
        }


    }

    companion object{
        fun newInstance(campaignId:String): GameTAndCFragment {
            return GameTAndCFragmentBuilder(campaignId).build()
        }
    }

}

/*
 * Shows the member's bookmarked horses in a scrolling list. When its view is created it registers
 * itself as the injected presenter's view, builds the adapter with two click callbacks, shows the
 * progress bar and asks the presenter for the list. The presenter then calls
 * displayBoolmarkedHorseList or onError, and each of these hides the bar. Both clicks forward to
 * the host activity cast to MainActivity, so a click throws if any other activity hosts this
 * fragment.
 */
package com.oblania.oblania18.Page.MemberHorsePage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.oblania.oblania18.R
import com.oblania.oblania18.Adapter.BookMarkHorseAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetBookmarkedHorseListResponse
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class MemberHorseFragment: MVPFragment<MemberHorseContract.Presenter>(), MemberHorseContract.View{
    companion object {
        fun newInstance() = MemberHorseFragment()
    }

    /**
     * Resolved from the Kodein container on first access, which here happens in onViewCreated.
     */
    override val presenter: MemberHorseContract.Presenter by instance()

    private var adapter: BookMarkHorseAdapter? = null

    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarColor: Int? = R.color.deepRed

    /**
     * Given to the adapter in onViewCreated; forwards the horse brand number to MainActivity to
     * open the horse detail page.
     */
    val horseClick: (String) -> Unit = {horseBrandNo ->

        (activity as MainActivity).startHorseDetailPage(horseBrandNo)
    }
    // Opens the live race list only when both meeting and race numbers are known
    val horseDateClick: (GetBookmarkedHorseListResponse.Data.BookmarkedHorse.RaceInfo) -> Unit = {raceInfo ->
        raceInfo.run {
            if(this.meetingNo != null && this.raceNo != null )
                (activity as MainActivity).startHorseListLiveFragment(this.meetingNo.toString(), this.raceNo.toString(), this.seasonCode)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_horse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the request below: the presenter reports through view?, so results that
        // arrive while no view is set are dropped.
        presenter.view = this

        setHideAndShowBottomBarListener(view.findViewById<RecyclerView>(R.id.rv_bookmarked_horse))

        // With no context, nothing below runs, so there is no adapter and no request.
        context?.let {
            (activity as MainActivity).setToolBarTitle(it.resources.getString(R.string.follow_horse))
            adapter = BookMarkHorseAdapter(it).apply {
                this.horseClick = this@MemberHorseFragment.horseClick
                this.horseDateClick = this@MemberHorseFragment.horseDateClick
            }

            // The adapter is attached before the request so that displayBoolmarkedHorseList finds
            // it; while adapter is null, adapter?. skips the list.
            requireView().findViewById<RecyclerView>(R.id.rv_bookmarked_horse).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.rv_bookmarked_horse).layoutManager = LinearLayoutManager(it)
            requireView().findViewById<ProgressBar>(R.id.pb).setVisibility(View.VISIBLE)
            presenter.requestBookmarkedHorseList(it)
        }
    }

    /**
     * Runs on the main thread because the presenter observes on it; the received list is assigned
     * to the adapter's bookMarkHorseList.
     */
    override fun displayBoolmarkedHorseList(bookMarkedHorsseLkist: List<GetBookmarkedHorseListResponse.Data.BookmarkedHorse>) {
        requireView().findViewById<ProgressBar>(R.id.pb).setVisibility(View.GONE)
        adapter?.bookMarkHorseList = bookMarkedHorsseLkist
    }

    override fun onError(error: String) {
        requireView().findViewById<ProgressBar>(R.id.pb).setVisibility(View.GONE)

        // The error dialog is shown only while a context is available.
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "",error,null)
        }
    }
}

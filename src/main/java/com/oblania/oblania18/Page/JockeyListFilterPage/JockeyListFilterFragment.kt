/*
 * Lets the user narrow the jockey list by venue tab, track and distance, and stores the choice
 * only when the activity's confirm button is pressed. onCreate loads the saved track and distances
 * as a working selection. onViewCreated wires the venue tabs, the two three-column grids and the
 * confirm button, then restores that selection or falls back to the all-venues tab. Each venue,
 * track or distance change goes to the presenter, whose results return through displayTrackList
 * and displayDistanceList and may replace the working selection with auto-selected values.
 */
package com.oblania.oblania18.Page.JockeyListFilterPage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import com.oblania.oblania18.Adapter.DistanceAdapter
import com.oblania.oblania18.Adapter.TrackAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.DistanceHolder
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.TrackHolder
import com.oblania.oblania18.DataClass.Venue
import com.oblania.oblania18.ExtensionFunction.pxToDP
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticIntAndString.DISTANCE_ALL
import com.oblania.oblania18.Util.StaticMethodObject
import org.jetbrains.anko.textColor
import org.kodein.di.generic.instance

class JockeyListFilterFragment : MVPFragment<JockeyListFilterContract.Presenter>(),
    JockeyListFilterContract.View, View.OnClickListener {


    /**
     * Created in onViewCreated only when a context exists; while either adapter is null, the
     * display callbacks drop incoming lists through the safe calls.
     */
    private var trackAdapter: TrackAdapter? = null
    private var distanceAdapter: DistanceAdapter? = null
    /**
     * Chosen tab as "all", "ST" or "HV". It stays null after an all-venues selection is restored,
     * and trackClickListener treats null the same as "all".
     */
    private var selectedVenue: String? = null
    /**
     * Working distance selection. It is null after a tab tap until displayDistanceList supplies an
     * auto-selected list, and while it is null the edits in distanceClickListener do nothing and
     * an empty list is sent.
     */
    private var selectedDistanceList: MutableList<Int>? = null
    /**
     * Working track selection, written to storage only by confirmButtonListener.
     */
    private var tempSelectedTrack : RegisterDeviceRespoinseObject.Data.Venue.Track? = null


    companion object {
        fun newInstance() = JockeyListFilterFragment()
    }

    override val presenter: JockeyListFilterContract.Presenter by instance()

    override var topBarVisibility: Int = View.VISIBLE
    override var topBarBackButtonVisibility: Int = View.VISIBLE
    override var topBarBackButtonColor =
        BackButtonColor.WHITE
    override var topBarColor: Int? = R.color.deepRed
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    /**
     * Shown because the filter is saved only when confirm is pressed.
     */
    override var topBarConfirmButtonVisibility: Int = View.VISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tempSelectedTrack = StaticMethodObject.instance.getJockeySelectedTrack()
        // Copied into a mutable list because distanceClickListener edits it in place.
        selectedDistanceList = StaticMethodObject.instance.getJockeySelectedDistance().toMutableList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_jockey_list_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).infButtonOnWithNoClickEvent()
        (activity as MainActivity).setConfirButtonListener(::confirmButtonListener)

        // All three venue tabs are handled by onClick.
        requireView().findViewById<LinearLayout>(R.id.ll_race_all).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_race_st).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_race_happy_vally).setOnClickListener(this)

        (activity as MainActivity).setToolBarTitle(getString(R.string.category))

        // Must come before initTheSelection, which sends presenter requests at the end of this
        // method.
        presenter.setView(this)

        val trackGridView = requireView().findViewById<GridView>(R.id.gv_track)
        trackGridView.numColumns = 3
        val distanceGridView = requireView().findViewById<GridView>(R.id.gv_distance)
        distanceGridView.numColumns = 3

        context?.let {context ->
            val textSize = if(LocaleHelper.getLanguage(context) == "en"){
                context.resources.getDimension(R.dimen.text_size_for_hv_en_in_filter)
            } else {
                context.resources.getDimension(R.dimen.text_size_18pt)
            }
            // getDimension returns pixels while the textSize property is read as sp, so the value
            // goes through pxToDP first.
            requireView().findViewById<LightTextView>(R.id.tv_race_happy_vally).textSize = textSize.pxToDP(context)

            trackAdapter = TrackAdapter(context)
            trackAdapter?.trackCLick = ::trackClickListener
            trackGridView.adapter = trackAdapter
            distanceAdapter = DistanceAdapter(context)
            distanceAdapter?.distanceClick = ::distanceClickListener
            distanceGridView.adapter = distanceAdapter
        }

        // Runs last, so the adapters and click callbacks exist before any track or distance list
        // is displayed.
        initTheSelection()
    }

    /**
     * Restores a saved selection only when the track has both a venue code and a track code and
     * saved distances exist. Otherwise it falls back to a tap on the all tab.
     */
    private fun initTheSelection(){
        val venueCode = tempSelectedTrack?.venueCode
        val trackCode = tempSelectedTrack?.code
        if(venueCode != null && selectedDistanceList != null && trackCode != null){
            if(venueCode == Venue.all.toString()){
                locationSelectDisplay(R.id.ll_race_all)
                // Restoring passes false, whereas a tab tap passes true.
                context?.let { presenter.requestAllTrackType(it, tempSelectedTrack, false) }
            } else if(venueCode == Venue.ST.toString()){
                locationSelectDisplay(R.id.ll_race_st)
                context?.let { presenter.requestSTTractType(it, tempSelectedTrack, false) }
                selectedVenue = "ST"
            } else if(venueCode == Venue.HV.toString()){
                locationSelectDisplay(R.id.ll_race_happy_vally)
                context?.let { presenter.requestHVTrackType(it, tempSelectedTrack, false) }
                selectedVenue = "HV"
            }

            context?.let {
                // Sends the saved distances with false, unlike a track change, which sends an
                // empty list with true.
                presenter.requestDistanceList(it, venueCode, trackCode, (selectedDistanceList ?: emptyList()), false)
            }


        } else {
            // Goes through onClick, so the fallback resets state exactly as a user tap would.
            requireView().findViewById<LinearLayout>(R.id.ll_race_all).performClick()
        }

    }

    /**
     * Each tab clears the track and distances before the request, so the presenter receives a null
     * track for the new venue.
     */
    override fun onClick(v: View?) {
        // A null view maps to 0, which matches no branch.
        when (v?.id ?: 0) {
            R.id.ll_race_all -> {
                tempSelectedTrack = null
                selectedDistanceList = null

                locationSelectDisplay(R.id.ll_race_all)
                    context?.let { presenter.requestAllTrackType(it, tempSelectedTrack, true) }
                selectedVenue = "all"
            }
            R.id.ll_race_happy_vally -> {
                tempSelectedTrack = null
                selectedDistanceList = null

                locationSelectDisplay(R.id.ll_race_happy_vally)
                    context?.let { presenter.requestHVTrackType(it, tempSelectedTrack, true) }
                selectedVenue = "HV"
            }
            R.id.ll_race_st -> {
                tempSelectedTrack = null
                selectedDistanceList = null

                locationSelectDisplay(R.id.ll_race_st)
                    context?.let { presenter.requestSTTractType(it, tempSelectedTrack, true) }
                selectedVenue = "ST"
            }
        }
    }

    /**
     * Colours the chosen tab's text deepRed and shows its underline. The other two turn
     * greyishBrown and INVISIBLE, which keeps their space in the layout. An id outside the three
     * changes nothing.
     */
    private fun locationSelectDisplay(selectedViewId: Int) {
        when (selectedViewId) {

            R.id.ll_race_all -> {
                requireView().findViewById<LightTextView>(R.id.tv_race_all).textColor =
                    resources.getColor(R.color.deepRed)
                requireView().findViewById<LightTextView>(R.id.tv_race_st).textColor =
                    resources.getColor(R.color.greyishBrown)
                requireView().findViewById<LightTextView>(R.id.tv_race_happy_vally).textColor =
                    resources.getColor(R.color.greyishBrown)

                requireView().findViewById<FrameLayout>(R.id.fl_race_all_line).visibility =
                        View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_st_line).visibility =
                    View.INVISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_happy_vally_line).visibility =
                    View.INVISIBLE
            }
            R.id.ll_race_st -> {
                requireView().findViewById<LightTextView>(R.id.tv_race_all).textColor =
                    resources.getColor(R.color.greyishBrown)
                requireView().findViewById<LightTextView>(R.id.tv_race_st).textColor =
                    resources.getColor(R.color.deepRed)
                requireView().findViewById<LightTextView>(R.id.tv_race_happy_vally).textColor =
                    resources.getColor(R.color.greyishBrown)

                requireView().findViewById<FrameLayout>(R.id.fl_race_all_line).visibility =
                    View.INVISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_st_line).visibility =
                    View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_happy_vally_line).visibility =
                    View.INVISIBLE
            }
            R.id.ll_race_happy_vally -> {
                requireView().findViewById<LightTextView>(R.id.tv_race_all).textColor =
                    resources.getColor(R.color.greyishBrown)
                requireView().findViewById<LightTextView>(R.id.tv_race_st).textColor =
                    resources.getColor(R.color.greyishBrown)
                requireView().findViewById<LightTextView>(R.id.tv_race_happy_vally).textColor =
                    resources.getColor(R.color.deepRed)

                requireView().findViewById<FrameLayout>(R.id.fl_race_all_line).visibility =
                    View.INVISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_st_line).visibility =
                    View.INVISIBLE
                requireView().findViewById<FrameLayout>(R.id.fl_race_happy_vally_line).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Fills the track grid. When the presenter names an auto-selected track, it becomes the
     * working track and its distance list is requested with no selection.
     */
    override fun displayTrackList(trackHolder: TrackHolder) {
        trackAdapter?.trackList = trackHolder.trackList

        trackHolder.autoSelectedTrack?.let {
            tempSelectedTrack = it
        }

        if(context != null && trackHolder.autoSelectedTrack != null){
            trackHolder.autoSelectedTrack?.venueCode?.let {  venue ->
                trackHolder.autoSelectedTrack?.code?.let { trackCode ->
                    presenter.requestDistanceList(context!!, venue, trackCode, listOf(), true)
                }
            }
        }
    }

    /**
     * Re-requests the current venue's tracks with the clicked track and false, then asks for that
     * track's distances with an empty selection and true, matching displayTrackList.
     */
    private fun trackClickListener(track: RegisterDeviceRespoinseObject.Data.Venue.Track, toSetTheSelecteTrack: Boolean){
        tempSelectedTrack = track

        // A null venue falls into else and is treated as all.
        when(selectedVenue){
            "ST" -> {
                context?.let { presenter.requestSTTractType(it, tempSelectedTrack, false) }
            }
            "HV" -> {
                context?.let { presenter.requestHVTrackType(it, tempSelectedTrack, false) }
            }
            else -> {
                context?.let { presenter.requestAllTrackType(it, tempSelectedTrack, false) }
            }
        }

            context?.let {
                tempSelectedTrack?.venueCode?.let {  venue ->
                    tempSelectedTrack?.code?.let { trackCode ->
                        presenter.requestDistanceList(it, venue, trackCode, listOf(), true)
                    }
                }
            }
    }

    /**
     * Fills the distance grid and takes the presenter's auto-selected distances as the working
     * selection when it sends them.
     */
    override fun displayDistanceList(distanceHolder: DistanceHolder) {
        distanceAdapter?.distanceList = distanceHolder.distanceList
        distanceHolder.autoSelectedDistance?.let {
            selectedDistanceList = it.toMutableList()
        }
    }

    /**
     * Updates the working distance set for a grid tap, then sends the whole set back to the
     * presenter so the grid can be redrawn.
     */
    private fun distanceClickListener(distance: Int, toSetTheSelecteDistance: Boolean) {
        Log.d("Distance", "Before modified " + selectedDistanceList.toString())
        Log.d("Distance", "Distance:" + "$distance Selected:" + toSetTheSelecteDistance)
        // Measured before any edit. For example, [1000, 1200] gives true, while [1000] gives
        // false.
        val isMultipleSelected = (selectedDistanceList?.let {
            if (it.size > 1) {
                true
            } else {
                false
            }
        }) ?: false

        // The all-distances entry replaces every other choice.
        if (distance == DISTANCE_ALL) {
            selectedDistanceList?.clear()
            selectedDistanceList?.add(distance)
        } else if (toSetTheSelecteDistance && selectedDistanceList?.contains(distance) == false) {
            selectedDistanceList?.remove(DISTANCE_ALL)
            selectedDistanceList?.add(distance)

        } else if (isMultipleSelected) {
            selectedDistanceList?.remove(distance)
        }
        Log.d("Distance", "After modified " + selectedDistanceList.toString())

        // Sent with false, and the track's venue and code must both be present.
        context?.let {
            tempSelectedTrack?.venueCode?.let {  venue ->
                tempSelectedTrack?.code?.let { trackCode ->
                    presenter.requestDistanceList(it, venue, trackCode, selectedDistanceList ?: emptyList(), false)
                }
            }
        }
    }

    /**
     * Shows the presenter's error in a dialog with an empty title.
     */
    override fun onError(error: String) {
        context?.let {
            StaticMethodObject.instance.run {
                showDialog(it, "", error, null)
            }
        }
    }

    /**
     * Saves each working value only when it is non-null, so a null one leaves the previously
     * stored value in place. It then leaves the screen.
     */
    private fun confirmButtonListener(){
        selectedDistanceList?.let {
            StaticMethodObject.instance.saveJockeySelectedDistance(it)
        }
            tempSelectedTrack?.let {
                StaticMethodObject.instance.saveJockeySelectedTrack(it)
            }

        fragmentManager?.popBackStack()
    }

    }

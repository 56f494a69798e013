/*
 * Builds the filter choices for a jockey list and hands them to the view as TrackHolder and
 * DistanceHolder results. The choices are track lists for all venues, for the ST venue and for the
 * HV venue, plus the distance choices for one track. Each track list is derived once from the
 * registration response held by StaticMethodObject and starts with an 'all' entry that carries the
 * union of its distances. Each list is then cached, so every later request flags selection on the
 * same track objects. Requests map on the computation scheduler, deliver on the main thread and
 * add their subscription to the injected CompositeDisposable; results reach a view only after
 * setView and stop after onDestory.
 */
package com.oblania.oblania18.Page.JockeyListFilterPage

import android.content.Context
import com.oblania.oblania18.DataClass.DistanceHolder
import com.oblania.oblania18.DataClass.DistanceObject
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.Track
import com.oblania.oblania18.DataClass.TrackHolder
import com.oblania.oblania18.DataClass.Venue
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

/**
 * The presenter only adds subscriptions to the injected composite and never clears or disposes it
 * itself.
 */
class JockeyListFilterPresenter(override val disposables: CompositeDisposable) : JockeyListFilterContract.Presenter {
    private var view: JockeyListFilterContract.View? = null
    /**
     * Read once, when the presenter is constructed. If it or its venue list is null, each track
     * list holds only the leading 'all' entry, with no distances.
     */
    private var registerResponseObject: RegisterDeviceRespoinseObject? =
        StaticMethodObject.getInstance().registerDeviceRespoinseObject

    /**
     * Each of these three is built lazily by its private builder and then reused. Because of
     * cache(), its pipeline runs at most once per presenter, and all later requests share its
     * track objects.
     */
    private var allTrackObservables: Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>>? = null
    private var sttTrackObservables: Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>>? = null
    private var hvTrackObservables: Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>>? = null

    /**
     * Until this is called, results and errors are dropped by the view?. calls.
     */
    override fun setView(view: JockeyListFilterContract.View) {
        this.view = view
    }

    // 全部的 track
    private fun allTrackObservable(context: Context): Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>> {
        // allTrackObservables 為 null 時才建立
        if (allTrackObservables == null) {
            // Built only on the first call. The chain runs on its first subscription and replays
            // the same list afterwards, so the label of the 'all' entry comes from the Context of
            // that first call.
            allTrackObservables =
                Observable.just(registerResponseObject?.data?.venue ?: listOf())
                    .subscribeOn(Schedulers.computation())
                    // catch venue(s)
                    .map { it.filterNotNull() }
                    // venue(s) => List<track>
                    .map {
                        val tracks = mutableListOf<RegisterDeviceRespoinseObject.Data.Venue.Track>()
                        it.forEach {
                            tracks.addAll(it.track?.filterNotNull() ?: listOf())
                        }
                        tracks
                    }
                    // copy each track
                    .map { tracks -> tracks.map { it.copy() } }
                    // merge tracks list
                    .map {
                        // Tracks that share a code across venues collapse into the first one seen.
                        // That track's distances become the sorted union of both: e.g. [1200,
                        // 1000] followed by [1000, 1650] gives [1000, 1200, 1650]. Tracks with a
                        // null code are dropped, and the map keeps first-seen order.
                        val map = mutableMapOf<String, RegisterDeviceRespoinseObject.Data.Venue.Track>()
                        it.forEach {
                            if (it.code != null) {
                                if (map.containsKey(it.code)) {
                                    var left = it.distance?.filterNotNull() ?: listOf()
                                    var right = map[it.code]?.distance?.filterNotNull() ?: listOf()

                                    map[it.code]?.distance = (left + right).toHashSet().toList().sorted()
                                } else {
                                    map[it.code!!] = it
                                }
                            }
                        }
                        map.toMap()
                    }
                    .map { it.values.toList() }
                    // 組合第一個選項
                    .map {
                        var copy = it.toMutableList()
                        // The 'all' entry gets the deduplicated, ascending union of every merged
                        // track's distances.
                        var distance = mutableListOf<Int>()
                        it.forEach {
                            distance.addAll(it.distance?.filterNotNull() ?: listOf())
                        }
                        distance = distance.toHashSet().toList().sorted().toMutableList()
                        // It goes at index 0 with selected false. The request methods select it by
                        // that position when no track is passed in.
                        copy.add(
                            0, RegisterDeviceRespoinseObject.Data.Venue.Track(
                                false, null, Track.all.toString(),
                                distance, context.getString(R.string.all)
                            )
                        )
                        copy
                    }
                    // 加上 venueCode
                    .map {
                        it.forEach {
                            // Every entry, the 'all' one included, gets the all-venue code. As a
                            // result, a track taken from the ST or HV list never matches here by
                            // venueCode.
                            it.venueCode = Venue.all.toString()
                        }
                        it.toList()
                    }
                    // 把結果 cache 起來
                    .cache()
        }

        return allTrackObservables!!
    }

    override fun requestAllTrackType(
        context: Context,
        selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?,
        needAutoSelectedReturn: Boolean
    ) {
        // Selection flags are written straight onto the cached track objects. These are the same
        // objects a previous request already handed to the view.
        val disposable =
            allTrackObservable(context)
                .map { trackList ->
                    // 記錄應該要被選中的 track
                    var resultTrack: RegisterDeviceRespoinseObject.Data.Venue.Track? = null

                    // Every entry's flag is rewritten on each pass, so flags left over from an
                    // earlier request on this shared list are cleared.
                    for (i in 0 until trackList.size) {

                        // 這個 track 是全部的且沒有即將要選中的時，使用他當作即將選中的
                        var track = trackList[i]
                        // With no track passed in, only index 0 (the 'all' entry) is selected and
                        // returned. With one passed in, each entry, index 0 included, is selected
                        // only if both venueCode and code match. A track from another list
                        // therefore leaves nothing selected and resultTrack null.
                        if (selectedTrack != null || i != 0) {
                            // 這個不是全部的 track 時，依照傳進來的參數判斷那個該被選中或是取消選中
                            if (selectedTrack == null) {
                                track.selected = false
                            } else if (selectedTrack.venueCode != track.venueCode || selectedTrack.code != track.code) {
                                track.selected = false
                            } else {
                                track.selected = true
                                // If several entries match, all of them stay flagged, but
                                // resultTrack ends as the last one.
                                resultTrack = track
                            }
                        }
                        else {
                            track.selected = true
                            resultTrack = track
                        }
                    }

                    // Without needAutoSelectedReturn, the holder still carries the flagged list
                    // but no chosen track.
                    if (needAutoSelectedReturn) {
                        TrackHolder(trackList, resultTrack)
                    } else {
                        TrackHolder(trackList, null)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        view?.onError(it.message ?: "")
                    },
                    onNext = {
                        view?.displayTrackList(it)
                    }
                )

        // Adding the subscription ties this request to the lifetime of the shared composite.
        disposables.add(disposable)
    }

    // ST track
    private fun strTrackObservable(context: Context): Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>> {
        // Same caching rules as the all-venue list, including the Context of the first call
        // labelling the 'all' entry.
        if (sttTrackObservables == null) {
            sttTrackObservables = Observable.just(registerResponseObject?.data?.venue ?: listOf())
                .subscribeOn(Schedulers.computation())
                .map { it.filterNotNull() }
                // 取第一個符合的 venue
                .map {
                    // Only the first venue whose code equals Venue.ST.toString() is used; with
                    // none, an empty venue yields just the 'all' entry. Unlike the all-venue list,
                    // tracks are not merged by code here, and tracks with a null code are kept.
                    val venues = it.filter { (it.code ?: "") == Venue.ST.toString() }

                    if (venues.isNotEmpty()) venues[0]
                    else RegisterDeviceRespoinseObject.Data.Venue(null, null, listOf())
                }
                .map { it.track?.filterNotNull() ?: listOf() }
                .map { tracks -> tracks.map { it.copy() } }
                // 加上第一個選項
                .map {
                    var copy = it.toMutableList()
                    var distance = mutableListOf<Int>()
                    it.forEach {
                        distance.addAll(it.distance?.filterNotNull() ?: listOf())
                    }
                    distance = distance.toHashSet().toList().sorted().toMutableList()
                    copy.add(
                        0, RegisterDeviceRespoinseObject.Data.Venue.Track(
                            false, null, Track.all.toString(),
                            distance, context.getString(R.string.all)
                        )
                    )
                    copy
                }
                // 加上 venueCode
                .map {
                    it.forEach {
                        // Every entry, the 'all' one included, gets the ST code. A selected track
                        // therefore matches this list only if it came from it.
                        it.venueCode = Venue.ST.toString()
                    }
                    it.toList()
                }
                // 把結果 cache 起來
                .cache()
        }

        return sttTrackObservables!!
    }

    /**
     * Applies the same selection rules as requestAllTrackType, but against the cached ST list.
     */
    override fun requestSTTractType(
        context: Context,
        selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?,
        needAutoSelectedReturn: Boolean
    ) {
        // 取得所有資料(包括第一個選項)
        val disposable = strTrackObservable(context)
            .map { trackList ->
                // 記錄應該要被選中的 track
                var resultTrack: RegisterDeviceRespoinseObject.Data.Venue.Track? = null

                for (i in 0 until trackList.size) {

                    // 這個 track 是全部的且沒有即將要選中的時，使用他當作即將選中的
                    var track = trackList[i]
                    // Index 0 is picked only when selectedTrack is null; otherwise every entry is
                    // compared by venueCode and code.
                    if (selectedTrack != null || i != 0) {
                        // 這個不是全部的 track 時，依照傳進來的參數判斷那個該被選中或是取消選中
                        if (selectedTrack == null) {
                            track.selected = false
                        } else if (selectedTrack.venueCode != track.venueCode || selectedTrack.code != track.code) {
                            track.selected = false
                        } else {
                            track.selected = true
                            resultTrack = track
                        }
                    }
                    else {
                        track.selected = true
                        resultTrack = track
                    }
                }

                if (needAutoSelectedReturn) {
                    TrackHolder(trackList, resultTrack)
                } else {
                    TrackHolder(trackList, null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.onError(it.message ?: "")
                },
                onNext = {
                    view?.displayTrackList(it)
                }
            )

        disposables.add(disposable)
    }


    // HV track
    private fun hvTrackObservable(context: Context): Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>> {
        // Mirrors the ST builder, filtering on Venue.HV.toString() instead, with the same
        // first-venue, no-merge and caching behaviour.
        if (hvTrackObservables == null) {
            // HV track
            hvTrackObservables =
                Observable.just(registerResponseObject?.data?.venue ?: listOf())
                    .subscribeOn(Schedulers.computation())
                    .map { it.filterNotNull() }
                    // 取第一個符合的 venue
                    .map {
                        val venues = it.filter { (it.code ?: "") == Venue.HV.toString() }

                        if (venues.isNotEmpty()) venues[0]
                        else RegisterDeviceRespoinseObject.Data.Venue(null, null, listOf())
                    }
                    .map { it.track?.filterNotNull() ?: listOf() }
                    .map { tracks -> tracks.map { it.copy() } }
                    // 加上第一個選項
                    .map {
                        var copy = it.toMutableList()
                        var distance = mutableListOf<Int>()
                        it.forEach {
                            distance.addAll(it.distance?.filterNotNull() ?: listOf())
                        }
                        distance = distance.toHashSet().toList().sorted().toMutableList()
                        copy.add(
                            0, RegisterDeviceRespoinseObject.Data.Venue.Track(
                                false, null,
                                Track.all.toString(), distance, context.getString(R.string.all)
                            )
                        )
                        copy
                    }
                    // 加上 venueCode
                    .map {
                        it.forEach {
                            // Every entry gets the HV code, so the list matches only tracks
                            // selected from it.
                            it.venueCode = Venue.HV.toString()
                        }
                        it.toList()
                    }
                    // 把結果 cache 起來
                    .cache()
        }

        return hvTrackObservables!!
    }

    /**
     * Applies the same selection rules as requestAllTrackType, but against the cached HV list.
     */
    override fun requestHVTrackType(
        context: Context,
        selectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?,
        needAutoSelectedReturn: Boolean
    ) {
        // 取得所有資料(包括第一個選項)
        val disposable = hvTrackObservable(context)
            .map { trackList ->
                // 記錄應該要被選中的 track
                var resultTrack: RegisterDeviceRespoinseObject.Data.Venue.Track? = null

                for (i in 0 until trackList.size) {

                    // 這個 track 是全部的且沒有即將要選中的時，使用他當作即將選中的
                    var track = trackList[i]
                    if (selectedTrack != null || i != 0) {
                        // 這個不是全部的 track 時，依照傳進來的參數判斷那個該被選中或是取消選中
                        if (selectedTrack == null) {
                            track.selected = false
                        } else if (selectedTrack.venueCode != track.venueCode || selectedTrack.code != track.code) {
                            track.selected = false
                        } else {
                            track.selected = true
                            resultTrack = track
                        }
                    }
                    else {
                        track.selected = true
                        resultTrack = track
                    }
                }

                if (needAutoSelectedReturn) {
                    TrackHolder(trackList, resultTrack)
                } else {
                    TrackHolder(trackList, null)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.onError(it.message ?: "")
                },
                onNext = {
                    view?.displayTrackList(it)
                }
            )

        disposables.add(disposable)
    }

    // Distance
    override fun requestDistanceList(
        context: Context,
        venueCode: String,
        trackCode: String,
        selectedDistanceList: List<Int>,
        needAutoSelectedReturn: Boolean
    ) {
        // 先取得 tracklist
        var trackListObservable: Observable<List<RegisterDeviceRespoinseObject.Data.Venue.Track>> =
            when (venueCode) {
                "ST" -> {
                    // Only the exact strings "ST" and "HV" pick a venue list. Any other venueCode
                    // falls back to the merged all-venue list, and so does any ST or HV code not
                    // spelled exactly that way.
                    strTrackObservable(context)
                }
                "HV" -> {
                    hvTrackObservable(context)
                }
                else -> {
                    allTrackObservable(context)
                }
            }

        val disposable = trackListObservable
            // 取得 distanceList
            .map {
                var distances = listOf<Int>()

                it.forEach {
                    // If several tracks share trackCode, the last one's distances win; with no
                    // match the list stays empty.
                    if (it.code != null && it.code == trackCode) {
                        val trackDistance = it.distance
                        if (trackDistance != null) {
                            distances = trackDistance.filterNotNull()
                        }
                    }
                }

                var list = distances.toMutableList()
                // A 0 is always put first, so the list is never empty. For example, a track with
                // [1000, 1200] gives [0, 1000, 1200].
                list.add(0, 0)
                list.toList()
            }
            .map {
                var list = mutableListOf<DistanceObject>()
                // With an empty selection this ends as the leading 0 entry; otherwise it is the
                // last entry built. It cannot stay null, because the list always holds at least
                // the 0.
                var distance: DistanceObject? = null
                for (i in 0 until it.size) {

                    // With no selection, only the leading 0 is flagged. Otherwise each value is
                    // flagged if the selection contains it, and selected values this track lacks
                    // are left out.
                    if (selectedDistanceList.isEmpty()) {
                        if (i == 0) {
                            distance = DistanceObject(it[i], true)
                            list.add(distance)
                        } else {
                            list.add(DistanceObject(it[i], false))
                        }
                    } else {
                        var isContain = selectedDistanceList.contains(it[i])
                        distance = DistanceObject(it[i], isContain)
                        list.add(distance)
                    }

                }

                // When needAutoSelectedReturn is false this becomes null. Otherwise it holds 0
                // with an empty selection, or the selected distances with a non-empty one.
                var autoSelectedList: MutableList<Int>? = listOf<Int>().toMutableList()
                if (!needAutoSelectedReturn) {
                    autoSelectedList = null
                } else if (distance != null && autoSelectedList != null) {
                    // The result follows list order, not selection order. For example, list [0,
                    // 1000, 1200] with selection [1200, 1650] flags only 1200 and returns [1200].
                    if (selectedDistanceList.isEmpty()) autoSelectedList.add(distance.distance)
                    else autoSelectedList.addAll(it.filter { d -> selectedDistanceList.contains(d) })
                }

                // Returns every choice with its flag, plus the auto-selected values or null.
                DistanceHolder(list, autoSelectedList)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.onError(it.message ?: "")
                },
                onNext = {
                    view?.displayDistanceList(it)
                }
            )

        disposables.add(disposable)
    }

    /**
     * Only the view is cleared. Requests still running finish, but their results and errors are
     * dropped by the view?. calls. The composite is not disposed here.
     */
    override fun onDestory() {
        view = null
    }
}

/*
 * Renders one game banner in an Epoxy list: two background images, a detail button, a join button
 * and five horse slots filled from the game's horse list. Binding fills the views, then works out
 * whether joining is allowed and pushes that flag into a shared Boolean subject instead of
 * changing the join button directly. While the view is attached, two main-thread subscriptions
 * run: one redraws the slots whenever the Int subject emits, and the other applies each Boolean to
 * the join button. Detaching disposes both, so the join button changes only between attach and
 * detach.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.gameDetailCLick
import com.oblania.oblania18.ExtensionFunction.joinGame
import com.oblania.oblania18.ExtensionFunction.selectHorseForGameInGameBanner
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * The two subjects are passed in from outside, so other code can emit on them to trigger a redraw
 * or a join-button update on this banner.
 */
class GameBannerModel(context: Context, gameInf: RaceDetailResponse.Data.TripleTrioGame, private val gameHorseListAsyncSubject: Subject<Int>, private val isEnableConfirmBehaviorSubject: Subject<Boolean>): EpoxyModelWithHolder<GameBannerModel.ViewHolder>() {
    class ViewHolder: EpoxyHolder() {
        /**
         * It is set in bindView, and every lazy view lookup below reads it, so no view property
         * may be touched before bindView runs.
         */
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }

        /**
         * Each lookup runs findViewById once, on first access, and the result is cached for the
         * life of this holder.
         */
        val ivGameBannerEmptyBackground by lazy {
            itemView.findViewById<ImageView>(R.id.iv_game_banner_empty_background)
        }
        val ivGameBannerNonEmptyBackground by lazy{
            itemView.findViewById<ImageView>(R.id.iv_game_banner_non_empty_background)
        }
        val tvDetailBt by lazy{
            itemView.findViewById<TextView>(R.id.tv_detail_bt)
        }
        val tvJoinBt by lazy{
            itemView.findViewById<TextView>(R.id.tv_join_bt)
        }



        /**
         * Slots 1 to 5 share one layout: a clickable row, an add icon for an empty slot, a
         * colour-image container for a filled one, and a name label.
         */
        val llHorse1 by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_1)
        }
        val ivHorse1Add by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_1_add)
        }
        val rlHorse1SelectImageContainer by lazy{
            itemView.findViewById<RelativeLayout>(R.id.rl_horse_1_select_image_container)
        }
        val ivHorse1Color by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_1_color)
        }

        val tvHorse1Name by lazy{
            itemView.findViewById<TextView>(R.id.tv_horse_1_name)
        }

        val llHorse2 by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_2)
        }
        val ivHorse2Add by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_2_add)
        }
        val rlHorse2SelectImageContainer by lazy{
            itemView.findViewById<RelativeLayout>(R.id.rl_horse_2_select_image_container)
        }
        val ivHorse2Color by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_2_color)
        }
        val tvHorse2Name by lazy{
            itemView.findViewById<TextView>(R.id.tv_horse_2_name)
        }


        val llHorse3 by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_3)
        }
        val ivHorse3Add by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_3_add)
        }
        val rlHorse3SelectImageContainer by lazy{
            itemView.findViewById<RelativeLayout>(R.id.rl_horse_3_select_image_container)
        }
        val ivHorse3Color by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_3_color)
        }
        val tvHorse3Name by lazy{
            itemView.findViewById<TextView>(R.id.tv_horse_3_name)
        }


        val llHorse4 by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_4)
        }
        val ivHorse4Add by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_4_add)
        }
        val rlHorse4SelectImageContainer by lazy{
            itemView.findViewById<RelativeLayout>(R.id.rl_horse_4_select_image_container)
        }
        val ivHorse4Color by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_4_color)
        }
        val tvHorse4Name by lazy{
            itemView.findViewById<TextView>(R.id.tv_horse_4_name)
        }


        val llHorse5 by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_5)
        }
        val ivHorse5Add by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_5_add)
        }
        val rlHorse5SelectImageContainer by lazy{
            itemView.findViewById<RelativeLayout>(R.id.rl_horse_5_select_image_container)
        }
        val ivHorse5Color by lazy{
            itemView.findViewById<ImageView>(R.id.iv_horse_5_color)
        }
        val tvHorse5Name by lazy{
            itemView.findViewById<TextView>(R.id.tv_horse_5_name)
        }
        /**
         * This is hidden when the game has no horses and shown otherwise.
         */
        val llHorseListContainer by lazy {
            itemView.findViewById<LinearLayout>(R.id.ll_horse_list_container)
        }

    }

    /**
     * It is held weakly, and every use checks get(), so a collected context only skips work and
     * never crashes.
     */
    var mContext = WeakReference(context)

    /**
     * Both bind and each redraw read horseList and confirmList from this at call time, so they see
     * the list's current contents.
     */
    private var gameInf = gameInf

    /**
     * These are replaced on every attach and disposed on detach.
     */
    var gameHorseListAsyncSubjectDisposable: Disposable? = null
    private var enableConfirmButtonBehaviorSubjectDisposable: Disposable? = null

    override fun createNewHolder(): ViewHolder {
        return ViewHolder()
    }

    /**
     * The join button's click handling is not set here; it follows the flag emitted at the end of
     * the horse-list step.
     */
    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // If the context is gone, all view setup is skipped, but the detail listener below is
        // still set.
        mContext.get()?.also{
            context ->
            with(holder){
                tvDetailBt.text = context.resources.getString(R.string.detail)
                tvJoinBt.text = context.resources.getString(R.string.join)

                // A null colour leaves the buttons' background and text colour unchanged.
                gameInf.buttonColor?.also { color ->
                    setTheGameBtColor(this, color)
                }

                gameInf.buttonTextColor?.also {color ->
                    setTheGameBtTextColor(this, color)
                }

                // Both backgrounds are always loaded; the horse-list step then decides which one
                // is visible.
                GlideApp.with(holder.ivGameBannerEmptyBackground).load(gameInf.emptyBannerImgUrl).into(holder.ivGameBannerEmptyBackground)
                GlideApp.with(holder.ivGameBannerNonEmptyBackground).load(gameInf.selectedBannerImgUrl).into(holder.ivGameBannerNonEmptyBackground)

                // Null entries are dropped first, so slot positions follow the non-null horses. A
                // null list counts as empty, and a null confirmList counts as not confirmed.
                setJoinBUttonBackgroundAndHorseListForTheGameBanner(this, gameInf.horseList?.filterNotNull() ?: emptyList() ,context, gameInf.confirmList == true)
            }
        }
        // When campaignId is null, an empty listener replaces any listener left from an earlier bind.
        gameInf.campaignId?.also {campaignId ->
            holder.tvDetailBt.setOnClickListener {
                // The listener captures campaignId as it was at bind time.
                EventBus.getDefault().gameDetailCLick(campaignId)
            }
        } ?: holder.tvDetailBt.setOnClickListener { }
    }

    /**
     * Lays out the banner from the given horses and then emits whether the join button may be
     * enabled. It is called on bind and again each time the Int subject emits while attached.
     */
    internal fun setJoinBUttonBackgroundAndHorseListForTheGameBanner(holder: ViewHolder, horseListInGame: List<RaceDetailResponse.Data.TripleTrioGame.Horse>, context: Context, isListConfirmed: Boolean ){
        val isEnableConfirmButton: Boolean
        // A non-empty list shows the slot container over the non-empty background, and an empty
        // list shows only the empty background.
        if(horseListInGame.isNotEmpty()){
            holder.llHorseListContainer.visibility = View.VISIBLE
            holder.ivGameBannerEmptyBackground.visibility = View.GONE
            holder.ivGameBannerNonEmptyBackground.visibility = View.VISIBLE
            var horse1: RaceDetailResponse.Data.TripleTrioGame.Horse? = null
            var horse2: RaceDetailResponse.Data.TripleTrioGame.Horse? = null
            var horse3: RaceDetailResponse.Data.TripleTrioGame.Horse? = null
            var horse4: RaceDetailResponse.Data.TripleTrioGame.Horse? = null
            var horse5: RaceDetailResponse.Data.TripleTrioGame.Horse? = null
            // Only the first five horses get slots; indices 5 and up match no branch and are
            // dropped. For example, a list of seven fills slots 1 to 5 and ignores the last two.
            for(i in 0 until horseListInGame.size){
                when (i) {
                    0 -> horse1 = horseListInGame[i]
                    1 -> horse2 = horseListInGame[i]
                    2 -> horse3 = horseListInGame[i]
                    3 -> horse4 = horseListInGame[i]
                    4 -> horse5 = horseListInGame[i]
                }
            }

            // A filled slot hides the add icon, loads the horse's colour image and shows its name.
            if(horse1 != null){
                holder.ivHorse1Add.visibility = View.GONE
                holder.rlHorse1SelectImageContainer.visibility = View.VISIBLE
                GlideApp.with(holder.ivHorse1Color).load(horse1.racingColorImgUrl).into(holder.ivHorse1Color)
                holder.tvHorse1Name.text = horse1.horseName.CheckNullEmptyTo___()
                holder.llHorse1.setOnClickListener {
                    // Tapping a filled slot decrements the shared counter by one before it posts
                    // the event with this horse and false.
                    HorselistLiveHorseItemModel.selectedGameHorseNo -= 1
                    EventBus.getDefault().selectHorseForGameInGameBanner(horse1, false)
                }
            }else{
                // An empty slot shows the add icon and the select string and gets a no-op
                // listener, which replaces any listener left on this recycled view.
                holder.ivHorse1Add.visibility = View.VISIBLE
                holder.rlHorse1SelectImageContainer.visibility = View.GONE
                holder.tvHorse1Name.text = context.resources.getString(R.string.select)
                holder.llHorse1.setOnClickListener { }
            }

            if(horse2 != null){
                holder.ivHorse2Add.visibility = View.GONE
                holder.rlHorse2SelectImageContainer.visibility = View.VISIBLE
                GlideApp.with(holder.ivHorse2Color).load(horse2.racingColorImgUrl).into(holder.ivHorse2Color)
                holder.tvHorse2Name.text = horse2.horseName.CheckNullEmptyTo___()
                holder.llHorse2.setOnClickListener {
                    HorselistLiveHorseItemModel.selectedGameHorseNo -= 1
                    EventBus.getDefault().selectHorseForGameInGameBanner(horse2, false)
                }
            }else{
                holder.ivHorse2Add.visibility = View.VISIBLE
                holder.rlHorse2SelectImageContainer.visibility = View.GONE
                holder.tvHorse2Name.text = context.resources.getString(R.string.select)
                holder.llHorse2.setOnClickListener { }
            }

            if(horse3 != null){
                holder.ivHorse3Add.visibility = View.GONE
                holder.rlHorse3SelectImageContainer.visibility = View.VISIBLE
                GlideApp.with(holder.ivHorse3Color).load(horse3.racingColorImgUrl).into(holder.ivHorse3Color)
                holder.tvHorse3Name.text = horse3.horseName.CheckNullEmptyTo___()
                holder.llHorse3.setOnClickListener {
                    HorselistLiveHorseItemModel.selectedGameHorseNo -= 1
                    EventBus.getDefault().selectHorseForGameInGameBanner(horse3, false)
                }
            }else{
                holder.ivHorse3Add.visibility = View.VISIBLE
                holder.rlHorse3SelectImageContainer.visibility = View.GONE
                holder.tvHorse3Name.text = context.resources.getString(R.string.select)
                holder.llHorse3.setOnClickListener { }
            }

            if(horse4 != null){
                holder.ivHorse4Add.visibility = View.GONE
                holder.rlHorse4SelectImageContainer.visibility = View.VISIBLE
                GlideApp.with(holder.ivHorse4Color).load(horse4.racingColorImgUrl).into(holder.ivHorse4Color)
                holder.tvHorse4Name.text = horse4.horseName.CheckNullEmptyTo___()
                holder.llHorse4.setOnClickListener {
                    HorselistLiveHorseItemModel.selectedGameHorseNo -= 1
                    EventBus.getDefault().selectHorseForGameInGameBanner(horse4, false)
                }
            }else{
                holder.ivHorse4Add.visibility = View.VISIBLE
                holder.rlHorse4SelectImageContainer.visibility = View.GONE
                holder.tvHorse4Name.text = context.resources.getString(R.string.select)
                holder.llHorse4.setOnClickListener { }
            }

            if(horse5 != null){
                holder.ivHorse5Add.visibility = View.GONE
                holder.rlHorse5SelectImageContainer.visibility = View.VISIBLE
                GlideApp.with(holder.ivHorse5Color).load(horse5.racingColorImgUrl).into(holder.ivHorse5Color)
                holder.tvHorse5Name.text = horse5.horseName.CheckNullEmptyTo___()
                holder.llHorse5.setOnClickListener {
                    HorselistLiveHorseItemModel.selectedGameHorseNo -= 1
                    EventBus.getDefault().selectHorseForGameInGameBanner(horse5, false)
                }
            }else{
                holder.ivHorse5Add.visibility = View.VISIBLE
                holder.rlHorse5SelectImageContainer.visibility = View.GONE
                holder.tvHorse5Name.text = context.resources.getString(R.string.select)
                holder.llHorse5.setOnClickListener { }
            }
        }else{
            // The slot views are left as they were, because they are hidden along with their
            // container.
            holder.llHorseListContainer.visibility = View.GONE
            holder.ivGameBannerEmptyBackground.visibility = View.VISIBLE
            holder.ivGameBannerNonEmptyBackground.visibility = View.GONE
        }

        // Example: three horses with confirmList false gives 3 < 5, so the result is false. Five
        // or more horses with confirmList false or null gives true.
        isEnableConfirmButton = if((isListConfirmed) || (horseListInGame.size < 5)){//若為確認後或馬未滿5匹則將確認按鈕disable
            false
        }else{
            true
        }
        // A subscriber added in onViewAttachedToWindow gets this value only if the subject replays
        // its latest item, because bind usually runs before attach.
        isEnableConfirmBehaviorSubject.onNext(isEnableConfirmButton)
    }

    /**
     * Applies one emitted flag to the join button. An enabled button posts the join event on
     * click. A disabled one is dimmed and also gets a no-op listener.
     */
    private fun setConfirmButtonClickAndDisplay(holder: ViewHolder, enableConfirmButton: Boolean){
        if(enableConfirmButton){
            with(holder.tvJoinBt){
                isEnabled = true
                alpha = 1F
                setOnClickListener {
                    EventBus.getDefault().joinGame()
                }
            }
        }else{
            with(holder.tvJoinBt){
                isEnabled = false
                // Half alpha only dims the button; isEnabled = false is what blocks clicks.
                alpha = 0.5F
                setOnClickListener { }
            }
        }
    }

    /**
     * The same colour string is applied to both buttons, so they always match.
     */
    private fun setTheGameBtColor(holder: ViewHolder, color: String){
        StaticMethodObject.getInstance().setViewBackgroundWithGradientDrawable(holder.tvDetailBt, color)
        StaticMethodObject.getInstance().setViewBackgroundWithGradientDrawable(holder.tvJoinBt, color)
    }

    /**
     * Like the background colour, the text colour is shared by both buttons.
     */
    private fun setTheGameBtTextColor(holder: ViewHolder, color: String){
        StaticMethodObject.getInstance().setTextColor(holder.tvDetailBt, color)
        StaticMethodObject.getInstance().setTextColor(holder.tvJoinBt, color)
    }

    /**
     * Both subscriptions switch to the main thread because they change views, and the subjects may
     * emit from other threads.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        mContext.get()?.let {
            context ->
            gameHorseListAsyncSubjectDisposable = gameHorseListAsyncSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted Int is ignored: each emission only triggers a full redraw from
                    // gameInf, which emits a fresh confirm flag in turn.
                    setJoinBUttonBackgroundAndHorseListForTheGameBanner(holder, gameInf.horseList?.filterNotNull() ?: emptyList(),context, gameInf.confirmList == true)
                }
            // This applies every flag, both the ones from bind and redraws and any that outside
            // code pushes into the subject.
            enableConfirmButtonBehaviorSubjectDisposable = isEnableConfirmBehaviorSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    setConfirmButtonClickAndDisplay(holder, it)
                }
        }
    }

    /**
     * Disposing here stops emissions from changing a holder that may be recycled for another
     * model.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        gameHorseListAsyncSubjectDisposable?.dispose()
        enableConfirmButtonBehaviorSubjectDisposable?.dispose()
    }

    /**
     * The holder's lookups expect this layout to contain every view ID used in ViewHolder.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.game_banner_model_layout
    }
}

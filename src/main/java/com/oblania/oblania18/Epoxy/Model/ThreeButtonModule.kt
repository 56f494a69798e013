/*
 * Renders a row of three image buttons through Epoxy. Epoxy creates a holder, passes the inflated
 * layout to its bindView, and then calls bind. bind wires each image so that a click opens one of
 * the model's three URLs through openWebView on the default EventBus.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.ExtensionFunction.openWebView
import com.oblania.oblania18.R
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class ThreeButtonModule(
    context: Context,
    var aerialReplayUrl:String,
    var replayUrl1:String,
    var resultUrl:String
):EpoxyModelWithHolder<ThreeButtonModule.ThreeButtonModuleHolder>() {
    /**
     * Kept as a weak reference, so holding the model does not stop the context from being garbage
     * collected.
     */
    var mContext:WeakReference<Context> = WeakReference<Context>(context)
    
    override fun createNewHolder(): ThreeButtonModuleHolder {
        return ThreeButtonModuleHolder()
    }
    
    class ThreeButtonModuleHolder:EpoxyHolder(){
        /**
         * Set in bindView. Touching any lazy view below before bindView runs throws, because this
         * lateinit is still unset.
         */
        lateinit var itemView:View
        val ivDollar:ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_dollar)
        }
        val ivReplay01:ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_replay_01)
        }
        val ivReplay02:ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_replay_02)
        }
        
        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
        
    }
    
    override fun bind(holder: ThreeButtonModuleHolder) {
        super.bind(holder)
        
        // The lambdas read the URL properties when clicked, so reassigning a URL after bind
        // changes the page. Mapping: dollar opens resultUrl, first replay opens replayUrl1, second
        // opens aerialReplayUrl.
        holder.ivDollar.setOnClickListener{
            openWebView(EventBus.getDefault(),resultUrl)
            
        }
        holder.ivReplay01.setOnClickListener{
            openWebView(EventBus.getDefault(),replayUrl1)
        }
        holder.ivReplay02.setOnClickListener{
           openWebView(EventBus.getDefault(),aerialReplayUrl)
        }
    }
    
    override fun getDefaultLayout(): Int {
        // This layout must contain iv_dollar, iv_replay_01 and iv_replay_02 for the holder's
        // lookups.
        return R.layout.three_button_moduloe_layout
    }
}

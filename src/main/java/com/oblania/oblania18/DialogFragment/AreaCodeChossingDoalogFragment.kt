/*
 * Shows a dialog that lists the area codes from the AreaCodeListHolder argument in a vertical
 * RecyclerView and reports the one the user taps. The adapter calls back into areaCodeSelect. That
 * method forwards the choice to areaClickListener, if the caller set one, and then closes the
 * dialog. If there is no context or the holder's list is null, the RecyclerView gets no adapter
 * and nothing can be picked.
 */
package com.oblania.oblania18.DialogFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Adapter.AreaCodeAdapter
import com.oblania.oblania18.Base.MyBaseDialogFragment
import com.oblania.oblania18.DataClass.AreaCodeListHolder
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.R

@FragmentWithArgs
class AreaCodeChossingDoalogFragment : MyBaseDialogFragment() {

    @Arg
    var areaCode : AreaCodeListHolder? = null
    /**
     * Assigned by the caller after newInstance; it is not part of the saved fragment arguments.
     */
    var areaClickListener:((RegisterDeviceRespoinseObject.Data.AreaCode)->Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_fragment_area_code, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {contxt->
            // Create area code list
            areaCode?.areaCodeList?.let {areaCodeList->
                requireView().findViewById<RecyclerView>(R.id.rv_area_code).layoutManager = LinearLayoutManager(contxt)
                // A new adapter is built each time the view is created, so the list is bound again
                // whenever the view is recreated.
                val adapter = AreaCodeAdapter()
                requireView().findViewById<RecyclerView>(R.id.rv_area_code).adapter = adapter
                adapter.itemClickListener = ::areaCodeSelect
                adapter.areaCodeList = areaCodeList

            }
        }

    }
    /**
     * Closes the dialog after every selection, whether or not a listener is attached.
     */
    private fun areaCodeSelect(areaCode:RegisterDeviceRespoinseObject.Data.AreaCode){
        areaClickListener?.invoke(areaCode)
        dismiss()
    }

    companion object {
        fun newInstance(areaCode: AreaCodeListHolder): AreaCodeChossingDoalogFragment {
            return AreaCodeChossingDoalogFragmentBuilder(areaCode).build()
        }
    }

}

/*
 * Hosts the search screen: it hands itself to an injected presenter, binds an Epoxy controller to
 * the result list, and gives the search field to the presenter, which sends results back through
 * displaySearchResult. Cancel pops the back stack, and tearing down the view hides the keyboard.
 */
package com.oblania.oblania18.Page.SearchPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.Customview.DispatchBottomBarShowEpocyRecyclerView
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.Epoxy.Controler.SearchresultController
import com.oblania.oblania18.ExtensionFunction.autoShowKeyBoard
import com.oblania.oblania18.Font.LightTextView
import com.oblania.oblania18.Font.SemiboldEditView
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.kodein.di.generic.instance

class SearchFragment: MVPFragment<SearchContract.Presenter>(),SearchContract.View,View.OnClickListener {
    companion object {
        fun newInstance() = SearchFragment().apply {
        }
    }

    override val presenter: SearchContract.Presenter by instance()
    private var searchresulController:SearchresultController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is set before the field is registered, because the presenter sends results and
        // errors to whatever view it holds.
        presenter.setView(this)
        requireView().findViewById<LightTextView>(R.id.tv_cancel).setOnClickListener(this)
        // The controller is only created when a context exists; while it is null,
        // displaySearchResult drops results.
        context?.let {
            searchresulController = SearchresultController(it)
            requireView().findViewById<DispatchBottomBarShowEpocyRecyclerView>(R.id.ev_result).setControllerAndBuildModels(searchresulController!!)
        }

        presenter.registerSearchEdittextView(requireView().findViewById<SemiboldEditView>(R.id.ed_search))
        // Focusing the field and raising the keyboard lets typing start at once.
        requireView().findViewById<SemiboldEditView>(R.id.ed_search).requestFocus()
        activity?.autoShowKeyBoard()

    }

    /**
     * Hides the keyboard raised on entry, reaching it through the host activity cast to
     * MainActivity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).hideKeyBoard()
    }

    override fun displaySearchResult(result: GlobalSearchResponseObject) {
        this.searchresulController?.setSerchResult(result)
    }

    /**
     * Errors appear in a dialog with an empty title, and only while a context is attached.
     */
    override fun onError(error: String) {
        context?.let {
            StaticMethodObject.getInstance().showDialog(it,"",error,null)
        }
    }

    override fun onClick(v: View?) {
        // A null view maps to id 0, which falls into the no-op branch.
        when(v?.id ?:0){
            R.id.tv_cancel -> activity?.supportFragmentManager?.popBackStack()
            else -> {}
        }
    }



}

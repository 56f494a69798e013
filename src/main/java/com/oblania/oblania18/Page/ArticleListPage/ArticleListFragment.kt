/*
 * Shows the article columns in a RecyclerView and opens a column's article list in MainActivity
 * when one is tapped. On view creation it sets up the host activity's toolbar, attaches itself to
 * the injected presenter and, until a load has succeeded, builds a new adapter, shows the progress
 * bar and asks the presenter for data. The presenter answers through displayArticleList or
 * onError, and both hide the progress bar. After a successful load, a recreated view reuses the
 * kept adapter and its list instead of requesting again.
 */
package com.oblania.oblania18.Page.ArticleListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.oblania.oblania18.Adapter.ArticleListAdapter
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import kotlinx.android.synthetic.main.fragment_article_list.*

import org.kodein.di.generic.instance

class ArticleListFragment : MVPFragment<ArticleListContract.Presenter>(),
    ArticleListContract.View {

    /**
     * Resolved through the Kodein container rather than constructed here.
     */
    override val presenter: ArticleListContract.Presenter by instance()
    private var adapter: ArticleListAdapter? = null
    /**
     * Set only after a successful response, so after an error the next onViewCreated builds a
     * fresh adapter and requests again.
     */
    private var calledApi = false

    override var bottomBarVisibility: Int = View.VISIBLE
    override var topBarVisibility: Int = View.VISIBLE
    override var topBarTitleTextColor: Int? = R.color.whiteThree
    override var topBarColor: Int? = R.color.deepRed
    companion object {
        fun newInstance() = ArticleListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).horseButtonOnWithNoClickEvent()
        (activity as MainActivity).setToolBarTitle(getString(R.string.article))
        presenter.view = this
        setHideAndShowBottomBarListener(rv_article_list)
        rv_article_list.layoutManager = LinearLayoutManager(context)
        if (!calledApi) {
            adapter = ArticleListAdapter().apply {
                artilceClickListener = { articleItem ->
                    itemnClick(articleItem)
                }
            }
            rv_article_list.adapter = adapter
            pb.visibility = View.VISIBLE
            context?.let { presenter.requestArticleList(it) }
        } else {
            rv_article_list.adapter = adapter
        }
    }

    /**
     * A column without a title is opened with an empty string as its title.
     */
    private fun itemnClick(articleColumItem: LandingDetailResponseObject.Data.ArticleColumn) {
        (activity as MainActivity).startArticletitleListFragment(
            articleColumItem.title ?: "",
            articleColumItem
        )
    }

    override fun displayArticleList(articleList: List<LandingDetailResponseObject.Data.ArticleColumn>) {
        pb.visibility = View.GONE
        adapter?.articleList = articleList
        calledApi = true
    }

    /**
     * calledApi is left unchanged, so recreating the view retries the request.
     */
    override fun onError(error: String) {
        pb.visibility = View.GONE
        context?.let {
            StaticMethodObject.getInstance().showDialog(it, "", error, null)
        }
    }
}

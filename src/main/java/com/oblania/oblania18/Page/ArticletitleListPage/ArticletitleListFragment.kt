/*
 * Lists the article titles of one column and opens the detail page for a tapped title. On the
 * first view creation it builds an Epoxy controller, attaches itself to the injected presenter,
 * shows a spinner and requests the list by column ID. The presenter answers through
 * displayArticletitleList or onError. Once a list has arrived, calledApi stops later view
 * recreations from requesting again, and the kept controller is reattached instead.
 */
package com.oblania.oblania18.Page.ArticletitleListPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MVPFragment
import com.oblania.oblania18.DataClass.BackButtonColor
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Controler.ArticleTitleListController
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import kotlinx.android.synthetic.main.fragment_articletitle_list.view.*
import org.kodein.di.generic.instance

@FragmentWithArgs
class ArticletitleListFragment : MVPFragment<ArticletitleListContract.Presenter>(), ArticletitleListContract.View {

    @Arg
    lateinit var articleColumn: LandingDetailResponseObject.Data.ArticleColumn

    @Arg
    lateinit var title: String

    override val presenter: ArticletitleListContract.Presenter by instance()
    override var topBarVisibility: Int = View.VISIBLE
    override var bottomBarVisibility: Int = View.VISIBLE
    /**
     * This is set only after a list is displayed. It stays false after an error, so the next view
     * creation builds a new controller and requests again.
     */
    private var calledApi: Boolean = false
    /**
     * The controller is kept across view recreations so the loaded models are reused without a new
     * request.
     */
    private var controller: ArticleTitleListController? = null

    override var topBarTitleTextColor: Int? = R.color.whiteThree

    override var topBarColor: Int? = R.color.deepRed

    override var topBarBackButtonColor: BackButtonColor = BackButtonColor.WHITE

    override var topBarBackButtonVisibility: Int = View.VISIBLE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_articletitle_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as MainActivity).setToolBarTitle(title)

        (activity as MainActivity).horseButtonOnWithNoClickEvent()

        requireView().ev_article.apply {

            setHideAndShowBottomBarListener(this)

        }

        if (!calledApi) {

            controller = ArticleTitleListController(this.context)

            controller?.setArticleClickListener(::articleClick)

            controller?.let { its -> requireView().ev_article.setControllerAndBuildModels(its) }

            // The view is attached before the request so the presenter has somewhere to deliver
            // the result.
            presenter.view = this

            requireView().pb.visibility = View.VISIBLE

            // Nothing is requested if the fragment has no context or the column has no ID, and the
            // spinner then stays visible.
            context?.let {
                articleColumn.columnId?.let { columnId ->
                    presenter.requestArticleTitleList(it, columnId.toString())
                }
            }

        } else {

            controller?.let { its -> requireView().ev_article.setControllerAndBuildModels(its) }
        }
    }

    override fun displayArticletitleList(articleListHolder: GetArticleListByColunmnIDResponseObject) {

        requireView().pb.visibility = View.GONE

        val articleList = articleListHolder.data?.articleList
        // A null data or a null articleList is passed to the controller as null.
        controller?.setArticleTitleList(articleList)

        calledApi = true
    }

    override fun onError(error: String) {

        requireView().pb.visibility = View.GONE

        // The error text is shown in a dialog with an empty title.
        context?.let { its -> StaticMethodObject.instance.showDialog(its, "", error, null) }
    }

    private fun articleClick(article: GetArticleListByColunmnIDResponseObject.Data.Article) {

        // Articles without an ID do nothing when tapped.
        article.articleId?.let {

            (activity as MainActivity).startArticleTitleDetailFragment(it)
        }
    }

    companion object {
        fun newInstance(title: String, articleColumn: LandingDetailResponseObject.Data.ArticleColumn): ArticletitleListFragment {

            // The generated builder takes its arguments in the order articleColumn, title.
            return ArticletitleListFragmentBuilder(articleColumn, title).build()

        }
    }
}

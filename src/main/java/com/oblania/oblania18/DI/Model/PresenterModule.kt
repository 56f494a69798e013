/*
 * Registers how each page's presenter and two helper types are created, as one Kodein module that
 * an app-level container imports. Every binding is a provider, so each retrieval builds a fresh
 * object instead of sharing one. The constructor arguments come from instance() calls that Kodein
 * resolves by the parameter types at retrieval time. Those dependencies must therefore be bound in
 * some other module of the same container. A missing one only shows up as a failure when that
 * particular presenter is requested, not when this module is declared.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.MainPage.MainContract
import com.oblania.oblania18.MainPage.MainPresenter
import com.oblania.oblania18.Page.ArticleListPage.ArticleListContract
import com.oblania.oblania18.Page.ArticleListPage.ArticleListPresenter
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailContract
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailPresenter
import com.oblania.oblania18.Page.ArticletitleListPage.ArticletitleListContract
import com.oblania.oblania18.Page.ArticletitleListPage.ArticletitleListPresenter
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideContract
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlidePresenter
import com.oblania.oblania18.Page.CalenderPage.CalenderContract
import com.oblania.oblania18.Page.CalenderPage.CalenderPresenter
import com.oblania.oblania18.Page.CreatePostPage.CreatePostContract
import com.oblania.oblania18.Page.CreatePostPage.CreatePostPresenter
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsContract
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsPresenter
import com.oblania.oblania18.Page.EPGPage.EPGContract
import com.oblania.oblania18.Page.EPGPage.EPGPresenter
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNameContract
import com.oblania.oblania18.Page.ForumNickNamePage.ForumNickNamePresenter
import com.oblania.oblania18.Page.ForumPage.ForumContract
import com.oblania.oblania18.Page.ForumPage.ForumPresenter
import com.oblania.oblania18.Page.GameBoard.GameBoardContract
import com.oblania.oblania18.Page.GameBoard.GameBoardPresenter
import com.oblania.oblania18.Page.GamePage.GameContract
import com.oblania.oblania18.Page.GamePage.GamePresenter
import com.oblania.oblania18.Page.GameResultPage.GameResultContract
import com.oblania.oblania18.Page.GameResultPage.GameResultPresenter
import com.oblania.oblania18.Page.GameTAndCPage.GameTAndCContract
import com.oblania.oblania18.Page.GameTAndCPage.GameTAndCPresenter
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveContract
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLivePresenter
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailContract
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailPresenter
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultContract
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultPresenter
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlideContract
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlidePresenter
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailResultContract
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailResultPresenter
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveContract
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLivePresenter
import com.oblania.oblania18.Page.HorseListResultPage_no_use.HorseListResultContract
import com.oblania.oblania18.Page.HorseListResultPage_no_use.HorseListResultPresenter
import com.oblania.oblania18.Page.InfoPage.InfoContract
import com.oblania.oblania18.Page.InfoPage.InfoPresenter
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailContract
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailPresenter
import com.oblania.oblania18.Page.JockeyListFilterPage.JockeyListFilterContract
import com.oblania.oblania18.Page.JockeyListFilterPage.JockeyListFilterPresenter
import com.oblania.oblania18.Page.JockeyListPage.JockeyListContract
import com.oblania.oblania18.Page.JockeyListPage.JockeyListPresenter
import com.oblania.oblania18.Page.LoginPage.LoginContract
import com.oblania.oblania18.Page.LoginPage.LoginPresenter
import com.oblania.oblania18.Page.LoginPagev2.LoginContractV2
import com.oblania.oblania18.Page.LoginPagev2.LoginOblaniaContract
import com.oblania.oblania18.Page.LoginPagev2.LoginOblaniaPresenter
import com.oblania.oblania18.Page.LoginPagev2.LoginMobileContract
import com.oblania.oblania18.Page.LoginPagev2.LoginMobilePresenter
import com.oblania.oblania18.Page.LoginPagev2.LoginPresenterV2
import com.oblania.oblania18.Page.MemberFansPage.MemberFansContract
import com.oblania.oblania18.Page.MemberFansPage.MemberFansPresenter
import com.oblania.oblania18.Page.MemberFollowingPage.MemberFollowingContract
import com.oblania.oblania18.Page.MemberFollowingPage.MemberFollowingPresenter
import com.oblania.oblania18.Page.MemberHorsePage.MemberHorseContract
import com.oblania.oblania18.Page.MemberHorsePage.MemberHorsePresenter
import com.oblania.oblania18.Page.MemberPage.MemberContract
import com.oblania.oblania18.Page.MemberPage.MemberPresenter
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListContract
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListPresenter
import com.oblania.oblania18.Page.MyMemberPage.MyMemberContract
import com.oblania.oblania18.Page.MyMemberPage.MyMemberPresenter
import com.oblania.oblania18.Page.PinCodePage.PinCodeContract
import com.oblania.oblania18.Page.PinCodePage.PinCodePresenter
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeContractV2
import com.oblania.oblania18.Page.PinCodePageV2.PinCodePresenterV2
import com.oblania.oblania18.Page.PostDetailPage.PostDetailContract
import com.oblania.oblania18.Page.PostDetailPage.PostDetailPresenter
import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefCongtract
import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefPresenter
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostContract
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostPresenter
import com.oblania.oblania18.Page.RacePage.RaceContract
import com.oblania.oblania18.Page.RacePage.RacePresenter
import com.oblania.oblania18.Page.RegisterPage.RegisterContract
import com.oblania.oblania18.Page.RegisterPage.RegisterPresenter
import com.oblania.oblania18.Page.RegisterPageV2.RegisterContractV2
import com.oblania.oblania18.Page.RegisterPageV2.RegisterPresenterV2
import com.oblania.oblania18.Page.SearchPage.SearchContract
import com.oblania.oblania18.Page.SearchPage.SearchPresenter
import com.oblania.oblania18.Page.SettingPage.SeetingContract
import com.oblania.oblania18.Page.SettingPage.SeetingPresenter
import com.oblania.oblania18.Page.TandCPage.TandCContract
import com.oblania.oblania18.Page.TandCPage.TandCPresenter
import com.oblania.oblania18.Page.TrackPage.TrackContract
import com.oblania.oblania18.Page.TrackPage.TrackPresenter
import com.oblania.oblania18.Page.TrainerListPage.TrainerListContract
import com.oblania.oblania18.Page.TrainerListPage.TrainerListPresenter
import com.oblania.oblania18.Page.VideoListPage.VideoListContract
import com.oblania.oblania18.Page.VideoListPage.VideoListPresenter
import com.oblania.oblania18.Page.VideoPage.VideoContract
import com.oblania.oblania18.Page.VideoPage.VideoPresenter
import com.oblania.oblania18.Page.VipPage.VipContract
import com.oblania.oblania18.Page.VipPage.VipPresenter
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListContract
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListPresenter
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailContract
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailPresenter
import com.oblania.oblania18.Page.WinPlayFunPagePage.WinPlayFunContract
import com.oblania.oblania18.Page.WinPlayFunPagePage.WinPlayFunPresenter
import com.oblania.oblania18.Presenter.TestingPresenter
import com.oblania.oblania18.Presenter.TestingPresenterImpl
import com.oblania.oblania18.Util.CheckUserNameHelper

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Holds the single module value plus its name, with no mutable state, so reading presenterModule
 * from several places always yields the same module definition. Besides the contract presenters,
 * the init block also binds TestingPresenter to TestingPresenterImpl and CheckUserNameHelper to
 * itself. Bindings are resolved lazily, so their order inside init carries no meaning. Because
 * allowSilentOverride is false, declaring a second binding for a type that is already bound, here
 * or in another imported module, makes Kodein throw unless that binding is explicitly marked as an
 * override.
 */
object PresenterModule {

    /**
     * Name given to the Kodein module, used to identify it when the module is imported into a
     * container. As a const val it is a compile-time constant and can be referenced from other
     * code without touching the module itself.
     */
    const val PRESENTER_MODULE: String = "PRESENTER_MODULE"

    // Binds every page's presenter contract to its implementation
    val presenterModule = Kodein.Module(
            name = PRESENTER_MODULE,
            allowSilentOverride = false,
            init = {
                bind<TestingPresenter>() with provider { TestingPresenterImpl(instance()) }
                bind<RegisterContractV2.Presenter>() with provider { RegisterPresenterV2(instance(), instance()) }
                bind<RegisterContract.Presenter>() with provider { RegisterPresenter(instance(), instance()) }
                bind<MainContract.Presenter>() with provider { MainPresenter(instance(), instance()) }
                bind<LoginContractV2.Presenter>() with provider { LoginPresenterV2(instance(), instance()) }
                bind<LoginContract.Presenter>() with provider { LoginPresenter(instance(), instance()) }
                bind<PinCodeContractV2.Presenter>() with provider { PinCodePresenterV2(instance(), instance()) }
                bind<PinCodeContract.Presenter>() with provider { PinCodePresenter(instance(), instance()) }
                bind<VipContract.Presenter>() with provider { VipPresenter(instance(), instance()) }
                bind<LoginOblaniaContract.Presenter>() with provider { LoginOblaniaPresenter(instance(), instance()) }
                bind<CalenderSlideContract.Presenter>() with provider { CalenderSlidePresenter(instance()) }
                bind<CalenderContract.Presenter>() with provider { CalenderPresenter(instance(), instance()) }
                bind<RaceContract.Presenter>() with provider { RacePresenter(instance(), instance()) }
                bind<JockeyListContract.Presenter>() with provider { JockeyListPresenter(instance(), instance()) }
                bind<TrainerListContract.Presenter>() with provider { TrainerListPresenter(instance(), instance()) }
                bind<DrawStaticsContract.Presenter>() with provider { DrawStaticsPresenter(instance(), instance()) }
                bind<JockeyDetailContract.Presenter>() with provider { JockeyDetailPresenter(instance(), instance()) }
                bind<HorseDetailContract.Presenter>() with provider { HorseDetailPresenter(instance(), instance()) }
                bind<HorseListResultContract.Presenter>() with provider { HorseListResultPresenter(instance(), instance()) }
                bind<HorseListLiveContract.Presenter>() with provider { HorseListLivePresenter(instance(), instance(), instance()) }
                bind<TrackContract.Presenter>() with provider { TrackPresenter(instance(), instance()) }
                bind<HorseDetailTodayResultContract.Presenter>() with provider { HorseDetailTodayResultPresenter(instance(), instance()) }
                bind<HorseDetailTrailResultContract.Presenter>() with provider { HorseDetailTrailResultPresenter(instance(), instance()) }
                bind<HomeKolLiveContract.Presenter>() with provider { HomeKolLivePresenter(instance(), instance()) }
                bind<SearchContract.Presenter>() with provider { SearchPresenter(instance(), instance()) }
                bind<TandCContract.Presenter>() with provider { TandCPresenter(instance()) }
                bind<InfoContract.Presenter>() with provider { InfoPresenter(instance(), instance()) }
                bind<LoginMobileContract.Presenter>() with provider { LoginMobilePresenter(instance(), instance()) }
                bind<VideoContract.Presenter>() with provider { VideoPresenter(instance(), instance()) }
                bind<EPGContract.Presenter>() with provider { EPGPresenter(instance(), instance()) }
                bind<ArticleListContract.Presenter>() with provider { ArticleListPresenter(instance(), instance()) }
                bind<ArticletitleListContract.Presenter>() with provider { ArticletitleListPresenter(instance(), instance()) }
                bind<VideoListContract.Presenter>() with provider { VideoListPresenter(instance(), instance()) }
                bind<ArticleTitleDetailContract.Presenter>() with provider { ArticleTitleDetailPresenter(instance(), instance()) }
                bind<WinPlayFunContract.Presenter>() with provider { WinPlayFunPresenter(instance(), instance()) }
                bind<WinPlayFunDetailContract.Presenter>() with provider { WinPlayFunDetailPresenter(instance(), instance()) }
                bind<JockeyListFilterContract.Presenter>() with provider { JockeyListFilterPresenter(instance()) }
                bind<HorseDetailTodaySlideContract.Presenter>() with provider { HorseDetailTodaySlidePresenter(instance(), instance()) }
                bind<SeetingContract.Presenter>() with provider { SeetingPresenter(instance(), instance()) }
                bind<WinPayFunTitleListContract.Presenter>() with provider { WinPayFunTitleListPresenter(instance(), instance()) }
                bind<CreatePostContract.Presenter>() with provider { CreatePostPresenter(instance(), instance()) }
                bind<ForumNickNameContract.Presenter>() with provider { ForumNickNamePresenter(instance(), instance()) }
                bind<ForumContract.Presenter>() with provider { ForumPresenter(instance(), instance()) }
                bind<PostDetailContract.Presenter>() with provider { PostDetailPresenter(instance(), instance()) }
                bind<PostDetailRefCongtract.Presenter>() with provider { PostDetailRefPresenter(instance(), instance()) }
                bind<QuoteReplyPostContract.Presenter>() with provider { QuoteReplyPostPresenter(instance(), instance(), instance()) }
                bind<MyMemberContract.Presenter>() with provider { MyMemberPresenter(instance(), instance()) }
                bind<MyMemberListContract.Presenter>() with provider { MyMemberListPresenter(instance(), instance()) }
                bind<MemberFollowingContract.Presenter>() with provider { MemberFollowingPresenter(instance(), instance()) }
                bind<MemberFansContract.Presenter>() with provider { MemberFansPresenter(instance(), instance()) }
                bind<MemberHorseContract.Presenter>() with provider { MemberHorsePresenter(instance(), instance()) }
                bind<MemberContract.Presenter>() with provider { MemberPresenter(instance(), instance()) }
                bind<GameContract.Presenter>() with provider { GamePresenter(instance(), instance()) }
                bind<GameTAndCContract.Presenter>() with provider { GameTAndCPresenter(instance(), instance()) }
                bind<GameBoardContract.Presenter>() with provider { GameBoardPresenter(instance(), instance()) }
                bind<GameResultContract.Presenter>() with provider { GameResultPresenter(instance(), instance()) }
                bind<CheckUserNameHelper>() with provider { CheckUserNameHelper(instance(), instance()) }
            }

    )
}

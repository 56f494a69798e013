/*
 * Routes a fragment object to the static argument-injection method of the builder paired with its
 * exact runtime class. The single method reads the target's canonical class name once. It then
 * walks a fixed chain of string comparisons against each known fragment's class name. The first
 * equal name triggers a cast and a call to that fragment's builder, after which the method
 * returns. No state is kept between calls, so calls may come in any order and may repeat. A target
 * whose class is not in the chain fails every test, and the method ends without doing anything.
 */
package com.hannesdorfmann.fragmentargs;

import com.oblania.oblania18.DialogFragment.AlertEmailRegisteredDialogFragment;
import com.oblania.oblania18.DialogFragment.AlertEmailRegisteredDialogFragmentBuilder;
import com.oblania.oblania18.DialogFragment.AreaCodeChossingDoalogFragment;
import com.oblania.oblania18.DialogFragment.AreaCodeChossingDoalogFragmentBuilder;
import com.oblania.oblania18.DialogFragment.VIPDialogFragment;
import com.oblania.oblania18.DialogFragment.VIPDialogFragmentBuilder;
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailFragment;
import com.oblania.oblania18.Page.ArticleTitleDetailPage.ArticleTitleDetailFragmentBuilder;
import com.oblania.oblania18.Page.ArticleTitleDetailSlidePage.ArticleTitleDetailSlideFragment;
import com.oblania.oblania18.Page.ArticleTitleDetailSlidePage.ArticleTitleDetailSlideFragmentBuilder;
import com.oblania.oblania18.Page.ArticletitleListPage.ArticletitleListFragment;
import com.oblania.oblania18.Page.ArticletitleListPage.ArticletitleListFragmentBuilder;
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideFragment;
import com.oblania.oblania18.Page.CalcenderSlidePage.CalenderSlideFragmentBuilder;
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsFragment;
import com.oblania.oblania18.Page.DrawStatisticsPage.DrawStaticsFragmentBuilder;
import com.oblania.oblania18.Page.GameBoard.GameBoardFragment;
import com.oblania.oblania18.Page.GameBoard.GameBoardFragmentBuilder;
import com.oblania.oblania18.Page.GamePage.GameFragment;
import com.oblania.oblania18.Page.GamePage.GameFragmentBuilder;
import com.oblania.oblania18.Page.GameResultPage.GameResultFragment;
import com.oblania.oblania18.Page.GameResultPage.GameResultFragmentBuilder;
import com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment;
import com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment;
import com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment;
import com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment;
import com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment;
import com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment;
import com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment;
import com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultFragment;
import com.oblania.oblania18.Page.HorseDetailTodayResultPage.HorseDetailTodayResultFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlideFragment;
import com.oblania.oblania18.Page.HorseDetailTodaySlidePage.HorseDetailTodaySlideFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailTrailsPage.HorseDetailTrailsFragment;
import com.oblania.oblania18.Page.HorseDetailTrailsPage.HorseDetailTrailsFragmentBuilder;
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailsResultFragment;
import com.oblania.oblania18.Page.HorseDetailTrainResultPage.HorseDetailTrailsResultFragmentBuilder;
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragment;
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragmentBuilder;
import com.oblania.oblania18.Page.HorseListResultPage_no_use.HorseListResultFragment;
import com.oblania.oblania18.Page.HorseListResultPage_no_use.HorseListResultFragmentBuilder;
import com.oblania.oblania18.Page.ImagePage.ImageFragmentFragment;
import com.oblania.oblania18.Page.ImagePage.ImageFragmentFragmentBuilder;
import com.oblania.oblania18.Page.JockeyDetailHorseWatchPage.JockeyDetailHorseWatchFragment;
import com.oblania.oblania18.Page.JockeyDetailHorseWatchPage.JockeyDetailHorseWatchFragmentBuilder;
import com.oblania.oblania18.Page.JockeyDetailOverViewPage.JockeyDetailOverViewFragment;
import com.oblania.oblania18.Page.JockeyDetailOverViewPage.JockeyDetailOverViewFragmentBuilder;
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailFragment;
import com.oblania.oblania18.Page.JockeyDetailPage.JockeyDetailFragmentBuilder;
import com.oblania.oblania18.Page.JockeyDetailRecordPage.JockeyDetailRecordFragment;
import com.oblania.oblania18.Page.JockeyDetailRecordPage.JockeyDetailRecordFragmentBuilder;
import com.oblania.oblania18.Page.JockeyDetailRidingCooperationPage.JockeyDetailRidingCooperationFragment;
import com.oblania.oblania18.Page.JockeyDetailRidingCooperationPage.JockeyDetailRidingCooperationFragmentBuilder;
import com.oblania.oblania18.Page.JockeyQPQPage.JockeyQPQFragment;
import com.oblania.oblania18.Page.JockeyQPQPage.JockeyQPQFragmentBuilder;
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2;
import com.oblania.oblania18.Page.LoginPagev2.LoginFragmentV2Builder;
import com.oblania.oblania18.Page.MemberPage.MemberFragment;
import com.oblania.oblania18.Page.MemberPage.MemberFragmentBuilder;
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListFragment;
import com.oblania.oblania18.Page.MyMemberListPage.MyMemberListFragmentBuilder;
import com.oblania.oblania18.Page.PinCodePage.PinCodeFragment;
import com.oblania.oblania18.Page.PinCodePage.PinCodeFragmentBuilder;
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeFragmentV2;
import com.oblania.oblania18.Page.PinCodePageV2.PinCodeFragmentV2Builder;
import com.oblania.oblania18.Page.PostDetailPage.PostDetailFragment;
import com.oblania.oblania18.Page.PostDetailPage.PostDetailFragmentBuilder;
import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefFragment;
import com.oblania.oblania18.Page.PostDetailRefPage.PostDetailRefFragmentBuilder;
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostFragment;
import com.oblania.oblania18.Page.QuoteReplyPostPage.QuoteReplyPostFragmentBuilder;
import com.oblania.oblania18.Page.RacePage.RaceFragment;
import com.oblania.oblania18.Page.RacePage.RaceFragmentBuilder;
import com.oblania.oblania18.Page.RegisterPage.RegisterFragment;
import com.oblania.oblania18.Page.RegisterPage.RegisterFragmentBuilder;
import com.oblania.oblania18.Page.RegisterPageV2.RegisterFragmentV2;
import com.oblania.oblania18.Page.RegisterPageV2.RegisterFragmentV2Builder;
import com.oblania.oblania18.Page.TrackPage.TrackFragment;
import com.oblania.oblania18.Page.TrackPage.TrackFragmentBuilder;
import com.oblania.oblania18.Page.TrainerDetailRecordPage.TrainerDetailRecordFragment;
import com.oblania.oblania18.Page.TrainerDetailRecordPage.TrainerDetailRecordFragmentBuilder;
import com.oblania.oblania18.Page.TrainerDetailRidingCooperationPage.TrainerDetailRidingCooperationFragment;
import com.oblania.oblania18.Page.TrainerDetailRidingCooperationPage.TrainerDetailRidingCooperationFragmentBuilder;
import com.oblania.oblania18.Page.TrainerQPQPage.TrainerQPQFragment;
import com.oblania.oblania18.Page.TrainerQPQPage.TrainerQPQFragmentBuilder;
import com.oblania.oblania18.Page.VideoListPage.VideoListFragment;
import com.oblania.oblania18.Page.VideoListPage.VideoListFragmentBuilder;
import com.oblania.oblania18.Page.WebPage.WebFragment;
import com.oblania.oblania18.Page.WebPage.WebFragmentBuilder;
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListFragment;
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListFragmentBuilder;
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailFragment;
import com.oblania.oblania18.Page.WinPlayFunDetailPage.WinPlayFunDetailFragmentBuilder;

/**
 * Injects the arguments of a fragment by delegating to the builder
 * that matches the fragment's class.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  /**
   * This is the entry point of the injector interface, and its cost grows linearly with the number
   * of branches. A target matching the first test costs one string comparison. One matching the
   * last test costs fifty. An unlisted target also costs fifty before the method returns silently.
   * A null target fails at the getClass call with a NullPointerException before any comparison is
   * made.
   */
  @Override public void inject(Object target) {
    // Every test below compares this canonical name with Class.getName. For a top-level class both
    // give the same dotted, package-qualified name, so the two strings can be equal. For an
    // anonymous or local class getCanonicalName returns null, and String.equals(null) is false, so
    // such a target skips every branch. The name is read once here so each test only pays for a
    // string comparison.
    String targetClass = target.getClass().getCanonicalName();

    // Each test matches the exact runtime class only, not its supertypes. A subclass of a listed
    // fragment has its own name, so it falls through unless it has its own branch. Because names
    // are compared instead of using instanceof, at most one test can succeed, and branch order
    // never decides which builder runs. Adding a fragment needs one more test of this same form,
    // where the name check, the cast and the builder all refer to the same class.
    if (TrainerDetailRidingCooperationFragment.class.getName().equals(targetClass)) {
      // The cast happens only after the name check, so the builder receives the target already
      // typed as its own fragment class.
      TrainerDetailRidingCooperationFragmentBuilder.injectArguments((TrainerDetailRidingCooperationFragment) target);
      // Returning at once stops the chain. Without it the remaining comparisons would still run,
      // although none of them could match the same name again.
      return;
    }

    if (DrawStaticsFragment.class.getName().equals(targetClass)) {
      DrawStaticsFragmentBuilder.injectArguments((DrawStaticsFragment) target);
      return;
    }

    if (JockeyQPQFragment.class.getName().equals(targetClass)) {
      JockeyQPQFragmentBuilder.injectArguments((JockeyQPQFragment) target);
      return;
    }

    // HorseDetailTrailsResultFragment and HorseDetailTrailsFragment, tested further down, share a
    // prefix but are compared as whole names. Neither one can trigger the other's builder.
    if (HorseDetailTrailsResultFragment.class.getName().equals(targetClass)) {
      HorseDetailTrailsResultFragmentBuilder.injectArguments((HorseDetailTrailsResultFragment) target);
      return;
    }

    if (WinPayFunTitleListFragment.class.getName().equals(targetClass)) {
      WinPayFunTitleListFragmentBuilder.injectArguments((WinPayFunTitleListFragment) target);
      return;
    }

    // HorseDetailFragment is matched by full name only. The many other HorseDetail classes tested
    // later are distinct strings and never reach this builder.
    if (HorseDetailFragment.class.getName().equals(targetClass)) {
      HorseDetailFragmentBuilder.injectArguments((HorseDetailFragment) target);
      return;
    }

    if (PostDetailRefFragment.class.getName().equals(targetClass)) {
      PostDetailRefFragmentBuilder.injectArguments((PostDetailRefFragment) target);
      return;
    }

    if (ArticleTitleDetailFragment.class.getName().equals(targetClass)) {
      ArticleTitleDetailFragmentBuilder.injectArguments((ArticleTitleDetailFragment) target);
      return;
    }

    if (HorseListResultFragment.class.getName().equals(targetClass)) {
      HorseListResultFragmentBuilder.injectArguments((HorseListResultFragment) target);
      return;
    }

    if (HorseDetailTrailsFragment.class.getName().equals(targetClass)) {
      HorseDetailTrailsFragmentBuilder.injectArguments((HorseDetailTrailsFragment) target);
      return;
    }

    if (GameResultFragment.class.getName().equals(targetClass)) {
      GameResultFragmentBuilder.injectArguments((GameResultFragment) target);
      return;
    }

    if (JockeyDetailRidingCooperationFragment.class.getName().equals(targetClass)) {
      JockeyDetailRidingCooperationFragmentBuilder.injectArguments((JockeyDetailRidingCooperationFragment) target);
      return;
    }

    // RegisterFragmentV2 and RegisterFragment, tested later, are separate classes with separate
    // builders. An instance of one never reaches the other's builder.
    if (RegisterFragmentV2.class.getName().equals(targetClass)) {
      RegisterFragmentV2Builder.injectArguments((RegisterFragmentV2) target);
      return;
    }

    // Worked example: a RaceFragment target fails the thirteen tests above and matches on this
    // fourteenth test. It is passed to RaceFragmentBuilder, and the return below skips the
    // remaining thirty-six tests.
    if (RaceFragment.class.getName().equals(targetClass)) {
      RaceFragmentBuilder.injectArguments((RaceFragment) target);
      return;
    }

    if (HorseDetailTodayEmptyFragment.class.getName().equals(targetClass)) {
      HorseDetailTodayEmptyFragmentBuilder.injectArguments((HorseDetailTodayEmptyFragment) target);
      return;
    }

    if (ArticletitleListFragment.class.getName().equals(targetClass)) {
      ArticletitleListFragmentBuilder.injectArguments((ArticletitleListFragment) target);
      return;
    }

    if (TrainerDetailRecordFragment.class.getName().equals(targetClass)) {
      TrainerDetailRecordFragmentBuilder.injectArguments((TrainerDetailRecordFragment) target);
      return;
    }

    if (ArticleTitleDetailSlideFragment.class.getName().equals(targetClass)) {
      ArticleTitleDetailSlideFragmentBuilder.injectArguments((ArticleTitleDetailSlideFragment) target);
      return;
    }

    // GameFragment is tested as a whole name, so GameBoardFragment, GameResultFragment and
    // GameTAndCFragment instances do not match here even though the names overlap.
    if (GameFragment.class.getName().equals(targetClass)) {
      GameFragmentBuilder.injectArguments((GameFragment) target);
      return;
    }

    if (WebFragment.class.getName().equals(targetClass)) {
      WebFragmentBuilder.injectArguments((WebFragment) target);
      return;
    }

    if (TrainerQPQFragment.class.getName().equals(targetClass)) {
      TrainerQPQFragmentBuilder.injectArguments((TrainerQPQFragment) target);
      return;
    }

    if (GameTAndCFragment.class.getName().equals(targetClass)) {
      GameTAndCFragmentBuilder.injectArguments((GameTAndCFragment) target);
      return;
    }

    if (GameBoardFragment.class.getName().equals(targetClass)) {
      GameBoardFragmentBuilder.injectArguments((GameBoardFragment) target);
      return;
    }

    if (CalenderSlideFragment.class.getName().equals(targetClass)) {
      CalenderSlideFragmentBuilder.injectArguments((CalenderSlideFragment) target);
      return;
    }

    if (VideoListFragment.class.getName().equals(targetClass)) {
      VideoListFragmentBuilder.injectArguments((VideoListFragment) target);
      return;
    }

    if (WinPlayFunDetailFragment.class.getName().equals(targetClass)) {
      WinPlayFunDetailFragmentBuilder.injectArguments((WinPlayFunDetailFragment) target);
      return;
    }

    if (MyMemberListFragment.class.getName().equals(targetClass)) {
      MyMemberListFragmentBuilder.injectArguments((MyMemberListFragment) target);
      return;
    }

    if (PostDetailFragment.class.getName().equals(targetClass)) {
      PostDetailFragmentBuilder.injectArguments((PostDetailFragment) target);
      return;
    }

    // PinCodeFragment and PinCodeFragmentV2, further down, are matched independently, and each
    // goes only to its own builder.
    if (PinCodeFragment.class.getName().equals(targetClass)) {
      PinCodeFragmentBuilder.injectArguments((PinCodeFragment) target);
      return;
    }

    // Dialog fragments go through the same name test and static builder call as page fragments.
    // The method draws no distinction between the two kinds.
    if (AreaCodeChossingDoalogFragment.class.getName().equals(targetClass)) {
      AreaCodeChossingDoalogFragmentBuilder.injectArguments((AreaCodeChossingDoalogFragment) target);
      return;
    }

    if (QuoteReplyPostFragment.class.getName().equals(targetClass)) {
      QuoteReplyPostFragmentBuilder.injectArguments((QuoteReplyPostFragment) target);
      return;
    }

    if (HorseDetailMorningFragment.class.getName().equals(targetClass)) {
      HorseDetailMorningFragmentBuilder.injectArguments((HorseDetailMorningFragment) target);
      return;
    }

    if (HorseDetailTodayResultFragment.class.getName().equals(targetClass)) {
      HorseDetailTodayResultFragmentBuilder.injectArguments((HorseDetailTodayResultFragment) target);
      return;
    }

    if (HorseDetailStaticFragment.class.getName().equals(targetClass)) {
      HorseDetailStaticFragmentBuilder.injectArguments((HorseDetailStaticFragment) target);
      return;
    }

    if (JockeyDetailRecordFragment.class.getName().equals(targetClass)) {
      JockeyDetailRecordFragmentBuilder.injectArguments((JockeyDetailRecordFragment) target);
      return;
    }

    if (VIPDialogFragment.class.getName().equals(targetClass)) {
      VIPDialogFragmentBuilder.injectArguments((VIPDialogFragment) target);
      return;
    }

    if (HorseDetailFormFragment.class.getName().equals(targetClass)) {
      HorseDetailFormFragmentBuilder.injectArguments((HorseDetailFormFragment) target);
      return;
    }

    // JockeyDetailFragment shares a prefix with the other JockeyDetail entries. Only an instance
    // whose runtime class has exactly this name reaches this builder.
    if (JockeyDetailFragment.class.getName().equals(targetClass)) {
      JockeyDetailFragmentBuilder.injectArguments((JockeyDetailFragment) target);
      return;
    }

    if (JockeyDetailHorseWatchFragment.class.getName().equals(targetClass)) {
      JockeyDetailHorseWatchFragmentBuilder.injectArguments((JockeyDetailHorseWatchFragment) target);
      return;
    }

    if (RegisterFragment.class.getName().equals(targetClass)) {
      RegisterFragmentBuilder.injectArguments((RegisterFragment) target);
      return;
    }

    if (PinCodeFragmentV2.class.getName().equals(targetClass)) {
      PinCodeFragmentV2Builder.injectArguments((PinCodeFragmentV2) target);
      return;
    }

    if (HorseDetailOverviewFragment.class.getName().equals(targetClass)) {
      HorseDetailOverviewFragmentBuilder.injectArguments((HorseDetailOverviewFragment) target);
      return;
    }

    if (ImageFragmentFragment.class.getName().equals(targetClass)) {
      ImageFragmentFragmentBuilder.injectArguments((ImageFragmentFragment) target);
      return;
    }

    if (JockeyDetailOverViewFragment.class.getName().equals(targetClass)) {
      JockeyDetailOverViewFragmentBuilder.injectArguments((JockeyDetailOverViewFragment) target);
      return;
    }

    if (AlertEmailRegisteredDialogFragment.class.getName().equals(targetClass)) {
      AlertEmailRegisteredDialogFragmentBuilder.injectArguments((AlertEmailRegisteredDialogFragment) target);
      return;
    }

    if (TrackFragment.class.getName().equals(targetClass)) {
      TrackFragmentBuilder.injectArguments((TrackFragment) target);
      return;
    }

    // MemberFragment and MyMemberListFragment are distinct names with distinct builders, so the
    // shared word in their names has no effect on the match.
    if (MemberFragment.class.getName().equals(targetClass)) {
      MemberFragmentBuilder.injectArguments((MemberFragment) target);
      return;
    }

    // LoginFragmentV2 is handled like every other entry: a name match, a cast and a static builder
    // call. Nothing is returned to the caller.
    if (LoginFragmentV2.class.getName().equals(targetClass)) {
      LoginFragmentV2Builder.injectArguments((LoginFragmentV2) target);
      return;
    }

    if (HorseListLiveFragment.class.getName().equals(targetClass)) {
      HorseListLiveFragmentBuilder.injectArguments((HorseListLiveFragment) target);
      return;
    }

    // This is the last test in the chain, so a HorseDetailTodaySlideFragment target costs the full
    // fifty comparisons before it is injected.
    if (HorseDetailTodaySlideFragment.class.getName().equals(targetClass)) {
      HorseDetailTodaySlideFragmentBuilder.injectArguments((HorseDetailTodaySlideFragment) target);
      // This return ends the only path left for a match. A target that matched nothing runs past
      // this block to the end of the method without a builder call, exception or log, and this
      // method leaves it unchanged.
      return;
    }
  }
}

/*
 * A fixed lookup table for greenrobot EventBus that says, for each listed activity or fragment
 * class, which of its methods receive which event type, so the bus can skip reflective method
 * scanning for those classes. The static block builds one SimpleSubscriberInfo per class and
 * stores it in a map keyed by that class. getSubscriberInfo is then asked by the bus for each
 * class being registered. Every handler listed here is delivered on the main thread. The table
 * takes effect only if an instance is added to the EventBus builder.
 */
package com.example.myapp;

import com.oblania.oblania18.Base.MyBaseFragment;
import com.oblania.oblania18.DataClass.EventBusMessage.AdHocTitleListItemClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleClickMessageEvent;
import com.oblania.oblania18.DataClass.EventBusMessage.ArticleMoreClickEventMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.CalenderDayClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ChangeLanguageMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelMoreClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.DistanceClick;
import com.oblania.oblania18.DataClass.EventBusMessage.DonthingMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ForceUpdateMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ForumImageClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ForumMoreClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.GameDetailClickEvent;
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseCardMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseDetailResultMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HideAndShowBottomBarMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HideTheHorseNotesMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HomeLandingPostclickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseDetailTodayClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseDotButtonClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClicInRuunerMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClickInGameBannerMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLiveHorseItemMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLivetutorialMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.HorseNotesUpadtedMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.JockeyClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.JoinGameMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.MemberFansClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.MemberFollowingClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.MemberHorseClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.OpenWebViewMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.PlayVideoMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.PlayYouTubeMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.PleaseLoginMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ShowBlockedUsedialogMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ShowNickNamePageMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ShowVIPDialogMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.TrackClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.TrainnerClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.VideoPlayClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.ViewPassMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunItemClickMessage;
import com.oblania.oblania18.DataClass.EventBusMessage.WinPlayFunMoreClickMessage;
import com.oblania.oblania18.MainPage.MainActivity;
import com.oblania.oblania18.Page.CalenderPage.CalenderFragment;
import com.oblania.oblania18.Page.HomeKolLivePage.HomeKolLiveFragment;
import com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment;
import com.oblania.oblania18.Page.HorseListLivePage.HorseListLiveFragment;
import com.oblania.oblania18.Page.MyMemberPage.MyMemberFragment;
import com.oblania.oblania18.Page.RacePage.RaceFragment;
import com.oblania.oblania18.Page.SettingPage.SettingFragment;
import com.oblania.oblania18.Page.VideoListPage.VideoListFragment;
import com.oblania.oblania18.Page.WinPayFunTitleListPage.WinPayFunTitleListFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's SubscriberInfoIndex contract, whose single query maps a subscriber
 * class to its handler descriptions.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Holds one entry per subscriber class. A second putIndex for the same class would silently
     * replace the first. It is filled only during class initialisation and afterwards only read.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before any putIndex call below, because putIndex writes straight into
        // this field.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The arguments are the subscriber class, the shouldCheckSuperclass flag and its handlers.
        // With the flag true, the bus continues to superclasses after this entry, so handlers on a
        // parent class with its own entry are still found. Each string must match a declared
        // method name exactly. That method must take one parameter of the listed event class. If a
        // handler is renamed without updating its string here, the bus fails with an exception
        // when it registers the class.
        putIndex(new SimpleSubscriberInfo(SettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("languageChanged", ChangeLanguageMessage.class, ThreadMode.MAIN),
        }));

        // A single-handler entry: only AdHocTitleListItemClickMessage events reach this fragment
        // through the index.
        putIndex(new SimpleSubscriberInfo(WinPayFunTitleListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("adHocItemClick", AdHocTitleListItemClickMessage.class, ThreadMode.MAIN),
        }));

        // Eight handlers, one per event type. Posting any one of these message classes reaches
        // only the matching method, never the others.
        putIndex(new SimpleSubscriberInfo(HorseListLiveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("bookMarkAndCirclePositionUpdate", HorseListLivetutorialMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("horseListLiveItemClick", HorseListLiveHorseItemMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("horseDotButtonClick", HorseDotButtonClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("horseNoteUpdated", HorseNotesUpadtedMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("gameHorseSelectedInRunner", HorseGameSelectClicInRuunerMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("gameHorseSelectedInGameBanner", HorseGameSelectClickInGameBannerMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("joinGameClicked", JoinGameMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("gameDetailClick", GameDetailClickEvent.class, ThreadMode.MAIN),
        }));

        // Three handlers for the member page's horse, fans and following clicks, each keyed by its
        // own message class.
        putIndex(new SimpleSubscriberInfo(MyMemberFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("memberHorseClick", MemberHorseClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("memberFansClick", MemberFansClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("memberFollowingClick", MemberFollowingClickMessage.class, ThreadMode.MAIN),
        }));

        // Twenty handlers, the largest entry. ChangeLanguageMessage also appears under
        // SettingFragment. One posted ChangeLanguageMessage therefore calls languageChanged on
        // both classes if both are registered at that moment.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("distanceClick", DistanceClick.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("goHorseCard", GoHorseCardMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hideHorseNotePopup", HideTheHorseNotesMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("horseClick", HorseClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("jockeyClick", JockeyClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("languageChanged", ChangeLanguageMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMessageEvent", HideAndShowBottomBarMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openVideoPlayer", PlayVideoMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openWebView", OpenWebViewMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("openYoutubeVideo", PlayYouTubeMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showForceUpdateDialog", ForceUpdateMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showNickNamePopup", ShowNickNamePageMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBlockedUserDialog", ShowBlockedUsedialogMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showPleaseLoginDialog", PleaseLoginMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shwoVIPNeedDialog", ShowVIPDialogMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("startHoeseDetailResult", GoHorseDetailResultMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("startHorseListLiveClick", ShowHoresListLiveMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("trackClick", TrackClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("trainerClick", TrainnerClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("forumImageClick", ForumImageClickMessage.class, ThreadMode.MAIN),
        }));

        // Eight handlers covering "more" and item clicks for several home-screen sections. Each is
        // routed by its own message class.
        putIndex(new SimpleSubscriberInfo(HomeKolLiveFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("winPlayFunMOreClick", WinPlayFunMoreClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("winPlayFunItemClick", WinPlayFunItemClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("channelMoreClick", ChannelMoreClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("channeClick", ChannelClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("articleMoreClick", ArticleMoreClickEventMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("articleClick", ArticleClickMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("forumMoreClick", ForumMoreClickMessage.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("postClick", HomeLandingPostclickMessage.class, ThreadMode.MAIN),
        }));

        // Only HorseDetailTodayClickMessage is routed here, to horseItemClick.
        putIndex(new SimpleSubscriberInfo(HorseDetailTodayEmptyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("horseItemClick", HorseDetailTodayClickMessage.class, ThreadMode.MAIN),
        }));

        // CalenderDayClickMessage is delivered to dayClick on the main thread, so the handler may
        // touch views directly.
        putIndex(new SimpleSubscriberInfo(CalenderFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("dayClick", CalenderDayClickMessage.class, ThreadMode.MAIN),
        }));

        // VideoPlayClickMessage is routed to the method named plauyVideoClick, which must exist
        // with exactly that name.
        putIndex(new SimpleSubscriberInfo(VideoListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("plauyVideoClick", VideoPlayClickMessage.class, ThreadMode.MAIN),
        }));

        // MainActivity also has an onMessageEvent handler, but for a different event type. Entries
        // are per class, so equal method names across classes do not clash.
        putIndex(new SimpleSubscriberInfo(MyBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", DonthingMessage.class, ThreadMode.MAIN),
        }));

        // The last entry. The order of the putIndex calls does not matter, because every key is a
        // distinct class.
        putIndex(new SimpleSubscriberInfo(RaceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("viewPop", ViewPassMessage.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The map is keyed by the class the info object reports for itself, not by a separate
     * argument, so the key and the entry cannot disagree.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is by exact class, so a class that is not listed yields null even if its
        // parent is listed. For that class, the bus then falls back to scanning its methods by
        // reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map value unchanged, including null for an unknown class.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

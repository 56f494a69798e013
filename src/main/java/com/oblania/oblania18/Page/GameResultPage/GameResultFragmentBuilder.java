package com.oblania.oblania18.Page.GameResultPage;

import android.os.Bundle;

/**
 * Builder class for {@link com.oblania.oblania18.Page.GameResultPage.GameResultFragment}.
 */
public final class GameResultFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public GameResultFragmentBuilder(String campaignId) {
    mArguments.putString("campaignId", campaignId);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.GameResultPage.GameResultFragment}, filling in
   * the given arguments.
   */
  public static GameResultFragment newGameResultFragment(String campaignId) {
    return new GameResultFragmentBuilder(campaignId).build();
  }

  /**
   * Auto-generated setter method for optional argument.
   */
  public GameResultFragmentBuilder meetingNo(Integer meetingNo) {
    // A null meetingNo leaves the key out, so injectArguments skips setMeetingNo and the fragment
    // keeps its own value.
    if (null != meetingNo) {
      // The value is unboxed here only after the null check above.
      mArguments.putInt("meetingNo", meetingNo);
    }
    return this;
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.GameResultPage.GameResultFragment} from the given arguments.
   */
  public static final void injectArguments(GameResultFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The optional argument is applied before the required campaignId check, so it is set even
    // when that check then throws.
    if (args != null && args.containsKey("meetingNo")) {
      f.setMeetingNo(args.getInt("meetingNo"));
    }
    if (!args.containsKey("campaignId")) {
      throw new IllegalStateException("required argument campaignId is not set");
    }
    f.setCampaignId(args.getString("campaignId"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.GameResultPage.GameResultFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.GameResultPage.GameResultFragment}.
   */
  public GameResultFragment build() {
    GameResultFragment f = new GameResultFragment();
    // Shares this builder's Bundle rather than a copy, so a later meetingNo() call writes into the
    // same Bundle object.
    f.setArguments(mArguments);
    return f;
  }
}

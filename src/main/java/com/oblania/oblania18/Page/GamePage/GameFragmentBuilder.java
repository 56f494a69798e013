package com.oblania.oblania18.Page.GamePage;

import android.os.Bundle;

/**
 * Builder class for {@link com.oblania.oblania18.Page.GamePage.GameFragment}.
 */
public final class GameFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public GameFragmentBuilder(String campaignId) {
    // The key must match the one injectArguments reads. A null campaignId is still stored under
    // it.
    mArguments.putString("campaignId", campaignId);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.GamePage.GameFragment}, filling in
   * the given arguments.
   */
  public static GameFragment newGameFragment(String campaignId) {
    return new GameFragmentBuilder(campaignId).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.GamePage.GameFragment} from the given arguments.
   */
  public static final void injectArguments(GameFragment f) {
    // Throws IllegalStateException if the fragment was created without this builder's arguments,
    // or without campaignId.
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("campaignId")) {
      throw new IllegalStateException("required argument campaignId is not set");
    }
    f.setCampaignId(args.getString("campaignId"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.GamePage.GameFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.GamePage.GameFragment}.
   */
  public GameFragment build() {
    GameFragment f = new GameFragment();
    // Hands over this builder's own Bundle, not a copy as buildBundle() does.
    f.setArguments(mArguments);
    return f;
  }
}

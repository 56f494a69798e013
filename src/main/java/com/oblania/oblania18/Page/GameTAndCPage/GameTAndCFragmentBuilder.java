package com.oblania.oblania18.Page.GameTAndCPage;

import android.os.Bundle;

/**
 * Builder class for {@link com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment}.
 */
public final class GameTAndCFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public GameTAndCFragmentBuilder(String campaignId) {
    // The key must match the one injectArguments reads. A null campaignId is still stored and
    // later passes containsKey.
    mArguments.putString("campaignId", campaignId);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment}, filling in
   * the given arguments.
   */
  public static GameTAndCFragment newGameTAndCFragment(String campaignId) {
    return new GameTAndCFragmentBuilder(campaignId).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    // Returns a copy, so edits to it do not affect this builder.
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment} from the given arguments.
   */
  public static final void injectArguments(GameTAndCFragment f) {
    // Throws IllegalStateException when arguments are absent or lack campaignId, as with a
    // fragment made by its plain constructor.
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
   * Create a new instance of {@link com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.GameTAndCPage.GameTAndCFragment}.
   */
  public GameTAndCFragment build() {
    GameTAndCFragment f = new GameTAndCFragment();
    f.setArguments(mArguments);
    return f;
  }
}

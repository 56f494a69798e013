/*
 * Carries a campaign id string from the caller into a GameBoardFragment. build attaches the Bundle
 * holding it as the fragment's arguments, and injectArguments later reads it back and passes it to
 * setCampaignId.
 */
package com.oblania.oblania18.Page.GameBoard;

import android.os.Bundle;

public final class GameBoardFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public GameBoardFragmentBuilder(String campaignId) {
    mArguments.putString("campaignId", campaignId);
  }

  public static GameBoardFragment newGameBoardFragment(String campaignId) {
    return new GameBoardFragmentBuilder(campaignId).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(GameBoardFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A null id stored by the constructor still satisfies containsKey, so setCampaignId may
    // receive null.
    if (!args.containsKey("campaignId")) {
      throw new IllegalStateException("required argument campaignId is not set");
    }
    fragment.setCampaignId(args.getString("campaignId"));
  }

  public GameBoardFragment build() {
    GameBoardFragment fragment = new GameBoardFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}

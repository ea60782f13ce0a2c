/*
 * Declares the two actions that open gift-rank screens.
 */
package com.dallevex.giftlist.api;

public abstract interface IGiftList
{
  public abstract void showContributionFragment();

  public abstract void showGiftListDialog(int tab);
}

/*
 * Declares IVotePresenter, an interface with no methods or constants.
 */
package com.duowan.live.live.living.vote;

public interface IVotePresenter {
}

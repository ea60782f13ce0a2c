/*
 * Wraps a single PkRewardActionInfo in a read-only property.
 */
package app.live.model2

import app.pk3.PkRewardActionInfo

class RewardActionHolder(val rewardActionInfo: PkRewardActionInfo)

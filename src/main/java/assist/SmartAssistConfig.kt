/*
 * Exposes the assistant's persisted settings as properties, each mapped to its own key in the
 * Config from SmartAssistApiConfig. Reads go straight to Config with a default, and writes use its
 * async setters.
 */
package assist

import com.duowan.auk.util.Config
import com.dallevex.live.assist.api.SmartAssistApiConfig

/**
 * Smart assistant configuration
 */
object SmartAssistConfig {
    /**
     * When the key is absent this falls back to allGiftThreshold, which is 0.
     */
    var giftThreshold: Int
        get() {
            return config.getInt(
                "assist_gift_threshold",
                AssistConstants.allGiftThreshold
            )
        }
        set(value) {
            config.setIntAsync("assist_gift_threshold", value)
        }

    /**
     * This and the other Boolean switches default to true when unset, so each feature is on until
     * turned off.
     */
    var giftSwitch: Boolean
        get() {
            return config.getBoolean("assist_gift_switch", true)
        }
        set(value) {
            config.setBooleanAsync("assist_gift_switch", value)
        }

    var enterSwitch: Boolean
        get() {
            return config.getBoolean("assist_enter_switch", true)
        }
        set(value) {
            config.setBooleanAsync("assist_enter_switch", value)
        }

    var controllerSwitch: Boolean
        get() {
            return config.getBoolean("assist_controller_switch", true)
        }
        set(value) {
            config.setBooleanAsync("assist_controller_switch", value)
        }

    /**
     * When the key is absent this falls back to noThreshold (-1), the first entry of
     * enterThresholdValues.
     */
    var enterThreshold: Int
        get() {
            return config.getInt(
                "assist_enter_threshold",
                AssistConstants.noThreshold
            )
        }
        set(value) {
            config.setIntAsync("assist_enter_threshold", value)
        }

    var activeSwitch: Boolean
        get() =  config.getBoolean("assist_active_switch", true)
        set(value) {
            config.setBooleanAsync("assist_active_switch", value)
        }

    var shareSubSwitch: Boolean
        get() = config.getBoolean(
            "assist_share_sub_switch",
            true
        )
        set(value) {
            config.setBooleanAsync("assist_share_sub_switch", value)
        }

    /**
     * Fetched on every access rather than kept here, so each read and write goes through
     * SmartAssistApiConfig.getConfig().
     */
    val config: Config
        get() = SmartAssistApiConfig.getConfig()
}

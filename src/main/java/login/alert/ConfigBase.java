/*
 * A subclass of BaseConfig that adds no members of its own.
 */
package login.alert;

import config.BaseConfig;

public class ConfigBase extends BaseConfig {
}

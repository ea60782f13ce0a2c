package config;

/**
 * Base of the app's small config and tip holders; it holds no state of its own.
 */
public class BaseConfig {
}

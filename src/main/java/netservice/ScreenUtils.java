package netservice;

/**
 * Base of the services that the network service answers itself rather than by a request to the
 * server: T is the api that the service implements (NS.get hands the service out for it).
 */
public abstract class ScreenUtils<T> {
}

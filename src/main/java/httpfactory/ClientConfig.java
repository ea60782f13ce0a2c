package httpfactory;

/**
 * The kind of client HttpClientFactory builds beside its options. Callers take the plain one
 * (new ClientConfig()): a direct OkHttp client that leaves retries to its requests.
 */
public class ClientConfig {
}

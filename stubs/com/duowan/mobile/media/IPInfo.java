package com.duowan.mobile.media;

import java.io.Serializable;

/**
 * Stand-in for the old YY media SDK's server address entry (the SDK is not served by any
 * registry): the value the clients hand to the media service in a Bundle and the service hands on
 * to the native session.
 */
public class IPInfo implements Serializable {
}

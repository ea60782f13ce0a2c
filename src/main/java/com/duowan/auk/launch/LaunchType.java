package com.duowan.auk.launch;

/**
 * When a start task runs: Important and ImportantUnordered before the start counts as done,
 * Normal after that, UiDelay on the main thread after the messages already queued.
 */
public enum LaunchType {
    Important,
    ImportantUnordered,
    Normal,
    UiDelay
}

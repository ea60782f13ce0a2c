package com.dallevex.ciku.apm.launch;

/**
 * Thrown when the launch timer or its reporter is used out of order (pause/resume, report).
 */
public class LaunchTimeException extends Exception {

    public LaunchTimeException(String message) {
        super(message);
    }
}

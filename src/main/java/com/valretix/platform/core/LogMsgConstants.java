/*
 * Builds the messages that adapters pass to onAdFailed for a bad parameter, for example "The
 * parameter blockId is invalid."
 */
package com.valretix.platform.core;

/**
 * @Desc Log and error messages that name a parameter
 */
public class LogMsgConstants {

    public static String getParameterEmptyLogger(String name) {
        return "The parameter " + name + " is empty.";
    }

    public static String getParameterInvalidLogger(String name) {
        return "The parameter " + name + " is invalid.";
    }
}

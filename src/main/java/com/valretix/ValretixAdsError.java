/*
 * Error kinds passed with onAdFailed, such as INVALID_ARGUMENT for bad preload parameters.
 */
package com.valretix;

/**
 * @Desc Kinds of error reported to the listener
 */
public enum ValretixAdsError {
    INTERNAL_ERROR,
    THIRD_PARTY_ERROR,
    INVALID_ARGUMENT
}

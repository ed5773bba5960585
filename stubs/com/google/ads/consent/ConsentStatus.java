/*
 * Stand-in for the Google ads consent library (not rebuilt here): the user's choice
 * about ads personalization.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}

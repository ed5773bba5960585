/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): the set of mediation
 * adapters given to the SDK. The stand-in has none.
 */
package app.media;

public final class m10 {
}

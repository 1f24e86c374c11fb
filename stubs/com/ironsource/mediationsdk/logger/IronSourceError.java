// Stand-in for ironSource's IronSourceError (not the real SDK): what failure callbacks receive.
package com.ironsource.mediationsdk.logger;

/**
 * Lacks the real getErrorCode and getErrorMessage.
 */
public class IronSourceError {
}

// Stand-in for Taku (AnyThink) SDK's ATAdInfo: the info handed with an ad's callbacks.
package com.anythink.core.api;

/**
 * This class is empty here, unlike Taku's ATAdInfo, which reports the shown ad's network and eCPM.
 */
public class ATAdInfo {
}

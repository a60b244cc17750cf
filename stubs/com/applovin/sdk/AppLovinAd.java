// Stand-in for the AppLovin SDK (not served by any registry here): one loaded ad.
package com.applovin.sdk;

public class AppLovinAd {
}

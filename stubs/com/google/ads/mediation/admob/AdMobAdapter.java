// Stand-in for the AdMob mediation adapter class: only its class literal is used (as an extras key).
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

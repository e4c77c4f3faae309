// Stand-in for the ad service's AdView: only the type of an unused field in CrosswordFragment.
package com.google.android.gms.ads;

public class AdView {
}

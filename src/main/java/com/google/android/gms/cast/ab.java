/*
 * Holds the same five style names as com.google.android.gms.c.p with identical values, so both
 * classes resolve these names to the same ids.
 */
package com.google.android.gms.cast;

public final class ab {
    public static final int Theme_IAPTheme = 2131623985;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131623993;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131623994;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131623995;
    public static final int WalletFragmentDefaultStyle = 2131623996;
}

/*
 * Fixed int ids for one theme and four wallet fragment styles; as compile-time constants, their
 * values are copied into any class that reads them.
 */
package com.google.android.gms.c;

public final class p {
    public static final int Theme_IAPTheme = 2131623985;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131623993;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131623994;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131623995;
    public static final int WalletFragmentDefaultStyle = 2131623996;
}

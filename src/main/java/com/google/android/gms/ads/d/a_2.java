/*
 * Declares a nested holder class of seven public static final int constants with consecutive
 * values; nothing else is defined here.
 */
package com.google.android.gms.ads.d;

public final class a_2 {

    public static final class a_3 {
        public static final int s1 = 2131492868;
        public static final int s2 = 2131492869;
        public static final int s3 = 2131492870;
        public static final int s4 = 2131492871;
        public static final int s5 = 2131492872;
        public static final int s6 = 2131492873;
        public static final int s7 = 2131492874;
    }
}

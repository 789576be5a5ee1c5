package com.syrozo.ads.nativead;

public final class R {
    private R() {}
}

package com.cyvenor.analytics.unity;

public final class R {
}

/*
 * Stand-in for com.google.android.gms.common.api.Api (Google Play services), whose service app
 * is not here: names an API that a GoogleApiClient is built with (LocationServices.API).
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Asks the system ConnectivityManager for the active network. IsConnected is true only when there
 * is one and it reports connected, so having no active network (null info) counts as offline.
 */
package com.Galrinia.FoodFairy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionCheck {

    private Context context;

    public ConnectionCheck(Context context) {
        this.context = context;
    }

    public boolean IsConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}

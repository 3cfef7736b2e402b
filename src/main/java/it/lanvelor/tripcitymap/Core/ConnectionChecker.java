/*
 * Checks network and GPS state through system services, shows dialogs that lead to the matching
 * system settings, and probes whether a URL answers. The instance methods rely on the Context
 * given to the constructor, and the dialogs need one that can show windows, such as an Activity.
 * isUrlReachable is static and does blocking network I/O, so it must not run on the main thread.
 */
package it.lanvelor.tripcitymap.Core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionChecker {
    Context context;

    public ConnectionChecker(Context context) {
        this.context = context;

    }

    /**
     * Returns true at the first network reporting CONNECTED. A missing ConnectivityManager, a null
     * array or an empty one all yield false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
        }
        return false;
    }

    /**
     * Only the GPS provider counts; a device locating itself through the network provider alone
     * still gets false.
     */
    public boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * Both buttons end with System.exit(0), so the process terminates whether the user opens the
     * location settings or continues.
     */
    public void showGpsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ci sono dei problemi....");
        builder.setMessage("Sembra che il GPS sia disconnesso, verificare?");
        builder.setNegativeButton("Opzioni", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                System.exit(0);
            }
        });
        builder.setPositiveButton("Continua", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Unlike showGpsDialog, neither button exits: one opens the data roaming settings and the
     * other only closes the dialog.
     */
    public void showDataRoamingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Ci sono dei problemi....");
        builder.setMessage("Connessione dati assente...");
        builder.setNegativeButton("Verifica", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                context.startActivity(intent);

            }
        });
        builder.setPositiveButton("Continua", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        builder.show();
    }

    public static boolean isUrlReachable(String stringUrl, int timeout) {

        String newUrl = stringUrl.replaceFirst("^https", "http");
        boolean reachable = false;
        URL url = null;
        try {
            url = new URL(newUrl);
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(timeout);
            urlc.setReadTimeout(timeout);
            urlc.setRequestMethod("HEAD");
            int responseCode = urlc.getResponseCode();
            if (HttpURLConnection.HTTP_OK <= responseCode && responseCode <= 399) {
                reachable = true;
            } else {
                reachable = false;
            }
        } catch (IOException e) {
        }
        return reachable;
    }
}

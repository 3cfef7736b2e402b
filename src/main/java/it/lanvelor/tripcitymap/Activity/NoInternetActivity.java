/*
 * Shown when the device is offline, this screen lets the user retry from a single button. Each tap
 * checks connectivity with a new ConnectionChecker. If there is still no network, a dialog offers
 * the system settings or a close button. If there is a network, an info Crouton appears and
 * CategoryLoadTask is started. The checkingConnection flag ignores further taps until the close
 * button, a dialog cancel or onResume clears it. The back key is swallowed, and Croutons tied to
 * this activity are cleared on destroy.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.MessageStyles;

/**
 * Activity di apertura da mostrare quando sugl'app l'utente ha il WIFI o la connessione dati disattivata
 */

public class NoInternetActivity extends Activity {

    private ImageView imageView;
    private TextView textView;
    /**
     * Replaced by the "iErrorCode" extra whenever the intent carries extras.
     */
    private String errorCode = "undefined";
    Crouton progressDialog;
    ConnectionChecker connectionChecker;
    boolean connected;
    /**
     * Guards the retry button. It is set on tap and cleared by the dialog's close button, by
     * cancelling the dialog, or by onResume. While it is true, further taps do nothing.
     */
    boolean checkingConnection = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().hide();
        setContentView(R.layout.activity_no_internet);


        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // If extras exist but lack this key, Bundle.getString returns null, and that null
            // replaces the "undefined" default.
            errorCode  = bundle.getString("iErrorCode");

        }


        FrameLayout btnRiprova = (FrameLayout)findViewById(R.id.frmRiprovaNoInternet);

        getActionBar().setIcon(R.drawable.ic_96);
        getActionBar().setTitle(getString(R.string.no_internet_activity_titolo));

        //aggiunta listener
        btnRiprova.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true flag means a check or its dialog is already under way, so the tap is
                // ignored.
                if (!checkingConnection){
                    // Removes any message still on screen from an earlier attempt before a new one
                    // is shown.
                    Crouton.cancelAllCroutons();

                    checkingConnection=true;

                    // A new checker is built on every accepted tap, so each tap reads the current
                    // network state.
                    connectionChecker = new ConnectionChecker(NoInternetActivity.this);
                    connected = connectionChecker.isNetworkConnected();

                    if (!connected){
                        //mostrare dialog per consentire apertura connessione
                        showNoConnectionDialog();
                    }else{
                        //nuovo progress dialog
                        Crouton.cancelAllCroutons();
                        // In this branch checkingConnection stays true, and only onResume resets
                        // it.
                        progressDialog = Crouton.makeText(NoInternetActivity.this, getString(R.string.no_internet_activity_controllo_connessione), MessageStyles.infoStyle);
                        progressDialog.show();
                        new CategoryLoadTask(NoInternetActivity.this).execute();

                    }
                }


            }
        });

    }

    /**
     * Not calling super means the back key does nothing here.
     */
    @Override
    public void onBackPressed(){
        //Bah posso solo restare qui..
        return;
    }

    public void showNoConnectionDialog(){

        // The wrapper gives the dialog the Holo Light dialog theme, whatever theme the activity
        // uses.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(NoInternetActivity.this, android.R.style.Theme_Holo_Light_Dialog));

        //set title
        alertDialogBuilder.setTitle( getString(R.string.no_internet_activity_alert_titolo) ) ;


        alertDialogBuilder.setMessage(getString(R.string.no_internet_activity_alert_messaggio));

        // Cancelling by back or an outside touch clears checkingConnection, as do the close
        // button and a later onResume.
        alertDialogBuilder.setCancelable (true) ;
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkingConnection = false;
            }
        });
        alertDialogBuilder.setNegativeButton(getString(R.string.no_internet_activity_alert_opzioni), new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This button does not reset checkingConnection. Coming back from the settings
                // screen runs onResume, which does.
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton(getString(R.string.no_internet_activity_alert_chiudi), new DialogInterface.OnClickListener () {
            public void onClick(DialogInterface dialog, int id) {
                checkingConnection = false;
                dialog.dismiss();
            }
        }) ;

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onResume(){
        // Runs when the user returns from the settings screen, so the retry button works again.
        checkingConnection = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops queued or visible Croutons bound to this activity so none is shown after it is
        // destroyed.
        Crouton.clearCroutonsForActivity(this);
        super.onDestroy();
    }
}

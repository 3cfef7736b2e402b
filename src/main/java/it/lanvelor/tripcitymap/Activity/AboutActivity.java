/*
 * Builds the screen once in onCreate. It fills the version and device rows, then gives each
 * support row a listener. Two rows open a mail chooser through sendMail, four open a browser
 * through openUrl, and the terms row shows the EULA dialog. Both helpers catch
 * ActivityNotFoundException and show a toast instead, so a device with no mail client or browser
 * stays on this screen. The global menu adds a reset item, which has to pass the confirmation
 * dialog of confirmReset before ResetAppTask is started.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.EulaDialog;
import it.lanvelor.tripcitymap.data.AppSettings;

/**
 * About and support screen, opened from the "about" item of every menu: app version and device
 * model, links to the support channels (e-mail, website, suggestions, blog, developer), the terms
 * of use, and the app reset (ResetAppTask) from the menu.
 */
public class AboutActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setTitle(getString(R.string.title_activity_about));

        TextView versionText = (TextView) findViewById(R.id.txtSuppVersion);
        TextView modelText = (TextView) findViewById(R.id.txtSuppModel);
        // Uses the same readVersionName lookup as the mail subject, so the screen and the message
        // always report the same version.
        versionText.setText(getString(R.string.sup_version) + " " + readVersionName());
        // Joined as "<manufacturer> <model> - Android <release>", all read from android.os.Build
        // at runtime.
        modelText.setText(Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE);

        findViewById(R.id.frmAssistenza).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail(getString(R.string.sup_assistenza));
            }
        });
        findViewById(R.id.frmSegnalaErrori).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail(getString(R.string.sup_segnala));
            }
        });
        findViewById(R.id.frmIlNostroSito).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.WebsiteUrl));
            }
        });
        findViewById(R.id.frmSuggerimenti).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.UservoiceTCM));
            }
        });
        findViewById(R.id.frmBlog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.BlogTCM));
            }
        });
        findViewById(R.id.frmLanvelor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.lanvelor_site));
            }
        });
        findViewById(R.id.frmRegole).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EulaDialog(AboutActivity.this).showEula();
            }
        });
    }

    /**
     * The versionName of the installed package, or AppSettings.appVersion when it cannot be read.
     */
    String readVersionName() {
        try {
            // Flags 0 ask for the plain PackageInfo; nothing more than versionName is read from
            // it.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return AppSettings.appVersion;
        }
    }

    void sendMail(String subject) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // This MIME type is the usual way to narrow the chooser to apps that handle e-mail
        // messages rather than every app that accepts text.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { AppSettings.supportEmail });
        // With the reporting subject and version 2.1 the subject reads "<subject> - 2.1 -
        // Android", so the support team sees the row used and the app version.
        email.putExtra(Intent.EXTRA_SUBJECT, subject + " - " + readVersionName() + " - Android");
        try {
            // Always goes through a chooser, even when only one mail app is installed; the catch
            // covers the case of none.
            startActivity(Intent.createChooser(email, getString(R.string.segnala_con)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.nessun_client_mail), Toast.LENGTH_SHORT).show();
        }
    }

    void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // With no app for the URL, the toast shows the address itself, so the user still sees
            // where the row leads.
            Toast.makeText(this, url, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the reset item is handled here; every other item of the global menu falls through
        // to the superclass.
        if (item.getItemId() == R.id.action_reset) {
            confirmReset();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reset runs only after the user confirms it.
     */
    void confirmReset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.reset_app_titolo);
        builder.setMessage(R.string.reset_app_message);
        builder.setPositiveButton(R.string.reset_app_procedi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the task starts, so it does not stay on screen over
                // the reset.
                dialog.dismiss();
                // The task receives this activity as its context; it is created fresh on each
                // confirmation, since an AsyncTask can be executed only once.
                new ResetAppTask(AboutActivity.this).execute();
            }
        });
        builder.setNegativeButton(R.string.reset_app_chiudi, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}

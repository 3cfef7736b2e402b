/*
 * Shows the detail screen for one news item chosen elsewhere, reading the shared AppState lists at
 * AppState.selectedIndex. onCreate first checks the network, stores the result in
 * AppSettings.connected and opens showNoInternetDialog when offline. It then picks one of four
 * layouts from two tests: whether the item has a usable main image URL, and whether its comune id
 * equals AppState.myComune. Every branch fills the city name, relative time, title and text, loads
 * a circular image from AppState.gonfalonUrl and colours a band. The options menu offers about,
 * share and Up.
 */
package it.lanvelor.tripcitymap.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Core.ConnectionChecker;
import it.lanvelor.tripcitymap.Utils.CircleTransform;
import it.lanvelor.tripcitymap.Utils.PicassoHolder;
import it.lanvelor.tripcitymap.Utils.RelativeTimeFormatter;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

public class DettaglioNewsActivityBacheca extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first layout is only shown briefly, because each of the four branches below calls
        // setContentView again. Views must therefore be looked up after that second call and not
        // here.
        setContentView(R.layout.activity_dettaglio_news);
        // Create our relative time formatter
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(DettaglioNewsActivityBacheca.this);
        
        // Enabling Up makes the action bar send android.R.id.home, which onOptionsItemSelected
        // handles by calling finish().
        getActionBar().setDisplayHomeAsUpEnabled(true);
        //Check if connected to the internet
        ConnectionChecker connchk = new ConnectionChecker(this);
        boolean isConn = connchk.isNetworkConnected();
        // This is a shared static flag, overwritten on every onCreate of this screen with the
        // result of the check just made.
        AppSettings.connected = isConn;
        //If it's not connected, show an alert
        if (!isConn) {
            // The dialog does not stop onCreate, so the news is still filled in behind it when
            // offline. Remote images may then show the vuota placeholder (Picasso error) or stay
            // as they were (the null bitmap case below).
            showNoInternetDialog(); }
        getActionBar().setIcon(R.drawable.ic_96);
        getActionBar().setTitle(R.string.dettaglioNewsTitle);
        
        // Read once so that every lookup below uses the same item. imageUrls and newsList are both
        // indexed with it, so position i in one must describe the same news as position i in the
        // other.
        final int selectedIndex = AppState.selectedIndex;

        //	Se c'è l'immagine principale
        if (AppState.imageUrls.get(selectedIndex) != null && !AppState.imageUrls.get(selectedIndex).contains("vuota")) {
            //	Verifica se il comune della news è il MIOCOMUNE
            if (AppState.myComune.equals(AppState.newsList.get(selectedIndex).getComuneId())) { //	Riproduci news con titolo, testo, imgprinc, strisciadiverso MIOCOMUNE
                // Reached when the image URL is non-null and does not contain "vuota" (for example
                // a URL ending in vuota.png counts as no image and goes to the text-only
                // branches), and the comune id matches. equals is called on myComune, so the
                // item's id may be null but myComune must not be.
                setContentView(R.layout.detnews_ilmiocomune_wimg);
                //Inizializza e collega la VIEW
                ImageView imgImmaginePrincipale = (ImageView) findViewById(R.id.imageView2);
                // The strip view is the one with id imgNewsImmaginePrincipale, while the main
                // picture goes into imageView2. Picasso loads that picture asynchronously: fit()
                // waits until imageView2 is measured, and the vuota drawable shows both during
                // loading and if the load fails.
                ImageView imgMiocomuneStriscia = (ImageView) findViewById(R.id.imgNewsImmaginePrincipale);
                //Carica l'immagine principale
                PicassoHolder.getPicasso(DettaglioNewsActivityBacheca.this).load(AppState.imageUrls.get(selectedIndex)).fit().placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImmaginePrincipale);
                // The strip is set straight from resources. The other image branch sets this same
                // gradientilmiocomune drawable, so the two image layouts differ only in their
                // layout file.
                imgMiocomuneStriscia.setImageDrawable(getResources().getDrawable(R.drawable.gradientilmiocomune));
                //Riproduci titolo news
                TextView txtNewsNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
                TextView txtQuantoTempoFa = (TextView) findViewById(R.id.txtQuantoTempoFa);
                TextView txtNewsTitoloNews = (TextView) findViewById(R.id.txtNewsTitoloNews);
                TextView txtNewsTestoNews = (TextView) findViewById(R.id.txtNewsTestoNews);
                ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
                ImageView imgColoreTipo = (ImageView) findViewById(R.id.imgColoreTipo);
                txtNewsNomeComune.setText (AppState.cityName);
                // The relative time uses getPublishing() when present and getFallback() otherwise.
                // Only publishing is null-checked, so an item without publishing must have a
                // fallback.
                if (AppState.newsList.get(selectedIndex).getPublishing() != null)
                    txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getPublishing().getDate())); 
                else txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getFallback().getDate()));
                txtNewsTitoloNews.setText (AppState.newsList.get(selectedIndex).getTitle());
                txtNewsTestoNews.setText (AppState.newsList.get(selectedIndex).getText());

                //	Riproduci gonfalone
                com.androidquery.AQuery aq = new com.androidquery.AQuery(DettaglioNewsActivityBacheca.this);
                CircleTransform transform = new CircleTransform();
                String url = AppState.gonfalonUrl;    
                // The callback decides what the image view shows. A null bitmap (failed or empty
                // download) returns early and leaves the view unchanged. Otherwise the bitmap is
                // scaled to 138 by 138 pixels with filtering and handed to CircleTransform
                // together with 69, half of that side.
                aq.id(imgNewsGonfalone).progress(DettaglioNewsActivityBacheca.this).image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {                            
                    @Override
                    public void callback(String url, ImageView iv,
                            Bitmap bm, com.androidquery.callback.AjaxStatus from) {                                
                        if (bm == null) return;
                        Bitmap b = Bitmap.createScaledBitmap(bm, 138, 138, true);
                        iv.setImageBitmap(transform.getCircularBitmap(b, 69));
                    }
                });		
                // All four branches set the same bluNews colour on this band, whichever layout was
                // chosen.
                imgColoreTipo.setBackgroundResource(R.color.bluNews);
            } else { // Riproduci news con titolo, testo, imgprinc, striscia diversa (NO MIOCOMUNE)
                // Image present but another comune. The steps are the same as in the branch above,
                // with dettaglionews_img as the layout.
                setContentView(R.layout.dettaglionews_img);
                //Inizializza e collega la VIEW
                ImageView imgImmaginePrincipale = (ImageView) findViewById(R.id.imageView2);
                ImageView imgStriscia = (ImageView) findViewById(R.id.imgNewsImmaginePrincipale);
                //Carica l'immagine principale
                PicassoHolder.getPicasso(DettaglioNewsActivityBacheca.this).load(AppState.imageUrls.get(selectedIndex)).fit().placeholder(R.drawable.vuota).error(R.drawable.vuota).into(imgImmaginePrincipale);
                imgStriscia.setImageDrawable(getResources().getDrawable(R.drawable.gradientilmiocomune));
                //	Riproduci titolo news
                TextView txtNewsNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
                TextView txtQuantoTempoFa = (TextView) findViewById(R.id.txtQuantoTempoFa);
                TextView txtNewsTitoloNews = (TextView) findViewById(R.id.txtNewsTitoloNews);
                TextView txtNewsTestoNews = (TextView) findViewById(R.id.txtNewsTestoNews);
                ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
                ImageView imgColoreTipo = (ImageView) findViewById(R.id.imgColoreTipo);
                txtNewsNomeComune.setText (AppState.cityName);
                if (AppState.newsList.get(selectedIndex).getPublishing() != null)
                    txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getPublishing().getDate()));
                else txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getFallback().getDate()));
                txtNewsTitoloNews.setText (AppState.newsList.get(selectedIndex).getTitle()); 
                txtNewsTestoNews.setText (AppState.newsList.get(selectedIndex).getText());
                
                //	Riproduci gonfalone
                CircleTransform transform = new CircleTransform();
                com.androidquery.AQuery aq = new com.androidquery.AQuery(DettaglioNewsActivityBacheca.this);
                String url = AppState.gonfalonUrl;    
                // Same crest loading as in the first branch, with its own AQuery and
                // CircleTransform instances built for this layout.
                aq.id(imgNewsGonfalone).progress(DettaglioNewsActivityBacheca.this).image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {                            
                    @Override
                    public void callback(String url, ImageView iv,
                            Bitmap bm, com.androidquery.callback.AjaxStatus from) {                                
                        if (bm == null) return;
                        Bitmap b = Bitmap.createScaledBitmap(bm, 138, 138, true);
                        iv.setImageBitmap(transform.getCircularBitmap(b, 69));
                    }
                });		
                imgColoreTipo.setBackgroundResource(R.color.bluNews);
            }
        }else {
            //Else verifica se la news è di MIOCOMUNE
            if (AppState.myComune.equals(AppState.newsList.get(selectedIndex).getComuneId())) 
            { //Riproduci news con titolo, testo, strisciadiverso MIOCOMUNE
                // No usable image URL, item from myComune. No main image or strip is bound in this
                // branch, only the texts, crest and band.
                setContentView(R.layout.detnews_ilmiocomune);
                //	 Riproduci titolo news
                TextView txtNewsNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
                TextView txtQuantoTempoFa = (TextView) findViewById(R.id.txtQuantoTempoFa);
                TextView txtNewsTitoloNews = (TextView) findViewById(R.id.txtNewsTitoloNews);
                TextView txtNewsTestoNews = (TextView) findViewById(R.id.txtNewsTestoNews);
                ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
                ImageView imgColoreTipo = (ImageView) findViewById(R.id.imgColoreTipo);
                txtNewsNomeComune.setText (AppState.cityName);
                if (AppState.newsList.get(selectedIndex).getPublishing() != null)
                    txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getPublishing().getDate()));
                else txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getFallback().getDate()));
                txtNewsTitoloNews.setText (AppState.newsList.get(selectedIndex).getTitle());  
                txtNewsTestoNews.setText (AppState.newsList.get(selectedIndex).getText());

                //	Riproduci gonfalone
                com.androidquery.AQuery aq = new com.androidquery.AQuery(DettaglioNewsActivityBacheca.this);
                CircleTransform transform = new CircleTransform();
                String url = AppState.gonfalonUrl;    
                aq.id(imgNewsGonfalone).progress(DettaglioNewsActivityBacheca.this).image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {                            
                    @Override
                    public void callback(String url, ImageView iv,
                            Bitmap bm, com.androidquery.callback.AjaxStatus from) {                                
                        if (bm == null) return;
                        Bitmap b = Bitmap.createScaledBitmap(bm, 138, 138, true);
                        iv.setImageBitmap(transform.getCircularBitmap(b, 69));
                    }
                });		
                imgColoreTipo.setBackgroundResource(R.color.bluNews);
		} else { //Riproduci news con titolo, testo, striscia diversa (NO MIOCOMUNE)
		// No usable image and another comune. The dettaglio_news_noimg layout is filled exactly as
		// in the branch above.
		setContentView(R.layout.dettaglio_news_noimg);

		//	Riproduci titolo news
		TextView txtNewsNomeComune = (TextView) findViewById(R.id.txtNewsNomeComune);
		TextView txtQuantoTempoFa = (TextView) findViewById(R.id.txtQuantoTempoFa);
		TextView txtNewsTitoloNews = (TextView) findViewById(R.id.txtNewsTitoloNews);
		TextView txtNewsTestoNews = (TextView) findViewById(R.id.txtNewsTestoNews);
		ImageView imgNewsGonfalone = (ImageView) findViewById(R.id.imgNewsGonfalone);
		ImageView imgColoreTipo = (ImageView) findViewById(R.id.imgColoreTipo);
		txtNewsNomeComune.setText (AppState.cityName);
		if (AppState.newsList.get(selectedIndex).getPublishing() != null)
	    	txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getPublishing().getDate()));
	    else txtQuantoTempoFa.setText(formatter.formatRelative(AppState.newsList.get(selectedIndex).getFallback().getDate()));
		txtNewsTitoloNews.setText (AppState.newsList.get(selectedIndex).getTitle());  
		txtNewsTestoNews.setText (AppState.newsList.get(selectedIndex).getText());

		//	Riproduci gonfalone
		com.androidquery.AQuery aq = new com.androidquery.AQuery(DettaglioNewsActivityBacheca.this);
		CircleTransform transform = new CircleTransform();
		String url = AppState.gonfalonUrl;    
		// Crest loading repeated for the text-only layout. A failed download still leaves
		// imgNewsGonfalone as the layout defined it.
		aq.id(imgNewsGonfalone).progress(DettaglioNewsActivityBacheca.this).image(url, true, true, 0, 0, new com.androidquery.callback.BitmapAjaxCallback() {                            
		    @Override
		    public void callback(String url, ImageView iv,
		            Bitmap bm, com.androidquery.callback.AjaxStatus from) {                                
		        if (bm == null) return;
		        Bitmap b = Bitmap.createScaledBitmap(bm, 138, 138, true);
		        iv.setImageBitmap(transform.getCircularBitmap(b, 69));
		    }
		});
		
		imgColoreTipo.setBackgroundResource(R.color.bluNews);
	}		
}
    }

    /**
     * Returning true lets the inflated menu be shown. Its items, together with the Up button, are
     * dispatched in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dettaglio_news, menu);
        return true;
    }

    /**
     * Offers two ways out, and both restart MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
     * removes any activities stacked above an existing MainActivity in the task. Both also add the
     * boolean extra "Exit me" and then finish this screen.
     */
    public void showNoInternetDialog() {
        AlertDialog.Builder bld1 = 
                new AlertDialog.Builder(this);
        bld1.setTitle(R.string.city_radar_no_internet_titolo);
        bld1.setMessage(R.string.city_radar_no_internet_messaggio);
        bld1.setNegativeButton(R.string.city_radar_no_internet_opzioni, 
                        new android.content.DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int which) {
							    // MainActivity is started before the settings screen, so settings
							    // sits on top of it. Leaving settings then lands on MainActivity
							    // rather than on this news screen, which finish() closes.
							    Intent before_return = new Intent(DettaglioNewsActivityBacheca.this, MainActivity.class);
							    before_return.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    before_return.putExtra("Exit me", true);
							    // Return
							    startActivity(before_return);
							    // Open the system settings
							    Intent download_al_jazeera = new Intent(Settings.ACTION_SETTINGS);
							    // ACTION_SETTINGS opens the general system settings page, not a
							    // network-specific one, so the user has to find the connection
							    // options there.
							    startActivity(download_al_jazeera);
							    finish();
							}
                        });
        //	 Riproduci "Chiudi App" al click come positiveButton
        bld1.setPositiveButton(R.string.city_radar_no_internet_chiudi, 
                        new android.content.DialogInterface.OnClickListener(){
							// Unlike the negative button, this path starts no settings screen,
							// leaving the user on MainActivity with the same extra set.
							public void onClick(DialogInterface dialog, int which) {
							    // This is the same return path as the settings button, without
							    // opening settings.
							    Intent exit_control1 = new Intent(DettaglioNewsActivityBacheca.this, MainActivity.class);
							    exit_control1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    exit_control1.putExtra("Exit me", true);
							    startActivity(exit_control1);
							    finish();
							}
                        });
        // setCancelable is never called, so the dialog keeps its default of being cancelable.
        // Pressing back dismisses it and leaves the user on the news screen, offline, with neither
        // button's intent sent.
        bld1.show();

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // gestito starts true, so each handled case only needs a break. The default case replaces
        // it with whatever the superclass reports for unknown items.
        boolean gestito=true;

        switch(item.getItemId()) {

            case R.id.action_about:
                //Riproduci l'activity informazioni
                Intent riproduci_info = new Intent(this, AboutActivity.class);
                // The about screen is pushed on top of this one without finish(), so back returns
                // here.
                startActivity(riproduci_info);
                break;

            case R.id.action_condividi:

                // Shares a plain-text message through a chooser. The app name fills the subject,
                // and the same condividi_scarica string serves as both the body text and the
                // chooser title.
                Intent condividi = new Intent(android.content.Intent.ACTION_SEND);
                condividi.setType("text/plain");
                condividi.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                condividi.putExtra(Intent.EXTRA_TEXT, getString(R.string.condividi_scarica));
                startActivity(Intent.createChooser(condividi, getResources().getString(R.string.condividi_scarica)));
                
                break;
                
            // Up only finishes this activity. It returns to whichever activity started it rather
            // than navigating to a fixed parent.
            case android.R.id.home:
                //This is called when the Home (Up) button is pressed
                //in the Action Bar.
                finish();
                break;

            default:
                // Items not matched above, such as ones added by the system, fall through to the
                // Activity default, and its return value is passed on unchanged.
                gestito=super.onOptionsItemSelected(item);
                break;

        }

        return gestito;
    }

}

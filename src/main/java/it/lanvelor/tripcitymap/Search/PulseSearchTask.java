/*
 * Runs a paged free-text search without sending a position, then opens the map screen with the
 * first page or appends later pages to the shared results. doInBackground only starts an
 * asynchronous Retrofit request and returns. The work happens in the success or failure callback,
 * which reads and updates AppState.searchPage, searchResults and related fields. A page with fewer
 * than 10 items sets searchPage to 4, after which each run only shows the limit warning.
 */
package it.lanvelor.tripcitymap.Search;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import it.lanvelor.tripcitymap.Activity.MapWithMenuActivity;
import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads AppState.searchQuery and AppState.searchPage when doInBackground runs, so both must be set
 * before execute() is called.
 */
public class PulseSearchTask extends AsyncTask<Void, Void, Void>{
	/**
	 * Used as the context for toasts, croutons and analytics, to start the map screen, and to be
	 * finished after a first page or a failure.
	 */
	Activity activity;
    /**
     * Latest crouton shown, reassigned inside the main-looper runnables.
     */
    Crouton progressDialog;
	
	
	public PulseSearchTask(Activity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();  
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Pages 0 to 3 are fetched; from 4 on only the pulse_limite warning is shown.
		if(AppState.searchPage<4){
			/* -----------------  --------------------
			 * Register event analytics
			 * Strumento per il tracciamento delle
			 * metriche di utilizzo.
			 * --------------------------------------
			 * -------------------------------------- */
			final long startTime = System.currentTimeMillis();
			final Record record = new Record();
			record.setUserName("searchGeoObjectByPulse");
			record.setKind((byte) 1);
			// The query, the page and a page size of 10 are sent. The position is not part of the
			// request, although it is still attached to the analytics records.
			PoisonClient
				.INSTANCE
		    		.getPoisonService()
		    		.searchGeoObjectByPulse(AppState.searchQuery,AppState.searchPage, 10,"html",
		    		new Callback<List<GeoObject>>() {
						@Override
			    			public void success(List<GeoObject> placesModels,
			    					Response response) {

									/* -----------------  --------------------
									 * Register event analytics
									 * Strumento per il tracciamento delle
									 * metriche di utilizzo.
									 * --------------------------------------
									 * -------------------------------------- */
									record.setTimestamp(System.currentTimeMillis()-startTime);
									record.setPassword("Success");
									AnalyticsTracker tracker = 	new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.search.Pulse",
											record, AppSettings.latitude,AppSettings.longitude);
									tracker.sendVariableEvent();
									
									/* -----------------  --------------------
				                    * Register response to analytics
				                    * measure result
				                    ---------------------------------------
				                    -------------------------------------- */
				                    // Test whether a position is available
				                    // Response Without Position
				                    if(AppSettings.latitude== 0.0 && AppSettings.longitude== 0.0)
				                    {
					                    // Coordinates that are both exactly 0.0 count as no
					                    // position. The response URL is then logged under "Pulse
					                    // No Position"; otherwise it is logged under "Pulse
					                    // Position".
					                    Record response_record = new Record();
					                    response_record.setUserName("Search");
					                    response_record.setPhone("Pulse No Position");
					                    response_record.setPassword(response.getUrl());
					                    response_record.setKind((byte) 0);
					                    AnalyticsTracker response_tracker = new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Pulse", response_record, AppSettings.latitude,AppSettings.longitude);
					                    response_tracker.sendScreenView();
				                    }
				                    else
				                    {
				                    	// Responso with position
				                    	
				                    	Record response_record = new Record();
					                    response_record.setUserName("Search");
					                    response_record.setPhone("Pulse Position");
					                    response_record.setPassword(response.getUrl());
					                    response_record.setKind((byte) 0);
					                    AnalyticsTracker response_tracker = new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Pulse", response_record, AppSettings.latitude,AppSettings.longitude);
					                    response_tracker.sendScreenView();
				                    }
			    			if(placesModels != null) {
			    				// An empty first page is reported with a toast, and the search
			    				// screen is finished unless the search came from the map. Since 0
			    				// < 10, the check below then sets searchPage to 4.
			    				if(AppState.searchPage==0 && placesModels.isEmpty())
			    				{
			    					Toast.makeText(activity,
			    							activity.getString(R.string.pulse_nocontent), Toast.LENGTH_SHORT).show();
			    					if(!AppState.searchFromMap)
			    						activity.finish();
			    				}
			    				else if(AppState.searchPage==0)
			                    {
			                        // At this point both fields point to the same list object.
			                        AppState.searchResults = placesModels;
			                        AppState.originalSearchResults = placesModels;
			                        // The first item always exists here, because an empty page 0
			                        // took the branch above; its category becomes the selected
			                        // one.
			                        AppState.selectedCategoryId = placesModels.get(0).getCategoryId();
		                    		Intent intentList = new Intent(activity, MapWithMenuActivity.class);
		                    		// CLEAR_TOP reuses an existing MapWithMenuActivity in the task
		                    		// instead of stacking a new one; the search screen is then
		                    		// finished.
		                    		intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    		activity.startActivity(intentList);
		                    		
		                    		activity.finish();
			                    }
			                    else if (AppState.searchPage < 4)
			                    {
			                        // Pages 1 to 3 are appended, then the AppState task for the
			                        // current page index is executed. Each AsyncTask instance can
			                        // run only once.
			                        for(int i=0;i<placesModels.size();i++)
			                            AppState.searchResults.add(placesModels.get(i));
			                        if(AppState.searchPage==0)
			                            AppState.firstPageTask.execute();
			                        else if(AppState.searchPage==1)
			                            AppState.secondPageTask.execute();
			                        else if(AppState.searchPage==2)
			                            AppState.thirdPageTask.execute();
			                        else if(AppState.searchPage==3)
			                            AppState.fourthPageTask.execute();
			                        else if(AppState.searchPage==4)
			                            AppState.fifthPageTask.execute();
			                    }
			                    // A short page ends paging. For example, 4 items at page 2 are
			                    // appended and searchPage becomes 4, so the next run shows the
			                    // limit warning.
			                    if(placesModels.size()<10)
			                        AppState.searchPage =4;
			                    
			    			} else {
                    			
                    			new Handler(Looper.getMainLooper()).post(new Runnable() {

									@Override
									public void run() {
										// A null list shows the pulse_errore warning crouton on
										// the main looper, replacing earlier croutons.
										Crouton.cancelAllCroutons();
					                	progressDialog = Crouton.makeText(activity, activity.getString(R.string.pulse_errore), MessageStyles.warnStyle);
					                	progressDialog.show();
									}

								});
			                    }
			    			   }

							@Override
			    			public void failure(RetrofitError error) {
								// Register Event on Analytics
								/* -----------------  --------------------
								 * Register event analytics Measure time of request
								 * Strumento per il tracciamento delle
								 * metriche di utilizzo.
								 * --------------------------------------
								 * -------------------------------------- */
								record.setTimestamp(System.currentTimeMillis()-startTime);
								record.setPassword("Failure");
								AnalyticsTracker tracker = new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.search.Pulse",
										record, AppSettings.latitude,AppSettings.longitude);
								tracker.sendVariableEvent();
			    				/*
			    				 * Generazione Segnalazione errori
			    				 * --------------------------------------------------------
			    				 */
			    				NetworkErrorMessage errorResponse = new NetworkErrorMessage(error,"Pulse","searchGeoObjectByPulse");
			    				// The report is sent only for an HTTP response whose status is
			    				// neither 0 nor 204; other failures only produce the toast.
			    				ClientReport client_report = new ClientReport("Request Error",AppState.searchQuery,"Errore nella request",errorResponse.buildMessage(),"Error","GeoObject");
			    				if(error!=null && error.getResponse()!=null &&
			    						error.getResponse().getStatus()!= 0 &&
			    						error.getResponse().getStatus()!= 204)
			    					client_report.send();

			    				/*
			    				 * Fine generazione segnalazione errori
			    				 * -------------------------------------------------------
			    				 */
			    				if(AppState.searchFromMap)
			    				{
			    					// From the map, the toast is posted and the map stays open;
			    					// otherwise the toast is shown directly and the search screen
			    					// is finished.
			    					new Handler(Looper.getMainLooper()).post(new Runnable() {

										@Override
										public void run() {


				        					Toast.makeText(activity,
				        							activity.getString(R.string.pulse_nocontent), Toast.LENGTH_SHORT).show();
				        					
										}

									});

			    				}
			    				else
			    				{
			    					Toast.makeText(activity,
			    							activity.getString(R.string.pulse_nocontent), Toast.LENGTH_SHORT).show();
			    					activity.finish();
			    				}
			    			}

		    		});
		} else {
			/* -------------- alert box overstageSearchLimit -----------------------------*/
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Crouton.cancelAllCroutons();
                	// The limit warning is posted to the main looper because doInBackground runs
                	// off the UI thread.
                	progressDialog = Crouton.makeText(activity, activity.getString(R.string.pulse_limite), MessageStyles.warnStyle);
                	progressDialog.show();
				}

			});
		}
		// Returns as soon as the request is queued, before its callbacks run.
		return null;
    	
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// Passes through finishSearch, an overridable hook that only calls the default
		// onPostExecute.
		finishSearch(result);
	}

	protected void finishSearch(Void result)
	{
		super.onPostExecute(result);
	}

}

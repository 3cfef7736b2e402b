/*
 * Runs a paged proximity search from the current search query and device position, then either
 * opens the map screen with the first page or appends later pages to the shared results.
 * doInBackground first tries to match the query to a known category name via matchCategory, which
 * also stores the matched id in categoryId. A match sends a category-and-owner request; otherwise
 * a free-text proximity request is sent. Both are asynchronous Retrofit calls whose callbacks read
 * and write the shared AppState search fields and start the next page task, so doInBackground
 * returns before any result arrives. Paging stops once AppState.searchPage reaches 4, which the
 * callbacks force when a page holds fewer than 10 items.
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
import it.lanvelor.tripcitymap.Core.Poison;
import it.lanvelor.tripcitymap.Core.PoisonClient;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Utils.ClientReport;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.NetworkErrorMessage;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Each run reads AppState.searchQuery and AppState.searchPage at the moment doInBackground
 * executes, so both must be set before execute() is called.
 */
public class ProxSearchTask extends AsyncTask<Void, Void, Void>{
	/**
	 * Screen the task reports to: it is the context for toasts, croutons and analytics, it starts
	 * MapWithMenuActivity, and it is finished after a first-page result or after a failure outside
	 * the map.
	 */
	Activity activity;
    /**
     * Last crouton shown by this task, reassigned inside the main-looper runnables each time an
     * error or limit message is shown.
     */
    Crouton progressDialog;
    /**
     * Id of the category found by matchCategory; written only on a match and read only by the
     * category request, so matchCategory must run before that request is built.
     */
    private int categoryId;
    
	
	
	public ProxSearchTask(Activity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();  
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Pages 0 to 3 may be requested; from 4 on only the limit warning is shown. The callbacks
		// also set 4 when a page comes back short, which ends paging.
		if(AppState.searchPage<4){
			// This call must come before either request: besides choosing the branch, a match
			// stores the category id that the category request sends.
			boolean isCat = matchCategory(AppState.searchQuery);
		if(!isCat)
		{

			/* -----------------  --------------------
			 * Register event analytics
			 * Strumento per il tracciamento delle
			 * metriche di utilizzo.
			 * --------------------------------------
			 * -------------------------------------- */
			final long startTime = System.currentTimeMillis();
			// Timing record for the request: startTime is taken just before the call, and the
			// elapsed milliseconds are filled in by whichever callback runs.
			final Record record = new Record();
			record.setUserName("searchGeoObjectByProx");
			record.setKind((byte) 1);
		// Free-text proximity query for page searchPage, with 10 items per page, around the stored
		// latitude and longitude. Because the call takes a Callback it returns at once, and the
		// result is handled in success or failure.
		PoisonClient
        		.INSTANCE
        		.getPoisonService()
        		.searchGeoObjectByProx(AppState.searchQuery,AppState.searchPage, 10, AppSettings.latitude, AppSettings.longitude ,"html",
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
						AnalyticsTracker tracker = 	new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.fragment.HomeFragment",
								record, AppSettings.latitude,AppSettings.longitude);
						tracker.sendVariableEvent();
						/* -----------------  --------------------
		                    * Register response to analytics
		                    * measure result
		                    ---------------------------------------
		                    -------------------------------------- */
		                    Record response_record = new Record();
		                    response_record.setUserName("Search");
		                    response_record.setPhone("Prox");
		                    // A second record logs the request URL reported in the Retrofit
		                    // response, and it is sent as a screen view rather than as a variable
		                    // event.
		                    response_record.setPassword(response.getUrl());
		                    response_record.setKind((byte) 0);
		                    AnalyticsTracker response_tracker = new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Prox", response_record, AppSettings.latitude,AppSettings.longitude);
		                    response_tracker.sendScreenView();
            			if(placesModels != null) {
							// On the first page the list replaces the stored results and the map
							// screen opens. For example, 7 items at page 0 fill searchResults, and
							// the check below then sets searchPage to 4 because 7 < 10.
							if(AppState.searchPage==0)
                    		{
								// At this point both fields point to the same list object.
								AppState.searchResults = placesModels;
                            	AppState.originalSearchResults = placesModels;
                            	
                            	// An empty first page leaves selectedCategoryId as it was, but the
                            	// map screen still opens.
                            	if(!placesModels.isEmpty())
                            		AppState.selectedCategoryId = placesModels.get(0).getCategoryId();
                            	Intent intentList = new Intent(activity, MapWithMenuActivity.class);
                        		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                        		// MapWithMenuActivity in the task instead of stacking a second
                        		// copy; the search screen is then finished.
                        		intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        		activity.startActivity(intentList);
                        		
                        		activity.finish();
							} else if (AppState.searchPage < 4)
                    		{
								// Later pages are appended in order to searchResults, then the
								// task stored in AppState for the current page index is started.
								// An AsyncTask instance can be executed only once, so each stored
								// page task is single-use.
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
							// Fewer than 10 items means there is no further page; setting
							// searchPage to 4 makes the next run of any of these tasks take the
							// limit branch. With exactly 10 items, searchPage is not changed here.
							if(placesModels.size()<10)
								AppState.searchPage =4;
							
							
                		} else {
                			/* --------------------------------------
                			 * Visualizzare errore request
                			 * -------------------------------------- 
                			 * --------------------------------------*/
                			new Handler(Looper.getMainLooper()).post(new Runnable() {

        						@Override
        						public void run() {
        							// A null list is treated as a server error. Earlier croutons
        							// are cancelled first so only the prox_error alert remains
        							// visible.
        							Crouton.cancelAllCroutons();
        		                	progressDialog = Crouton.makeText(activity, activity.getString(R.string.prox_error), MessageStyles.alertStyle);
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
						AnalyticsTracker tracker = new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.fragment.HomeFragment",
								record, AppSettings.latitude,AppSettings.longitude);
						tracker.sendVariableEvent();
        				/*
        				 * Generazione Segnalazione errori
        				 * --------------------------------------------------------
        				 */
        				NetworkErrorMessage errorResponse = new NetworkErrorMessage(error,"Pulse","searchGeoObjectByProx");
        				// The report carries the search query and the message built from the
        				// Retrofit error. It is sent only when the error has an HTTP response
        				// whose status is neither 0 nor 204, so failures without a response and
        				// empty 204 replies only produce the toast.
        				ClientReport client_report = new ClientReport("Request Error",AppState.searchQuery,"Errore nella request",errorResponse.buildMessage(),"Error","GeoObject");
        				if(error!=null && error.getResponse()!=null && error.getResponse().getStatus()!=0 && error.getResponse().getStatus()!= 204)
        					client_report.send();

        				/*
        				 * Fine generazione segnalazione errori
        				 * -------------------------------------------------------
        				 */
        				
        				if(AppState.searchFromMap)
        				{
        					// From the map, the toast is posted to the main looper and the map
        					// stays open; from any other screen, the toast is shown directly and
        					// that screen is finished.
        					new Handler(Looper.getMainLooper()).post(new Runnable() {

            					@Override
            					public void run() {

        							Toast.makeText(activity,
        									activity.getString(R.string.prox_nocontent), Toast.LENGTH_SHORT).show();
        						}

        					});
        					
        				}
        				else
        				{
        					Toast.makeText(activity,
        							activity.getString(R.string.prox_nocontent), Toast.LENGTH_SHORT).show();
        					activity.finish();
        				}
        			}
        		});
		}
		else
		{
			// Category branch: a request is made only when AppState.owner is non-null and
			// non-empty. Otherwise nothing is sent, no message appears, and the task just returns.
			Poison poison = PoisonClient.INSTANCE.getPoisonService();
			/* -----------------  --------------------
			 * Register event analytics
			 * Strumento per il tracciamento delle
			 * metriche di utilizzo.
			 * --------------------------------------
			 * -------------------------------------- */
			final long startTime = System.currentTimeMillis();
			final Record record = new Record();
			record.setUserName("getPoiByCatAndOwnerPosition");
			record.setKind((byte) 1);
			
			// Catching a list of object in proximity
			if(AppState.owner!=null && !AppState.owner.isEmpty())
			{
				// categoryId is sent as a string together with the owner, page and position. There
				// is no page-size argument here, yet the same fewer-than-10 rule below ends
				// paging.
				poison.getPoiByCatAndOwnerPosition(categoryId+"",AppState.owner,AppState.searchPage,"html",AppSettings.latitude, AppSettings.longitude,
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
								AnalyticsTracker tracker = 	new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.search.Prox",
										record, AppSettings.latitude,AppSettings.longitude);
								tracker.sendVariableEvent();
								/* -----------------  --------------------
				                    * Register response to analytics
				                    * measure result
				                    ---------------------------------------
				                    -------------------------------------- */
				                    Record response_record = new Record();
				                    response_record.setUserName("Search");
				                    response_record.setPhone("Prox");
				                    response_record.setPassword(response.getUrl());
				                    response_record.setKind((byte) 0);
				                    AnalyticsTracker response_tracker = new AnalyticsTracker(activity.getApplicationContext(), "it.lanvelor.tripcitymap.search.Prox", response_record, AppSettings.latitude,AppSettings.longitude);
				                    response_tracker.sendScreenView();
								// A null list ends this callback silently, with no message, unlike
								// the proximity branch.
								if(placesModels == null)
									return;
								// Same page handling as the proximity branch: page 0 replaces the
								// results and opens the map, and pages 1 to 3 append their items
								// and start the stored page task.
								if(AppState.searchPage==0)
                            		{
										AppState.searchResults = placesModels;
                                    	AppState.originalSearchResults = placesModels;
                                    	if(!placesModels.isEmpty())
                                    		AppState.selectedCategoryId = placesModels.get(0).getCategoryId();
                                    	Intent intentList = new Intent(activity, MapWithMenuActivity.class);
                                		intentList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                		activity.startActivity(intentList);
                                		
                                		activity.finish();
									} else if (AppState.searchPage < 4)
                            		{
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
									if(placesModels.size()<10)
										AppState.searchPage =4;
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
								AnalyticsTracker tracker = new AnalyticsTracker(activity.getApplicationContext(),"it.lanvelor.tripcitymap.search.Prox",
										record, AppSettings.latitude,AppSettings.longitude);
								tracker.sendVariableEvent();
                				/*
                				 * Generazione Segnalazione errori
                				 * --------------------------------------------------------
                				 */
                				NetworkErrorMessage errorResponse = new NetworkErrorMessage(error,"Pulse","getPoiByCatAndOwnerPosition");
                				// The same reporting rule applies here: a report is sent only for
                				// a response whose status is neither 0 nor 204.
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
                					
                					new Handler(Looper.getMainLooper()).post(new Runnable() {

    									@Override
    									public void run() {

    		        						Toast.makeText(activity,
    		        								activity.getString(R.string.prox_nocontent), Toast.LENGTH_SHORT).show();
    		        						
    									}

    								});
                				}
                				else
                				{
                					Toast.makeText(activity,
                							activity.getString(R.string.prox_nocontent), Toast.LENGTH_SHORT).show();
                					activity.finish();
                				}
                			}
                		});
			}
			}
	}
		else
        {
        	/* -------------- alert box overstageSearchLimit -----------------------------*/
	    	new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					Crouton.cancelAllCroutons();
                	// Limit reached: a prox_limite warning crouton replaces any crouton already
                	// shown. It is posted to the main looper because doInBackground runs off the
                	// UI thread.
                	progressDialog = Crouton.makeText(activity, activity.getString(R.string.prox_limite), MessageStyles.warnStyle);
                	progressDialog.show();
				}

			});
        }
		
		// Returns before the Retrofit callbacks run, so reaching onPostExecute does not mean the
		// search has finished.
		return null;
            	
}

	/**
	 * Delegates to finishSearch so that subclasses can override that hook; result is always null.
	 */
	@Override
	protected void onPostExecute(Void result)
	{
		finishSearch(result);
	}

	protected void finishSearch(Void result)
	{
		super.onPostExecute(result);
	}
	
	/**
	 * Decodes the query as URL-encoded UTF-8, so '+' and %20 become spaces. It then compares the
	 * query with each category name after the same normalization: lowercase, spaces removed,
	 * apostrophes turned into underscores, ò/é/è/ì turned into plain vowels, and the last
	 * character dropped. For example, the query 'Museo' and the category 'Musei' both become
	 * 'muse' and match, which sets categoryId to that category's id. The first match wins; with no
	 * match or an empty query the method returns false and leaves categoryId unchanged.
	 */
	private boolean matchCategory(String poiCat)
	{
		boolean match = false;
		String poiCatName = poiCat; 
		
		if(poiCatName!= null && !poiCatName.isEmpty())
			try {
			poiCatName = URLDecoder.decode(poiCatName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// A decoding failure becomes an empty name, so the check below returns false.
			poiCatName = "";
		}
		if(poiCatName == null || poiCatName.isEmpty())
			return false;
		for(int i=0; i<AppState.categories.size(); i++)
		{
			String category_name = AppState.categories.get(i).getName().toLowerCase().replaceAll(" ","").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é","e").replaceAll("è","e").replaceAll("ì","i");
			category_name = stripLastChar(category_name);
			// The query is normalized again on each loop pass, and it gives the same value every
			// time.
			String normalizedPoiCatName = poiCatName.toLowerCase().replaceAll(" ","").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é","e").replaceAll("è","e").replaceAll("ì","i");
			normalizedPoiCatName = stripLastChar(normalizedPoiCatName);
			if(category_name.equals(normalizedPoiCatName))
			{
				categoryId = AppState.categories.get(i).getId();
				match = true;
				break;
			}
		}
		return match;
	}
	
	/**
	 * Drops the final character. The string must be non-empty, because substring(0, -1) throws on
	 * an empty one.
	 */
	private static String stripLastChar(String s) {
	    return s.substring(0, s.length()-1);
	}

}

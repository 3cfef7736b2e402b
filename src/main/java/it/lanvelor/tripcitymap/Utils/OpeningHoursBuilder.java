/*
 * Converts an OpeningSchedule into text entries in the shared maps AppSettings.openingHours and
 * AppSettings.options. Entries are keyed by AppSettings.dayKeys and AppSettings.optionKeys and
 * placed by position through insertAt. fillTimetable walks the schedule's items and formats their
 * minute values with formatTime. It builds per-day strings "true|open,close-" or
 * "true|open1,close1-open2,close2", and "false|" for closed days. Items are applied in order, so
 * later items overwrite the days they mark open.
 */
package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.analytics.Endpoint;
import it.lanvelor.tripcitymap.data.AppSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OpeningHoursBuilder 

{

	

	// Estrae gli orari dalla classe ScheduleItem
		
		public void fillTimetable(OpeningSchedule sc){
			
			// Serves only as a holder for four formatted times: host is the first opening, path
			// the second opening, port the first closing and scheme the second closing. It is
			// created once for all items, so a time one item leaves unset keeps an earlier item's
			// value.
			Endpoint e = new Endpoint();
			
			if (sc != null) {
				
				
				// inizio analisi
				
				if (sc.getItems().size()>1)
				  {
					
					for (int j=0; j<sc.getItems().size();j++){
						  
						
						  
						  // Set when an item has two opening or two closing times, which selects
						  // the two-period day string.
						  boolean periodo2 = false;

					      ScheduleItem s = sc.getItems().get(j);
					      
					      // Each item must be a DaySchedule, or the cast throws
					      // ClassCastException.
					      DaySchedule d = (DaySchedule) s;



			            // A zero opening or closing time is treated as unset and skipped.
			            if (Integer.parseInt("" + d.getOpeningTime()) != 0) {

			                if (Integer.parseInt("" + d.getOpeningTimes().length) > 1) {
			                    periodo2 = true;
			                    e.setHost(formatTime(d.getOpeningTimes()[0]));
			                    e.setPath(formatTime(d.getOpeningTimes()[1]));
			                } else {
			                    e.setHost(formatTime(Integer.parseInt("" + d.getOpeningTime())));
			                }
			            }

			            if (Integer.parseInt("" + d.getClosingTime()) != 0) {

			                if (Integer.parseInt("" + d.getClosingTimes().length) > 1) {
			                    periodo2 = true;
			                    e.setPort(formatTime(d.getClosingTimes()[0]));
			                    e.setScheme(formatTime(d.getClosingTimes()[1]));
			                } else {
			                    e.setPort(formatTime(Integer.parseInt("" + d.getClosingTime())));
			                }
			            }



			            if(!d.getStatus().contains("off")) {
			                switch (j) {

			                    // The first item defines every day: closed days get "false|", and
			                    // open days get their hours. With both offset digits 0, opening
			                    // 540 and closing 1080 give "true|9:0,18:0-".
			                    case 0:
			                       
			                        for (int i = 0; i < d.getOpenDays().length; i++) {

			                            if (d.getOpenDays()[i]==false) {

			                                insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i],d.getOpenDays()[i]+"|" );
			                                
			                            } else {
			                                

			                                if (periodo2) {
			                                	insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-"+ e.getPath()+","+e.getScheme());
							                    

			                                } else {
			                                	insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-");
							                    


			                                }

			                            }

			                        }
			                        
			                        break;

			                    // Later items overwrite only the days they mark open, leaving the
			                    // other days as earlier items set them.
			                    default:

			                        int[] giorno = new int[d.getOpenDays().length];

			                        for (int i = 0; i < d.getOpenDays().length; i++) {

			                            if (d.getOpenDays()[i]==true) {

			                                giorno[i]=1;
			                            }
			                        }
			                        
			                        for (int i = 0; i < giorno.length; i++) {
			                            if (giorno[i] == 1) {

			                                if (periodo2 == true)
			                                
							                    insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-"+ e.getPath()+","+e.getScheme());
			                                
			                                else

							                    insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-");
			                            }
			                        }

			                        break;

			                }

			                 

			            

			             } else {

			                // An item whose status contains "off" marks its open days as closed.
			                int[] giorno = new int[d.getOpenDays().length];

			                for (int i = 0; i < d.getOpenDays().length; i++) {

			                    if (d.getOpenDays()[i]==true) {

			                        giorno[i]=1;
			                    }
			                }


			                for (int i = 0; i < giorno.length; i++) {

			                    if (giorno[i] == 1) {

							        insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], "false|");

			              
			                    }
			                }
			            }
			            
			            // Options are written by position for every item, so the last item to
			            // cover an index sets its value.
			            for (int i = 0; i < d.getOptions().length; i++) {
			                
			            	insertAt(AppSettings.options, i , AppSettings.optionKeys[i], d.getOptions()[i]);
			                
			            	
			            }
					      
					}	
					  
				  }else{
					  
					  
				    // With zero or one item the code reads item 0, so an empty item list makes
				    // get(0) throw.
				    boolean periodo2 = false; 
					  
				ScheduleItem s = sc.getItems().get(0);
					      
				DaySchedule d = (DaySchedule) s;
					      
				 // A "24/7" item sets its opening time even when that time is zero, skipping the
				 // zero check used otherwise.
				 if ("24/7".equals(d.toString())){
				    
					 if (Integer.parseInt("" + d.getOpeningTimes().length) > 1) {
		                    periodo2 = true;
		                    e.setHost(formatTime(d.getOpeningTimes()[0]));
		                    e.setPath(formatTime(d.getOpeningTimes()[1]));
		                } else {
		                    e.setHost(formatTime(Integer.parseInt("" + d.getOpeningTime())));
		                }
					   
		            }                             
					      else

		            if (Integer.parseInt("" + d.getOpeningTime()) != 0) {

		                if (Integer.parseInt("" + d.getOpeningTimes().length) > 1) {
		                    periodo2 = true;
		                    e.setHost(formatTime(d.getOpeningTimes()[0]));
		                    e.setPath(formatTime(d.getOpeningTimes()[1]));
		                } else {
		                    e.setHost(formatTime(Integer.parseInt("" + d.getOpeningTime())));
		                }
		            }
					      

		            if (Integer.parseInt("" + d.getClosingTime()) != 0) {

		                if (Integer.parseInt("" + d.getClosingTimes().length) > 1) {
		                    periodo2 = true;
		                    e.setPort(formatTime(d.getClosingTimes()[0]));
		                    e.setScheme(formatTime(d.getClosingTimes()[1]));
		                } else {
		                    e.setPort(formatTime(Integer.parseInt("" + d.getClosingTime())));
		                }
		            }



		            for (int i = 0; i < d.getOpenDays().length; i++) {

		                if (d.getOpenDays()[i]==false) {

		                	insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i],d.getOpenDays()[i]+"|" );
			                
		                } else {
		                    

		                    if (periodo2) {
		                    	insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-"+ e.getPath()+","+e.getScheme());
		                    

		                    } else {
		                    	insertAt(AppSettings.openingHours, i, AppSettings.dayKeys[i], d.getOpenDays()[i]+"|"+ e.getHost()+","+e.getPort()+"-");
		                    


		                    }

		                }

		            }
		              
		            for (int i = 0; i < d.getOptions().length; i++) {
		                
		            	insertAt(AppSettings.options, i , AppSettings.optionKeys[i], d.getOptions()[i]);
		                
		            	
		            }
		            
			   }
			}
			
	}
	
	
	    // Inserisce la coppia chiave/valore alla posizione indicata, spostando in coda le voci successive
	    public static <K, V> void insertAt(LinkedHashMap<K, V> map, int index, K key, V value) 
	    {

	        // Collects the entries at position index or later so they can be moved behind the new
	        // key.
	        List<Map.Entry<K, V>> swaps = new ArrayList<Map.Entry<K, V>>();
	        int i = 0;
	        for (Map.Entry<K, V> entry : map.entrySet()) 
	        {
	            if (i++ >= index)
	            swaps.add(entry); 
	        }
	        // Inserting x at index 1 into {a, b, c} collects b and c and appends x, giving {a, b,
	        // c, x}. Re-appending b and c then gives {a, x, b, c}. An index past the end collects
	        // nothing, so the key is simply appended.
	        map.put(key, value);
	        // LinkedHashMap keeps insertion order, and put on an existing key does not move it, so
	        // each entry is removed before being re-added at the end.
	        for (Map.Entry<K, V> entry : swaps) 
	        {
	            map.remove(entry.getKey());
	            map.put(entry.getKey(), entry.getValue());
	        }
	    }
	
		
			public static String formatTime(int min){
			
				// Hours are the whole hours of min plus the digit at index 0 of
				// AppSettings.timeOffset. Minutes are min mod 60 plus the digit at index 3.
				int a = min/60 +  Integer.valueOf(AppSettings.timeOffset.substring(0, 1));
				int b = min%60;
				
				int c = b + Integer.valueOf(AppSettings.timeOffset.substring(3, 4));
				
				// No zero padding or carry is applied: 545 minutes with both digits 0 gives "9:5".
				String time = String.valueOf(a)+":"+String.valueOf(c);
				
				return time;
			}
			
}

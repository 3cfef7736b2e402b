/*
 * Drives an expandable list whose group 0 is a channel header (weather, channel name, POI total,
 * channel image and a follow switch) and whose groups 1..n are category groups, each mapped to
 * groupTitles at its position minus one. Child rows are subcategories the user can tick, up to
 * five, and each tick or untick is mirrored into the static AppState id containers and into
 * AppSettings.selectedCategories while the shared go and clear buttons are shown, hidden or
 * rewired. Category data is looked up in AppState.categories and AppState.categoryGroups by
 * findCategory and findChildCategory. The follow switch subscribes or unsubscribes a push channel,
 * logs analytics, posts an updated favourites count on the EventBus and stores or deletes the
 * channel preference in SearchDatabase.
 */
package it.lanvelor.tripcitymap.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParsePush;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;

import it.lanvelor.tripcitymap.BetaTests.AnalyticsTracker;
import it.lanvelor.tripcitymap.Model.Category;
import it.lanvelor.tripcitymap.R;
import it.lanvelor.tripcitymap.Search.SearchDatabase;
import it.lanvelor.tripcitymap.Utils.AppUtils;
import it.lanvelor.tripcitymap.Utils.BitmapScaler;
import it.lanvelor.tripcitymap.Utils.MessageStyles;
import it.lanvelor.tripcitymap.Utils.TcmFileStore;
import it.lanvelor.tripcitymap.analytics.Record;
import it.lanvelor.tripcitymap.events.CountResponse;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;
import it.lanvelor.tripcitymap.data.CategoryResources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.greenrobot.event.EventBus;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {

	/**
	 * Channel values chosen in getGroupView from whichever AppState source flag is set; they
	 * persist between binds and are read later by the follow switch callbacks and
	 * refreshFavoriteFlag.
	 */
	String channelName = "", cityName = "", imageUrl = "";
	private List<String> groupTitles;
 	private Map<String, List<String>> childrenByGroup;
 	/**
 	 * Names of ticked child rows, at most five, in tick order; AppState.selectedCategoryIds is
 	 * appended in the same order so one index removes from both.
 	 */
 	ArrayList <String> selectedChildren = new ArrayList<String>();
	Activity activity;
	/**
	 * Holders are rebuilt on every group bind, so these fields hold only the most recently built
	 * row; the switch callbacks use the channelHolder of the last header built.
	 */
	SimpleItemHolder groupHolder;
	SettingsItemHolder channelHolder;
	/**
	 * Frame and checkbox of the child row bound last; the row click handler re-reads them from the
	 * clicked view, while the clear handler uses whatever row was bound last.
	 */
	RelativeLayout childFrame;
	/**
	 * The two pending flags make the list refresh once when the selection reaches five and once
	 * when it falls back to four, each re-arming the other; frameEnlarged records whether the go
	 * button frame was resized for a non-empty selection.
	 */
	boolean fullNotifyPending = true, lowNotifyPending = true, frameEnlarged;
	Crouton progressDialog;
	CheckBox childCheckBox;
	String totalPoi;
	/**
	 * autoExpand makes category groups expand themselves when bound; layoutAdjusted limits the
	 * secondary go button reset in getChildView to the first child bind.
	 */
	private boolean autoExpand, layoutAdjusted = false;

	public ExpandableCategoryAdapter(Activity act, List<String> groups,
			Map<String, List<String>> children) {
		super();
		this.activity = act;
 		this.childrenByGroup = children;
 		this.groupTitles = groups;
 		// Each new adapter starts with empty shared selection containers and an unfollowed
 		// channel, so selections from an earlier list do not carry over.
 		AppState.selectedParentIds = new LinkedHashMap<String,String>();
		AppState.selectedChildIds = new LinkedHashMap<String,String>();
		AppState.selectedCategoryIds = new ArrayList <String>();
 		AppState.channelFollowed = false;
	}

 	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Needs groupPosition >= 1. For a last group with two children getChildrenCount is three,
		// so childPosition 2 gives 2+1 >= 3 and returns null, the trailing item.
		List <String> chList = null;
		
		// the last group has an extra closing item with no data
		if(isLastGroup(groupPosition) && (childPosition+1) >= getChildrenCount(groupPosition))
			return null;
		else
		{
			// Children are keyed by the group's title, read at groupPosition-1 because group 0 is
			// the header.
			chList = childrenByGroup.get(groupTitles.get(groupPosition-1));
			
			return chList.get(childPosition);
		}
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids equal child positions, so rows at the same position in different groups share an id.
		return childPosition;
	}
	
	/**
	 * Deletes the stored channel preference with the given name; the unsubscribe callback calls it
	 * with the channel name once unsubscribing succeeds.
	 */
	public void searchFor (String text) {
	     SearchDatabase db = new SearchDatabase(activity);
	     db.deletePrefByName(text);	   
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		Category ct;
		// Null only for the trailing item of the last group, which takes the else branch and gets
		// the last_item_test layout.
		final String childText = (String) getChild(groupPosition,childPosition);
		TextView txtCategory;
		ImageView imgCategory;
		
		View v;
		
		LayoutInflater inflater = activity.getLayoutInflater();
		 
		 if(childText != null)
		 {
 		    inflater.inflate(R.layout.child_item, null);		 
		 
 		   // A fresh view is inflated for every bind and convertView is not reused, so listeners
 		   // and check states are set anew on each row.
 		   v = inflater.inflate(R.layout.child_item, null);
 		   
 		  // On the first child bind only, the secondary go button gets layout params equal to its
 		  // current width and height.
 		  if(!layoutAdjusted)
			{
				layoutAdjusted = true;
				AppSettings.goButtonSecondary.setLayoutParams(new FrameLayout.LayoutParams(AppSettings.goButtonSecondary.getWidth(), AppSettings.goButtonSecondary.getHeight()));
			}
		   txtCategory = (TextView)v.findViewById(R.id.laptop);
		   txtCategory.setText(childText);
		   
		   // The child category is found through the parent group's id and this row's position in
		   // that group's child id list.
		   ct = findChildCategory(findCategory(groupPosition-1).getId()+"", childPosition);
		   String idchild = ct.getId() + "";
		   
		   // Leaves AppState.childCategoryId holding the id of the child row bound last.
		   AppState.childCategoryId = idchild;
		   
		   imgCategory = (ImageView) v.findViewById(R.id.imageView);
		   
		   if(AppState.childCategoryId != null)
		   {
			   // Icon rendered from the stored "ico_" SVG for this id, then scaled to
			   // AppState.iconWidth by AppState.iconHeight.
			   Bitmap svgBitC = loadSvgBitmap(AppState.childCategoryId, "ico_");
			   BitmapDrawable icoDraw = new BitmapDrawable(activity.getResources(), svgBitC);
						   imgCategory.setImageDrawable(
								   new BitmapScaler().scaleDrawable(activity, icoDraw, AppState.iconWidth, AppState.iconHeight, 1.0));
		   }
		   ImageView colorBox;
		   AppUtils utils = new AppUtils();
		   colorBox = (ImageView) v.findViewById(R.id.imageView2);
		   colorBox.setBackgroundColor(utils.parseMarkerColor(ct.getColor()));
		   
		   childFrame = (RelativeLayout)v.findViewById(R.id.frmChild);
		   childCheckBox = (CheckBox)v.findViewById(R.id.checkBox);
		   
		   
		   // Removing the handler keeps the setChecked calls below from running the selection
		   // logic; they only restore how the row looks.
		   childCheckBox.setOnCheckedChangeListener(null);

			// With one to four ticks every row shows its checkbox, ticked and highlighted only if
			// its name is in selectedChildren; with none every row is white and unticked.
			if(selectedChildren.size() < 5 && selectedChildren.size() > 0)
			{
				if(selectedChildren.indexOf(childText) != -1)
				{
					childFrame.setBackgroundResource(R.drawable.gradient_selected);
					childCheckBox.setChecked(true);	
					childCheckBox.setVisibility(View.VISIBLE);
				}	
				else
				{
					childFrame.setBackgroundResource(R.color.white);
					childCheckBox.setChecked(false);
					childCheckBox.setVisibility(View.VISIBLE);
				}

			}
			else
			    {
			    childFrame.setBackgroundResource(R.color.white);
			    childCheckBox.setChecked(false);
			    childCheckBox.setVisibility(View.VISIBLE);
			     }

			//refresh all checkboxes when the limit is reached
			if(selectedChildren.size() == 5)
				{
					// At five ticks the unticked rows hide their checkbox, so no sixth choice can
					// be made from the list, while selected rows stay ticked and highlighted.
					if(selectedChildren.indexOf(childText) != -1)
					{
						childFrame.setBackgroundResource(R.drawable.gradient_selected);
						childCheckBox.setChecked(true);
						childCheckBox.setVisibility(View.VISIBLE);
					}
					else
					{
						childFrame.setBackgroundResource(R.color.white);
						childCheckBox.setVisibility(View.INVISIBLE);
					}
			}
			
			// A direct tap on the checkbox refreshes the whole list after the checked-change
			// handler has run, so every row redraws with the new count.
			childCheckBox.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					notifyDataSetChanged();
				}
				
			});
			
			childCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				    {
					if(isChecked)
					{
						// Any tick shows the go container; its secondary frame is reset only on
						// the first tick after the selection was empty.
						AppSettings.goButtonContainer.setVisibility(View.VISIBLE);
						if(!frameEnlarged)
						{
							AppSettings.goButtonSecondary.setLayoutParams(new FrameLayout.LayoutParams(AppSettings.goButtonSecondary.getWidth(), AppSettings.goButtonSecondary.getHeight()));
							frameEnlarged = true;
						}
	
						// Ticking a name that is already listed changes nothing.
						if(selectedChildren.indexOf(childText) == -1)
						{
							if(selectedChildren.size() < 5)
							{
								// The id maps are keyed by the row's text, so two rows with equal
								// text would share one entry.
								selectedChildren.add(childText);
								// This assigns the same list object, so later changes to
								// selectedChildren show through AppSettings.selectedCategories
								// until selectedChildren is replaced.
								AppSettings.selectedCategories = selectedChildren;
								Category cc = findCategory(groupPosition-1);
								Category cp = findChildCategory(cc.getId()+"", childPosition);
								
								AppState.parentCategoryId = cc.getId()+"";
					            AppState.childCategoryId = cp.getId()+"";
								AppState.selectedParentIds.put(childText, AppState.parentCategoryId);
								AppState.selectedChildIds.put(childText, AppState.childCategoryId);
								AppState.selectedCategoryIds.add(AppState.childCategoryId);
							
							}
							else
							{
								// A sixth tick is refused with the limit message and nothing is
								// stored.
								Crouton.makeText(activity, activity.getResources().getString(R.string.adapter_expandable_catlimit), MessageStyles.infoStyle).show();
							}

							
							// Reaching five refreshes once so other rows hide their checkboxes;
							// the flag blocks further refreshes until the count falls to four.
							if(selectedChildren.size() == 5)
							{
								if(fullNotifyPending)
								{
									notifyDataSetChanged();
									fullNotifyPending = false;
									lowNotifyPending = true;
								}

							}
						}
						
					}
					else
					{
						// One index removes from selectedChildren and selectedCategoryIds because
						// both were appended in the same order: with names [A,B,C] and ids
						// [11,12,13], unticking B removes index 1 from each.
						int selIndx = selectedChildren.indexOf(childText);
						
						if(selIndx != -1)
						{
							selectedChildren.remove(selIndx);
							AppSettings.selectedCategories = selectedChildren;
							AppState.selectedParentIds.remove(childText);
							AppState.selectedChildIds.remove(childText);
							AppState.selectedCategoryIds.remove(selIndx);
						}
						
						// With nothing left the go container is hidden and frameEnlarged cleared
						// so the next tick resets the frame again.
						if(selectedChildren.size() == 0)
						{
							AppSettings.goButtonContainer.setVisibility(View.INVISIBLE);
							AppSettings.goButtonSecondary.setLayoutParams(new FrameLayout.LayoutParams(AppSettings.goButtonSecondary.getWidth(), AppSettings.goButtonSecondary.getHeight()));
							frameEnlarged = false;
						}

						// Falling from five to four refreshes once so the hidden checkboxes
						// reappear.
						if(selectedChildren.size() == 4)
						{
							if(lowNotifyPending)
							{
								notifyDataSetChanged();
								lowNotifyPending = false;
								fullNotifyPending = true;
							}
						}
					}

				}
				
			});

			// Tapping the row toggles its checkbox, which runs the checked-change handler; the
			// pending flags are re-armed first so the refresh at five or at four happens.
			v.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View vv) {
					
					// Looked up from the tapped view because the fields point at the row bound
					// last, which may be another row.
					childCheckBox = (CheckBox)vv.findViewById(R.id.checkBox);
					childFrame = (RelativeLayout)vv.findViewById(R.id.frmChild);
				
					if(selectedChildren.indexOf(childText) == -1)
					{
						if(selectedChildren.size() < 5)
						{
							// Highlighted only when there is room; at five the checked-change
							// handler refuses the tick.
							childFrame.setBackgroundResource(R.drawable.gradient_selected);
						}
						
						if(selectedChildren.size() == 4)
						{
							fullNotifyPending = true;
						}
						
						childCheckBox.setChecked(true);
					}
					else
					   {
						childFrame.setBackgroundResource(R.color.white);
						if(selectedChildren.size() == 5)
						{
							lowNotifyPending = true;
						}

						childCheckBox.setChecked(false);
					   }
			
			}	
			});
			
			/* 	
				*** RESET ***	
			*/
			
			
			   AppSettings.clearButtonFrame.setOnClickListener(new View.OnClickListener(){

				// This listener is replaced on every child bind, so the one from the last bound
				// row runs; it resets the go button, both notify flags, the shared id containers
				// and the selection, then collapses every category group and refreshes.
				@Override
				public void onClick(View vv) {
				   AppSettings.goButtonContainer.setVisibility(View.INVISIBLE);
	   			   AppSettings.goButtonSecondary.setLayoutParams(new FrameLayout.LayoutParams(AppSettings.goButtonSecondary.getWidth(), AppSettings.goButtonSecondary.getHeight()));
	   			   frameEnlarged = false;
	   			   fullNotifyPending = true;
	   			   lowNotifyPending = true;
	   			   
	   			   // Only the last bound row is changed directly; the refresh at the end redraws
	   			   // the other rows from the empty selection.
	   			   childFrame.setBackgroundResource(R.color.white);
	   			   
	   			   AppState.selectedParentIds = new LinkedHashMap<String,String>();
	   			   AppState.selectedChildIds = new LinkedHashMap<String,String>();
	   			   AppState.selectedCategoryIds = new ArrayList <String>();
	   			   
	   			   // AppSettings.selectedCategories keeps the previous list object until the next
	   			   // tick or untick assigns it again.
	   			   selectedChildren = new ArrayList<String>();
	   			   
	   			   childCheckBox.setVisibility(View.VISIBLE);
	   			   
	   			   // parent is the list this adapter fills, cast so its groups can be collapsed.
	   			   ExpandableListView findList = (ExpandableListView) parent;
	   			   
	   			   // group 0 is the channel header
	   			   for(int st = 1; st < getGroupCount(); st++)
	   			   {
	   				  if(findList.isGroupExpanded(st))
	   					 findList.collapseGroup(st);
	   			   }
	   			
				   notifyDataSetChanged();
				}
				   
			   });
			
		 }
		 else
		 {
		   //inflating lastchild
		   v = inflater.inflate(R.layout.last_item_test, null); 
		 }
			
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List <String> chList;
		
		// The last group counts one extra child for the trailing item; both branches read
		// groupTitles at groupPosition-1, so groupPosition must be >= 1.
		if(isLastGroup(groupPosition))
		{
			chList = childrenByGroup.get(groupTitles.get(groupPosition-1));
			return chList.size()+1;
		}

		else
		{
			chList = childrenByGroup.get(groupTitles.get(groupPosition-1));
		    return chList.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Shifted by one for the header, so it also needs groupPosition >= 1.
		return groupTitles.get(groupPosition-1);
	}

	@Override
	public int getGroupCount() {
		// One more than the title count for the header; three titles give groups 0 to 3.
		return groupTitles.size()+1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The header gets id -1 and category groups ids from 0.
		return groupPosition-1;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		View v = convertView;
		String gTitle;
		Category ct;
		String colorid;
		
		// The holder built here is replaced by both branches below, which inflate their own views.
		if(v == null) {
			LayoutInflater vi = (LayoutInflater) activity.getSystemService
				      (Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.group_item, null);
			groupHolder = new SimpleItemHolder();
			    groupHolder.titleView = (TextView) v.findViewById(R.id.txtMacroNames);
			    groupHolder.subtitleView = (TextView) v.findViewById(R.id.txtMacroDescription);
			    groupHolder.iconView = (ImageView) v.findViewById(R.id.imgMacroImage);
			    groupHolder.countView = (TextView) v.findViewById(R.id.txtMacroTotalPoi);
			    groupHolder.container = (FrameLayout) v.findViewById(R.id.frmMacroBorder);
			v.setTag(groupHolder);
        }
                
        if(groupPosition == 0)//channel detail settings header
           {
        	LayoutInflater vi = (LayoutInflater) activity.getSystemService
  				      (Context.LAYOUT_INFLATER_SERVICE);
        	   
    		    v = vi.inflate(R.layout.c_listshow, null);
    		
    		    channelHolder = new SettingsItemHolder();
			     v.setTag(channelHolder);    		
			
    		    // Weather text, degrees and icon come from the same AppState fields in either
    		    // branch.
    		    if(AppState.fromCurrentPosition)
    		    {
    		    	channelHolder.keyName = AppState.weatherDescription;
    		    	channelHolder.prefKey = AppState.weatherDegrees;
    		    	channelHolder.iconDrawable = AppState.weatherIcon;
    		    }
    		    else
    		    {
    		    	channelHolder.keyName = AppState.weatherDescription;
    		    	channelHolder.prefKey = AppState.weatherDegrees;
    		    	channelHolder.iconDrawable = AppState.weatherIcon;
    		    }

    		    // Source flags are tested in order current position, search, city list,
    		    // favourites; the first set one supplies name, id, image URL and POI total, and if
    		    // none is set the previous bind's values stay.
    		    if(AppState.fromCurrentPosition)
    		   {
    	  			channelName = AppState.channelName;
    	  			cityName = AppState.selectedChannelId;
    	  			imageUrl = AppState.channelImageUrl;
    	  			totalPoi =  AppState.currentTotalPoi;
    		   }
    	  		else
    			    if(AppState.fromSearch)
    				   {
    					channelName = AppState.channelName;
    					cityName = AppState.selectedChannelId;
    					imageUrl = AppState.channelImageUrl;
    					totalPoi = AppState.searchTotalPoi;
    				   }
    				else
    					if(AppState.fromCityList)
    					{
    						channelName = AppState.listChannelName;
    						cityName = AppState.selectedChannelId;
    						imageUrl = AppState.listImageUrl;
    						totalPoi = AppState.listTotalPoi;
    					}
    				    else
    					     if(AppState.fromFavorites)
    	    				 {
    	   						 channelName = AppState.channelName;
    	   						 cityName = AppState.selectedChannelId;
    	   						 totalPoi = AppState.favoriteTotalPoi;
    	   						 imageUrl = AppState.favoriteImageUrl;
    	    				 }
    				
    		   	  // use the medium-sized variant of the channel image
    		   	  if(imageUrl != null && !imageUrl.isEmpty())
    		   	  {
    		   		  // For example a URL containing "/original/" gets "/medium/"; "original" is
    		   		  // tested before "large", and replaceAll swaps every occurrence.
    		   		  if(imageUrl.contains("original"))
    		   			  imageUrl = imageUrl.replaceAll("original", "medium");
    		   		  else
    		   			if(imageUrl.contains("large"))
    		   			  imageUrl = imageUrl.replaceAll("large", "medium");
    		   	  }

    		   	  // The name is set before refreshFavoriteFlag reads the channelName field, so the
    		   	  // follow state belongs to this channel.
    		   	  AppState.activeChannelName = channelName;
    		   AppState.lastChannelName = channelName;
    		   refreshFavoriteFlag();
    		   
    		   channelHolder.valueView = (TextView) v.findViewById(R.id.txtTotalPoiCanale);
    		   channelHolder.iconView = (ImageView) v.findViewById(R.id.imgMeteoCanale);
    		   channelHolder.titleView = (TextView) v.findViewById(R.id.txtGradiCanale);
    		   channelHolder.summaryView = (TextView) v.findViewById(R.id.txtDescrizioneMeteoCanale);
    		   channelHolder.badgeView = (TextView) v.findViewById(R.id.txtNomeCanale);
    		   channelHolder.arrowView = (ImageView) v.findViewById(R.id.imgBackComune);
    		   
    		   channelHolder.summaryView.setText(channelHolder.keyName);
    		   channelHolder.titleView.setText(channelHolder.prefKey);
    		   if(channelHolder.iconDrawable != null)
    		   {
    			   channelHolder.iconView.setImageDrawable(channelHolder.iconDrawable);
    		   }
    		   else
    			      channelHolder.iconView.setVisibility(View.INVISIBLE);
    		   
    		   ImageView poiDot;
    		   poiDot = (ImageView) v.findViewById(R.id.imgMarcherinoTotPoiComune);
    		   // Only an exactly empty total hides the marker.
    		   if("".equals(totalPoi))
     			  poiDot.setVisibility(View.INVISIBLE);
    		   channelHolder.valueView.setText(totalPoi);
    		   channelHolder.badgeView.setText(channelName);
    		   
    		   AppState.activeChannelName = channelName;
    		   
    		    channelHolder.toggleSwitch = (Switch)v.findViewById(R.id.switch1);
    		    // The switch is ticked before its listener is attached, so restoring a followed
    		    // state does not subscribe again.
    		    if(AppState.channelFollowed)
    		         channelHolder.toggleSwitch.setChecked(true);
           	    channelHolder.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

           		@Override
           		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
           			// Ticking follows the channel: two analytics screen views, "Follow" and "Add
           			// Channel", are sent with "city|channelname", a progress message shows, and
           			// the switch is disabled until the subscribe callback runs.
           			if(arg0.isChecked())
           			   {

           				Record rec = new Record();//initializing...for analytics purposes
    			    	  	rec.setUserName("Follow");
    			    	  	rec.setPhone("Channel Turistic");
    			    	  	rec.setPassword(cityName+"|"+channelName);//"city|channelname"
    			    	  	rec.setKind((byte)0);
    			    	  	
    			    	  	AnalyticsTracker analytics = new AnalyticsTracker(activity.getApplicationContext(), 
    			    				TAG, rec, AppSettings.trackerId, AppSettings.trackerSettings);

    		                analytics.sendScreenView(); //PER ANALYTICS

				            rec = new Record();//initializing...for analytics purposes
					  	  	rec.setUserName("Add Channel");
					  	  	rec.setPhone("Channel Turistic");
					  	  	rec.setPassword(cityName+"|"+channelName);//"city|channelname"
					  	  	rec.setKind((byte)0);
					  	  	
					  	  	analytics = new AnalyticsTracker(activity.getApplicationContext(), 
					  			TAG, rec, AppSettings.trackerId, AppSettings.trackerSettings);

		                    analytics.sendScreenView(); //PER ANALYTICS

           					Crouton.cancelAllCroutons();
       						progressDialog = Crouton.makeText(activity, activity.getString(R.string.adapter_expandable_attivando_aggiornamenti)+channelName, MessageStyles.infoStyle);
       						progressDialog.show();
           					
           					channelHolder.toggleSwitch.setEnabled(false);
           					
           					// push channel names carry no spaces, apostrophes or accents
           					String formatChName=channelName.replace("ù","u");
           					// For example "Forlì Centro" becomes "Forli_Centro" and the push
           					// channel "Forli_Centro_turistic"; "é" is first turned into "è" and
           					// then into "e".
           					String formatChannel=formatChName.replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "è").replaceAll("è", "e").replaceAll("ì", "i");
           					
           					ParsePush.subscribeInBackground(formatChannel+"_turistic", new SaveCallback(){
		  						@Override
		  						public void done(ParseException e) {
		  							Crouton.cancelAllCroutons();
		  							// On failure the switch is re-enabled and the count and stored
		  							// preference stay unchanged.
		  							if(e != null)
		  							{
		  								channelHolder.toggleSwitch.setEnabled(true);
		  								return;
		  							}
		  							progressDialog = Crouton.makeText(activity, 
		  									activity.getString(R.string.adapter_expandable_attivato_aggiornamenti)+channelName, MessageStyles.infoStyle);
		  							progressDialog.show();
		  							channelHolder.toggleSwitch.setEnabled(true);

		  							// The counter and the stored pref are updated once the
		  							// subscription succeeds.
		  							AppSettings.favoritesCount++;
		  	   						// The new count is posted on the default EventBus for
		  	   						// subscribers to show.
		  	   						CountResponse rsp = new CountResponse();
		  	   						rsp.setCount(AppSettings.favoritesCount);
								    EventBus fm = EventBus.getDefault();
								    fm.post(rsp);
		  							
								    SearchDatabase db = new SearchDatabase(activity);
								    // Stores the channel preference that refreshFavoriteFlag later
								    // finds by channel name.
								    db.insertChannelPref(cityName, totalPoi, imageUrl, channelName);
		  						}
           					});
          			       }
           			else
           			{
           				
           				// Unticking unfollows: one "Remove Channel" screen view is sent, then the
           				// switch is disabled until the unsubscribe callback runs.
           				Record rec = new Record();//initializing...for analytics purposes
			    	  	  	rec.setUserName("Remove Channel");
			    	  	  	rec.setPhone("Channel Turistic");
			    	  	  	rec.setPassword(cityName+"|"+channelName);//"city|channelname"
			    	  	  	rec.setKind((byte)0);
			    	  	  	
			    	  	  	AnalyticsTracker analytics = new AnalyticsTracker(activity.getApplicationContext(), 
			    	  		TAG, rec, AppSettings.trackerId, AppSettings.trackerSettings);

			                analytics.sendScreenView(); //PER ANALYTICS

           				Crouton.cancelAllCroutons();
           				progressDialog = Crouton.makeText(activity, activity.getString(R.string.adapter_expandable_disattivato_aggiornamenti)+channelName, MessageStyles.infoStyle);
           				progressDialog.show();
           				channelHolder.toggleSwitch.setEnabled(false);
           				
           				// Must match the subscribe normalization exactly, or the unsubscribe names
           				// a different push channel from the one followed.
           				String formatChName=channelName.replace("ù","u").replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "è").replaceAll("è", "e").replaceAll("ì", "i");
           				
           				ParsePush.unsubscribeInBackground(formatChName+"_turistic", new SaveCallback(){
		  					@Override
		  					public void done(ParseException e) {
		  							// Unlike the subscribe callback, this re-enables the switch
		  							// before checking for an error.
		  							channelHolder.toggleSwitch.setEnabled(true);
		  							
		  							if(e != null)
		  							{
		  								Crouton.cancelAllCroutons();
		  								return;
		  							}
		  							// On success the count is decremented and posted, the stored
		  							// preference deleted through searchFor, and
		  							// AppState.channelsChanged set.
		  							AppSettings.favoritesCount--;
		  							CountResponse rsp = new CountResponse();
		  							rsp.setCount(AppSettings.favoritesCount);
								    EventBus fm = EventBus.getDefault();
								    fm.post(rsp);

           							searchFor(channelName);
           							AppState.channelsChanged = true;
												  				
           					}});
           			}
           		}});

    		   // Favorites and forced reloads take the else branch. That branch shows the fallback
    		   // for an empty URL and clears reloadChannelImage, so a forced reload happens once.
    		   if(!AppState.fromFavorites && !AppState.reloadChannelImage)
    		   {
    			// Only a non-empty URL is loaded; a failed load shows the vuota drawable.
    			if(imageUrl != null && !imageUrl.isEmpty())
   			    {
       			    Picasso.with(activity).load(imageUrl).error(R.drawable.vuota).into(channelHolder.arrowView, new com.squareup.picasso.Callback(  
						    )  
						    {  
						  
						        @Override  
						        public void onSuccess()  
						        {  
						  
						        };  
						  
						        @Override  
						        public void onError()  
						        {  

						        };  
						    });
   			    }
    		   }
    		   else
    		   {
    			    // Only an empty non-null URL shows the fallback directly; any other value is
    			    // handed to Picasso with vuota as the error drawable.
    			    if(imageUrl != null && imageUrl.isEmpty())
    			        channelHolder.arrowView.setImageResource(R.drawable.vuota);
    			    else

    			    Picasso.with(activity).load(imageUrl).error(R.drawable.vuota).into(channelHolder.arrowView, new com.squareup.picasso.Callback(  
    						    )  
    						    {  
    						  
    						        @Override  
    						        public void onSuccess()  
    						        {  

    						        };  
    						  
    						        @Override  
    						        public void onError()  
    						        {  

    						        };  
    						    });
    			    
    			    AppState.reloadChannelImage = false;
        		 }

           }
        
		 if(groupPosition > 0)
		 {
	        // The group is expanded on bind and drawn with the expanded look.
	        if(autoExpand)
	        {
	        	( (ExpandableListView) parent).expandGroup(groupPosition);
	        	isExpanded = true;
	        }
				
			gTitle = (String) getGroup(groupPosition);			
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = infalInflater.inflate(R.layout.group_item, null);
			groupHolder = new SimpleItemHolder();
			    groupHolder.titleView = (TextView) v.findViewById(R.id.txtMacroNames);
			    groupHolder.subtitleView = (TextView) v.findViewById(R.id.txtMacroDescription);
			    groupHolder.iconView = (ImageView) v.findViewById(R.id.imgMacroImage);
			    groupHolder.countView = (TextView) v.findViewById(R.id.txtMacroTotalPoi);
			    groupHolder.container = (FrameLayout) v.findViewById(R.id.frmMacroBorder);
			v.setTag(groupHolder);

			
			// findCategory takes a 0-based index into AppState.categoryGroups, so the header
			// offset is removed here.
			ct = findCategory(groupPosition-1);
			colorid = ct.getId()+"";
		    
			// For "RISTORANTI e bar" the title becomes "Ristoranti" and the subtitle "E BAR"; a
			// one-word title such as "Musei" has no trailing space to strip, so its subtitle is
			// "MUSEI". The title must be non-empty for substring.
			String[] retTitle = gTitle.split(" ");
			// capitalizing
			String capitalizedTitle = retTitle[0].substring(0, 1).toUpperCase() + retTitle[0].substring(1).toLowerCase();
		    groupHolder.titleView.setText(capitalizedTitle);
			
			String stringDivide = retTitle[0] + " ";
			// replace removes every occurrence of the first word plus a space, not only the
			// leading one.
			String mainDescription = gTitle.replace(stringDivide, "");
			mainDescription = mainDescription.toUpperCase();
			groupHolder.subtitleView.setText(mainDescription);
			
			// A zero POI count hides the whole bordered container, count included.
			int contorelan=AppState.categoryGroups.get(groupPosition-1).getPoiCount();
			
			if(contorelan == 0)
			{
				groupHolder.container.setVisibility(View.INVISIBLE);
			}
			else
			{
				groupHolder.countView.setText(contorelan+"");
			}

			AppUtils appUtils = new AppUtils();
			
			groupHolder.container.setBackgroundResource(CategoryResources.getBorderListDrawable(colorid));
			groupHolder.titleView.setTextColor(appUtils.parseMarkerColor(findCategory(groupPosition-1).getColor()));
			
 			ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView2);
 			
   			// Expanded groups show a minus and hide the category icon; collapsed groups show the
   			// icon and a plus.
   			if(isExpanded)
   			  {
 			    Picasso.with(activity).load(R.drawable.ic_dark_minus).into(imageView2);
    			groupHolder.iconView.setVisibility(View.INVISIBLE);
   			  }
 			else
 			{
				groupHolder.iconView.setVisibility(View.VISIBLE);
 				groupHolder.iconView.setImageResource(CategoryResources.getCategoryIcon(colorid));
 			    Picasso.with(activity).load(R.drawable.ic_white_plus).into(imageView2);
 			}
		 }
                
		 return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
	
	/**
	 * Scans AppState.categories for the first category whose id, as text, equals the id of
	 * categoryGroups at the given 0-based index. That id must exist in AppState.categories, since
	 * the loop has no other exit.
	 */
	public Category findCategory(int groupPosition)
	{
		boolean done=false;
		int i=0;
		Category c = new Category();
		do{
			Category ca = AppState.categories.get(i);
	        	i++;
			if(AppState.categoryGroups.get(groupPosition).getId().equals(ca.getId()+""))
			{
				c = ca;
				done = true;
				i=0;
			}
			}
		while(!done);
		return c;
	}
	
	/**
	 * Takes the child id list of the group whose id equals parentidmacro, the last match if
	 * several, and returns the category whose id equals the entry at cposition: for child ids
	 * {"101","102"} and cposition 1 it returns category 102. A position past the list returns a
	 * new empty Category; the parent id must exist for ch to be set.
	 */
	private Category findChildCategory(String parentidmacro,int cposition) {
		Category cc = new Category();
		int i=0;
		boolean done=false;
		String ch[] = null;
		
		for(int o=0; o<AppState.categoryGroups.size(); o++)
		{
		 if(AppState.categoryGroups.get(o).getId().equals(parentidmacro))
		    ch = AppState.categoryGroups.get(o).getChildIds();
		}
		
		while(!done && cposition < ch.length)
		{
			Category ccc = AppState.categories.get(i);
			i++;
			if(ch[cposition].equals(""+ccc.getId()))
			{
				cc=ccc;
				done = true;
				i=0;
			}
		}
		
		return cc;
	}

	
	/**
	 * Opens the stored SVG for id and prefix, returning null if there is none; otherwise parses it
	 * with colorForCategory(id) and -1 as the parser's colour arguments and draws it at its
	 * intrinsic size into an ARGB_8888 bitmap. id must parse as a long.
	 */
	public Bitmap loadSvgBitmap(String id, String prefix) {
		Bitmap result = null;
		TcmFileStore fStore = new TcmFileStore();

		InputStream stream = fStore.openTcmStream(id, prefix);

		if(stream != null)
		{
 		PictureDrawable pDraw;
 		try {
 		pDraw = com.larvalabs.svgandroid.SVGParser.getSVGFromInputStream(stream, colorForCategory(Long.valueOf(id).longValue()), -1)
 				.createPictureDrawable();
 		} finally {
 			// The stream is closed even when parsing throws, and a close error is ignored.
 			try { stream.close(); } catch (IOException ex) { }
 		}
 		 int _w = pDraw.getIntrinsicWidth();
         int _h = pDraw.getIntrinsicHeight();

         Bitmap bit = Bitmap.createBitmap( _w, _h, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bit);
         canvas.drawPicture(pDraw.getPicture());

         // Passed the bitmap's own height and width, so both scale factors are 1 and the result is
         // a same-size copy; final sizing happens through BitmapScaler in getChildView.
         result = scaleBitmap(bit, bit.getHeight(), bit.getWidth());
	     }

		return result;
	}
	
	/**
	 * Scales by newWidth/width across and newHeight/height down, with height as the first size
	 * argument: a 48x48 bitmap with newHeight 24 and newWidth 96 gets factors 2 and 0.5.
	 */
	public Bitmap scaleBitmap(Bitmap bitmapToScale, int newHeight, int newWidth) {
	    int width = bitmapToScale.getWidth();
	    int height = bitmapToScale.getHeight();

	    Matrix matrix = new Matrix();
	    matrix.postScale( newWidth / (float) width , newHeight / (float) height);

	    return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
	}
	
	// the hundreds of the category id select the macro category color
	public int colorForCategory(long colorid)
	{
		// For example id 305 gives "3" and ico_s_3, and 1204 gives "12"; ids below 100 give "0"
		// and ids from 1300 give "13", both falling to the default ico_s_1.
		String colorMacro = (colorid/100)+"";
		
		if (colorMacro.equals("1"))
		    return activity.getResources().getColor(R.color.ico_s_1);
		else if (colorMacro.equals("2"))
			return activity.getResources().getColor(R.color.ico_s_2);
		else if (colorMacro.equals("3"))
			return activity.getResources().getColor(R.color.ico_s_3);
		else if (colorMacro.equals("4"))
			return activity.getResources().getColor(R.color.ico_s_4);
		else if (colorMacro.equals("5"))
			return activity.getResources().getColor(R.color.ico_s_5);
		else if (colorMacro.equals("6"))
			return activity.getResources().getColor(R.color.ico_s_6);
		else if (colorMacro.equals("7"))
			return activity.getResources().getColor(R.color.ico_s_7);
		else if (colorMacro.equals("8"))
			return activity.getResources().getColor(R.color.ico_s_8);
		else if (colorMacro.equals("9"))
			return activity.getResources().getColor(R.color.ico_s_9);
		else if (colorMacro.equals("10"))
			return activity.getResources().getColor(R.color.ico_s_10);
		else if (colorMacro.equals("11"))
			return activity.getResources().getColor(R.color.ico_s_11);
		else if (colorMacro.equals("12"))
			return activity.getResources().getColor(R.color.ico_s_12);
		else
			return activity.getResources().getColor(R.color.ico_s_1);
	}
	
	/**
	 * Reads the channelName field, so it must run after getGroupView has set it for the current
	 * channel.
	 */
	public void refreshFavoriteFlag()
	{
	     SearchDatabase db = new SearchDatabase(activity);

		 if(db.hasPrefName(channelName))
		      AppState.channelFollowed = true;
		 else
			  AppState.channelFollowed = false;
	   }

	/**
	 * Tag passed to each AnalyticsTracker the follow switch creates.
	 */
	private final static String TAG = "it.lanvelor.tripcitymap.adapter.ExpandableListAdapterGenerico";
	public boolean isLastGroup (int groupPosition)
    {
    	boolean result = false;
        // True only when groupPosition equals groupTitles.size(); with three titles that is group
        // 3, whose title sits at index 2.
        if((this.getGroupCount()-1) == groupPosition)
        {
           	result = true;
        }

    	return result;
    }
	
public boolean isLastGroupWith (int groupPosition, boolean isExpanded)
   {
    	boolean result = false;
        // Same test as isLastGroup, and the group must also be expanded.
        if((this.getGroupCount()-1) == groupPosition && isExpanded == true)
        {
           	result = true;
        }
    	
    	return result;
    }

}

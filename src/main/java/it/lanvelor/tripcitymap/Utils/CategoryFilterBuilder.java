package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.Model.MCategory;
import it.lanvelor.tripcitymap.data.AppState;

import java.util.Arrays;

/**
 * Builds a quoted, comma-separated list of child category names, for example "('Bar','Museo')".
 */
public class CategoryFilterBuilder 
{
	private MCategory[] categories;
	

	public CategoryFilterBuilder(MCategory[] categories) 
	{
		this.categories = categories;
	}
	
	public String buildCategoryFilter()
	{
		String categoryFilter = null;

		if ((categories!=null) && (categories.length != 0))
    	{
    		// per ogni categoria elaboro le sottocategorie
    		for (int i=0; i<this.categories.length;i++)
    		{
    			// If this category has no any children, we will just skip it
    			if ( (this.categories[i].getChildrenIds() == null) || (this.categories[i].getChildrenIds().length == 0) )
    				continue;
    			
    			// process the children for the current category
    			String[] childrenStringIds = this.categories[i].getChildrenIds();
    			
    			// The output order follows AppState.categories, not childrenIds. A child listed
    			// under two categories appears twice.
    			for (int j=0; j<AppState.categories.size(); j++) 
    			{
    				// if the current child ID exists in the current category add it
    				if (Arrays.asList(childrenStringIds).contains(""+AppState.categories.get(j).getId()))
    				{
    					// at this point I need get names of children to split between ' '
    					if (categoryFilter == null)
    					{
    						// first item, can't add the comma separator
    						if (AppState.categories.get(j).getName().contains("'"))
    						{
    							// An apostrophe would close the quoted name early, so each one
    							// becomes a space: "Bar d'Italia" gives 'Bar d Italia'.
    							categoryFilter = "'"+AppState.categories.get(j).getName().replaceAll("\'", " ")+"'";
    						}else
            				{
            					categoryFilter = "'"+AppState.categories.get(j).getName()+"'";
            				}
    					}else
    					{
    						// add the item with the comma separator
    						if (AppState.categories.get(j).getName().contains("'"))
    						{
    							categoryFilter = categoryFilter+",'"+AppState.categories.get(j).getName().replaceAll("\'", " ")+"'";
    						}else
            				{
            					categoryFilter = categoryFilter+",'"+AppState.categories.get(j).getName()+"'";
            				}
    					}
    				}
    			}
    		}
    		
    	}    	
		
		// When nothing matches, or categories is null or empty, the result is "(null)".
		categoryFilter = "("+categoryFilter+")";
		return categoryFilter;
	}
	
}

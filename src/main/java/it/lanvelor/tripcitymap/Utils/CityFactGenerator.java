/*
 * Builds a one-line Italian greeting or fact for a channel. buildFact compares each point's city
 * with the channel name to pick a phrase code, and code 0 leads to describeRandomCategory. That
 * method gets "name|total" labels from buildCategoryLabels, which names each numeric category id
 * through categoryName. It then picks one label with randomInt and splits it back into name and
 * count. The labels persist in the categoryLabels field and are replaced whenever a call passes
 * non-null categories.
 */
package it.lanvelor.tripcitymap.Utils;

import it.lanvelor.tripcitymap.Model.Channel;
import it.lanvelor.tripcitymap.Model.GeoObject;
import it.lanvelor.tripcitymap.Model.MCategory;

import java.util.Random;

public class CityFactGenerator {

	/**
	 * Labels from the latest buildCategoryLabels call with non-null categories, shared by all
	 * later calls on the same instance.
	 */
	String[] categoryLabels;

	/**
	 * A null poiArray skips the city check and leaves the code at 0, so the result then depends
	 * only on whether the channel has categories. Each element needs a non-null address and city,
	 * because equals is called on the city.
	 */
	public String buildFact(Channel channel, GeoObject[] poiArray) {

		String phrase = "";

		int phraseInt = 0;

		if ( poiArray != null) {
			// the last object decides the phrase
			for (int i=0; i<poiArray.length; i++) {
				String cityB = poiArray[i].getAddress().getCity();
				if (cityB.equals(channel.getName())) {
					phraseInt = 3;
				} else {
					phraseInt = 0;
				}
			}
		}

		// A channel without categories has no category fact to tell.
		if (phraseInt == 0 && (channel.getCategories() == null || channel.getCategories().length == 0)) {
			phraseInt = 2;
		}

		// Only 0, 2 and 3 are set above. 2 and 3 give "Ciao!" and 0 gives a fact about a random
		// category.
		switch(phraseInt) {
		case (0): {
				// Example: for a channel named Roma whose picked label is "Arte e Cultura|12",
				// this gives "Lo sapevi che a Roma attualmente ci sono 12 punti di interesse nella
				// categoria Arte e Cultura ?".
				phrase = "Lo sapevi che a " + channel.getName()  + " attualmente ci sono " + describeRandomCategory(channel);
				break;
			}
		case (1): {
				phrase = "";
				break;
			}
		case (2): {
				phrase = "Ciao!";
				break;
			}
		case (3): {
				phrase = "Ciao!";
				break;
			}
		default:
			{
				phrase = "Ciao!";
				break;
			}
		}

		return phrase;
	}

	/**
	 * For n labels, randomInt(0, n - 1) can return any index, so each category can be chosen. With
	 * one category, the first label is always used.
	 */
	private String describeRandomCategory(Channel channel) {

		String[] labelSet = buildCategoryLabels(channel.getCategories());
		int labelPosition = randomInt(0, labelSet.length - 1);
		String labelString = labelSet[labelPosition];
		// The pipe is escaped because split takes a regex, and an unescaped "|" would split
		// between every character. Part 0 is the category name and part 1 is the point count.
		String[] labelParts = labelString.split("\\|");
		return labelParts[1] + " punti di interesse nella categoria " + labelParts[0] + " ?";

	}

	// Each label is "categoryName|total"
	private String[] buildCategoryLabels(MCategory[] categories) {
		// With null categories, the labels from the previous call are returned, or null on the
		// first call. buildFact calls it only for a channel with categories.
		if (categories != null) {
			categoryLabels = new String[categories.length];
			for (int i=0; i < categories.length; i++) {
				// The id becomes its decimal text so categoryName can compare it with keys such as
				// "100".
				String idCategoryLabel = "" + categories[i].getId();
				String categoryName = categoryName(idCategoryLabel);
				String totalLabel = "" + categories[i].getTotalPoi();
				categoryLabels[i] = categoryName + "|" + totalLabel;
			}
		}
		return categoryLabels;
	}

	/**
	 * Maps the twelve hundreds from "100" to "1200" to Italian names; any other id, such as "150",
	 * yields "ND".
	 */
	private static String categoryName(String idCateg) {
		String name= "ND";
		if (idCateg.equals("100")) {
			name = "Arte e Cultura";
		} else if (idCateg.equals("200")) {
			name = "Ristorazione e Divertimento";
		} else if (idCateg.equals("300")) {
			name = "Ricettivit\u00e0 e Soggiorno";
		} else if (idCateg.equals("400")) {
			name = "Strade e Trasporti";
		} else if (idCateg.equals("500")) {
			name = "Ambiente e Natura";
		} else if (idCateg.equals("600")) {
			name = "Sport e Benessere";
		} else if (idCateg.equals("700")) {
			name = "Emergenze e Soccorso";
		} else if (idCateg.equals("800")) {
			name = "Pubbliche Utilit\u00e0";
		} else if (idCateg.equals("900")) {
			name = "Cibi e Alimentari";
		} else if (idCateg.equals("1000")) {
			name = "Shopping e Tempo Libero";
		} else if (idCateg.equals("1100")) {
			name = "Servizi Commerciali";
		} else if (idCateg.equals("1200")) {
			name = "Eventi e Manifestazioni";
		}
		return name;
	}

	/**
	 * nextInt(max - min + 1) gives 0 to max - min, and adding min shifts that range to min to max
	 * inclusive; for example, min 0 and max 2 give 0, 1 or 2. max must not be below min, since
	 * nextInt needs a positive bound. A new Random is made on every call.
	 */
	public static int randomInt(int min, int max) {
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}

}

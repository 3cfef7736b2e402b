package it.lanvelor.tripcitymap.data;

/**
 * Looks up the weather location code (Yahoo woeid) of a city in the R.array.citta_array list,
 * whose entries are "City name|code". Names are compared ignoring case, surrounding blanks and
 * the "_" that stands for a blank in stored city names. A city that is not listed gives null.
 */
public class CityCodes {

    private static final String SEPARATOR = "|";

    /** Code of cityName for the weather URL of the category list. */
    public static String findCityName(String cityName, String[] cityArray) {
        return lookup(cityName, cityArray);
    }

    /** Code of the current city for the home weather. */
    public static String setCityFromNames(String cityName, String[] cityArray) {
        return lookup(cityName, cityArray);
    }

    /** Code of cityName for the weather URL. */
    public static String getCityCode(String cityName, String[] cityArray) {
        return lookup(cityName, cityArray);
    }

    /** Woeid of cityName. */
    public static String getWoeid(String cityName, String[] cityArray) {
        return lookup(cityName, cityArray);
    }

    private static String lookup(String cityName, String[] cityArray) {
        if (cityName == null || cityArray == null) {
            return null;
        }
        String wanted = normalize(cityName);
        for (String entry : cityArray) {
            if (entry == null) {
                continue;
            }
            int sep = entry.lastIndexOf(SEPARATOR);
            if (sep < 0) {
                continue;
            }
            if (normalize(entry.substring(0, sep)).equals(wanted)) {
                return entry.substring(sep + 1).trim();
            }
        }
        return null;
    }

    private static String normalize(String name) {
        return name.replace('_', ' ').trim().toLowerCase(java.util.Locale.ROOT);
    }
}

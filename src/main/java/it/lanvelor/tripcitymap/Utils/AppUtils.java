/*
 * Collects stateless helpers used across the app: news photo URLs, marker colours parsed from
 * tags, bitmap overlays, JSON splitting, zip extraction, address and date text, and image URL
 * sizing. The class has no fields, so an instance created with no setup behaves like any other.
 * Some helpers read or write shared static state instead. combineBitmaps reads AppState screen
 * sizes, resizeImageUrl reads the AppSettings screen-size flags, and setCityFromNames writes the
 * selected-city fields of AppState. The three date helpers read dates from strings split on "T"
 * and "-", so malformed text surfaces as runtime exceptions rather than a return value.
 */
package it.lanvelor.tripcitymap.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import it.lanvelor.tripcitymap.Model.Address;
import it.lanvelor.tripcitymap.Model.News;
import it.lanvelor.tripcitymap.Model.Photo;
import it.lanvelor.tripcitymap.data.AppSettings;
import it.lanvelor.tripcitymap.data.AppState;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Static and instance helpers are mixed; callers need an AppUtils object only for the non-static
 * ones.
 */
public class AppUtils {


    /**
     * Looks only at index 0. It returns null when news is null, when it has no photos, or when the
     * first photo's URL is null or empty, so a usable URL on a later photo is never returned.
     */
    public static String getFirstPhotoUrl(News news) {
        String mFirstPhoto = null;
        // The null check on news lets callers pass a missing item and get null rather than a
        // NullPointerException.
        Photo[] mPhotos = news != null ? news.getPhotos() : null;
        if (mPhotos != null && mPhotos.length != 0) {
            if (mPhotos.length > 0) {
                mFirstPhoto = mPhotos[0].getFileURL();
                // An empty URL is turned into null so callers need a single null test.
                if (mFirstPhoto == null || mFirstPhoto.isEmpty()) {
                    mFirstPhoto = null;
                }
            }
        }
        return mFirstPhoto;
    }
    /**
     * Takes the second pipe-separated segment, then the text after its first colon:
     * "poi|color:#FF0000" gives "color:#FF0000" and then "#FF0000", which Color.parseColor turns
     * into an ARGB int. A tag with no pipe or no colon throws ArrayIndexOutOfBoundsException, and
     * an unknown colour string makes Color.parseColor throw IllegalArgumentException.
     */
    public int parseMarkerColor(String tag)
    {
        // First split on pipe ("|")
        String[] firstLevelSplit = tag.split("\\|");
        //Then split on colon (":")
        String[] secondLevelSplit = firstLevelSplit[1].split(":");
        return Color.parseColor(secondLevelSplit[1]);
    }

    /**
     * Draws starting and then ending onto a new bitmap sized to the larger width and the larger
     * height: 40x50 and 48x48 give 48x50. starting is drawn 3 pixels right and down, so when it is
     * the larger one its last 3 columns and rows fall outside the result.
     */
    public Bitmap combineBitmaps(Bitmap starting, Bitmap ending)
    {
        // The result is large enough to hold both bitmaps
        int width = (starting.getWidth() >= ending.getWidth())? starting.getWidth() : ending.getWidth();
        int height = (starting.getHeight() >= ending.getHeight())? starting.getHeight() : ending.getHeight();

        // The result takes ending's pixel config. getConfig can return null for formats outside
        // the public configs, and ARGB_8888 is the fallback then.
        Bitmap.Config config = ending.getConfig();
        if(config == null){
            config = Bitmap.Config.ARGB_8888;
        }

        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        Canvas newCanvas = new Canvas(newBitmap);

        // Every screen-size branch below draws starting at (3, 3), so as written its position does
        // not change with AppState.screenWidth or screenHeight.
        Paint paint = new Paint();
        if(AppState.screenWidth == 800) {
            newCanvas.drawBitmap(starting, 3f, 3f, paint);
        }else if(AppState.screenWidth == 600) {
            newCanvas.drawBitmap(starting, 3f, 3f, paint);
        }else {
            if (AppState.screenHeight < 1000) {
                newCanvas.drawBitmap(starting, 3f, 3f, paint);
            } else if (AppState.screenHeight < 1400) {
                newCanvas.drawBitmap(starting, 3f, 3f, paint);
            } else if (AppState.screenHeight >= 1400) {
                newCanvas.drawBitmap(starting, 3f, 3f, paint);
            }
        }
        // Drawn last, so ending's opaque pixels cover starting wherever the two overlap.
        newCanvas.drawBitmap(ending, 0f, 0f, null);

        return newBitmap;
    }

    /**
     *
     * @param jsonObject a JSON object or a JSON array of objects
     * @return the objects as strings, or null for null or empty input
     */
    public List<String> parseJsonList(String jsonObject) {
        // Each element is returned through toString, so it comes back as compact JSON text rather
        // than the input's exact formatting.
        List<String> list = new ArrayList<>();
        // Null is returned only for null or empty input; unrecognised or unparsable text yields an
        // empty list instead, so the two outcomes can be told apart.
        if (jsonObject != null && !jsonObject.isEmpty()) {
            try {
                // Only the very first character decides the shape, so input with leading
                // whitespace, or starting with anything but "{" or "[", gives an empty list.
                String firstChar = jsonObject.charAt(0) + "";
                if ("{".equals(firstChar)) {
                    list.add(0, new JSONObject(jsonObject).toString());
                } else if ("[".equals(firstChar)) {
                    JSONArray array = new JSONArray(jsonObject);
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException for an element that is not an object.
                        // The catch then returns only the elements before it, so [{"a":1},2] gives
                        // one string.
                        list.add(i, array.getJSONObject(i).toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            list = null;
        }
        return list;
    }

    /**
     * Each entry is "name,data,extra". For each entry whose normalised name equals mCityEvent
     * exactly and case-sensitively, it copies the second and third fields into
     * AppState.selectedCityData and selectedCityExtra. A later match overwrites an earlier one,
     * and with no match both stay unchanged.
     */
    public void setCityFromNames(String[] mList, String mCityEvent) {
        for (int i = 0; i < mList.length; i++) {
            String[] stringList = mList[i].split(",");
            // Spaces and apostrophes become underscores and the listed lowercase accented vowels
            // lose their accent, so "L'Aquila" becomes "L_Aquila" and "Forlì" becomes "Forli".
            // Uppercase accented letters are left as they are.
            String city = stringList[0].replaceAll(" ", "_").replaceAll("'", "_").replaceAll("ò", "o").replaceAll("é", "e").replaceAll("è", "e").replaceAll("ì", "i").replaceAll("à", "a").replace("ù", "u");
            if (city.equals(mCityEvent)) {
                // Only matching entries are indexed further. A matching entry with fewer than
                // three comma-separated fields throws ArrayIndexOutOfBoundsException, and a comma
                // inside a field splits it too.
                AppState.selectedCityData = stringList[1];
                AppState.selectedCityExtra = stringList[2];
            }
        }
    }

    /**
     * Extracts every entry of dir + fileName into dir. It returns true after the last entry and
     * false on the first IOException, leaving any files already written on disk. dir is joined by
     * plain concatenation, so it needs a trailing separator. Entries in subfolders need those
     * folders to exist already, since FileOutputStream does not create them.
     */
    public boolean unzipFile(String dir, String fileName) {
        ZipInputStream zstream = null;
        FileOutputStream output = null;
        try {
            // A missing archive fails here with FileNotFoundException, an IOException, so the
            // method returns false before anything is written.
            FileInputStream stream = new FileInputStream(dir + fileName);
            zstream = new ZipInputStream(new BufferedInputStream(stream));
            ZipEntry entry;
            while ((entry = zstream.getNextEntry()) != null) { // Leggere dal file zip finché non vengono estratte tutte le voci

                ByteArrayOutputStream fout = new ByteArrayOutputStream();

                // A fresh 1024-byte buffer is made for each entry; it caps how much is copied per
                // read.
                byte[] buffer = new byte[1024];
                int size;

                // The entry name can include folder parts, and it is used as-is below to build the
                // output path.
                String onlyFileName = entry.getName();
                // Skip entries that would be written outside the target directory
                if (onlyFileName.matches("(.*[/\\\\])?\\.\\.([/\\\\].*)?")) {
                    // Closing the entry skips its unread data, so the next getNextEntry starts at
                    // the following entry. The pattern above matches only a whole ".." path
                    // segment: "../a.txt" and "x\..\y" are skipped, while "a..b.txt" is extracted.
                    zstream.closeEntry();
                    continue;
                }
                // Each entry opens its own output and overwrites any existing file of that name. A
                // directory entry such as "sub/" cannot be opened as a file, so it throws and
                // extraction ends with false.
                output = new FileOutputStream(dir + onlyFileName);

                // Each read of up to 1024 bytes goes through fout and is written out at once. fout
                // is reset after each write, so it never holds more than one chunk.
                while ((size = zstream.read(buffer)) != -1) {
                    fout.write(buffer, 0, size);
                    byte[] zipBytes = fout.toByteArray();
                    output.write(zipBytes);
                    fout.reset();
                }
                // Closing per entry keeps at most one output file open. The finally block closes
                // it again, which is a no-op for an already closed FileOutputStream.
                output.close();
                zstream.closeEntry();
            }
            // After this close, the finally block's second close of zstream has no further effect.
            zstream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The stack trace is printed and the failure is reported only through the false
            // result.
            return false;
        } finally {
            // Runs on both paths. After an IOException it releases the current entry's output, if
            // one was opened, and the zip stream.
            closeQuietly(output);
            closeQuietly(zstream);
        }
    }

    /**
     * Accepts null and prints rather than rethrows an IOException from close, so cleanup in a
     * finally block cannot replace the method's true or false result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one line in the order name, civic number, city, then " - zip", then the province in
     * parentheses, from whichever parts are present. It returns "ND" for a null address or when
     * name, civic number, city, zip and province are all missing. For example, name "Via Roma",
     * civic "10", city "Pisa", zip "56100", province "Pisa" and abbreviation "PI" give "Via Roma,
     * 10, Pisa - 56100 (PI)". Civic "10" and city "Pisa" alone give "10, Pisa".
     */
    public String formatAddress(Address address) {
        String city = "";
        String addressName;
        String zip = "";
        String civicNumber;
        String province;
        String region;
        String provinceAbbreviation;

        // Every leaf of the tree below assigns this, so for a non-null address the result is never
        // the empty initial value.
        String mAddress = "";

        if (address != null) {
            addressName = address.getAddressName();
            city = address.getCity();
            zip = address.getZip();
            civicNumber = address.getCivicNumber();
            province = address.getProvince();
            region = address.getRegion();
            provinceAbbreviation = address.getProvinceAbbreviation();

            // Null, empty and the literal text "null" all count as missing. After these checks the
            // fields used by the tree are non-null, which the isEmpty calls below rely on.
            if (addressName == null || addressName.equals("") || addressName.equals("null")) {
                addressName = "";
            }
            if (city == null || city.equals("") || city.equals("null")) {
                city = "";
            }
            if (zip == null || zip.equals("") || zip.equals("null")) {
                zip = "";
            }
            if (civicNumber == null || civicNumber.equals("") || civicNumber.equals("null")) {
                civicNumber = "";
            }
            if (province == null || province.equals("") || province.equals("null")) {
                province = "";
            }
            if (region == null || region.equals("") || region.equals("null")) {

            }
            if (provinceAbbreviation == null || provinceAbbreviation.equals("") || provinceAbbreviation.equals("null")) {
                provinceAbbreviation = "";
            }

            // 1
            if (addressName.isEmpty()) {
                // 1 1
                if (civicNumber.isEmpty()) {
                    // 1 1 1
                    if (city.isEmpty()) {
                        // 1 1 1 1
                        if (zip.isEmpty()) {
                            // 1 1 1 1 1
                            if (province.isEmpty()) {
                                // 1 1 1 1 1 1
                                mAddress = "ND";
                            } else {  // 1 1 1 1 1 2
                                // The province is shown only when set; its abbreviation then
                                // replaces it if present, as in each leaf that shows the province,
                                // so an abbreviation alone is never printed. Separators differ by
                                // leaf: zip "56100" with abbreviation "PI" gives "56100  (PI)"
                                // with two spaces, while name plus zip gives "Via Roma - 56100
                                // (PI)". Check any change leaf by leaf.
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 1 1 1 2 1
                                    mAddress = "(" + province + ")";
                                } else {
                                    // 1 1 1 1 1 2 2
                                    mAddress = "(" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 1 1 1 2
                            if (province.isEmpty()) {
                                // 1 1 1 1 2 1
                                mAddress = zip;
                            } else {
                                // 1 1 1 1 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 1 1 2 2 1
                                    mAddress = zip + "  (" + province + ")";
                                } else {
                                    // 1 1 1 1 2 2 2
                                    mAddress = zip + "  (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    } else {
                        // 1 1 1 2
                        if (zip.isEmpty()) {
                            // 1 1 1 2 1
                            if (province.isEmpty()) {
                                // 1 1 1 2 1 1
                                mAddress = city;
                            } else {
                                // 1 1 1 2 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 1 2 1 2 1
                                    mAddress = city + " -  (" + province + ")";
                                } else {
                                    // 1 1 1 2 1 2 2
                                    mAddress = city + " -  (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 1 1 2 2
                            if (province.isEmpty()) {
                                // 1 1 1 2 2 1
                                mAddress = city + " - " + zip;
                            } else {
                                // 1 1 1 2 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 1 2 2 2 1
                                    mAddress = city + " - " + zip + "  (" + province + ")";
                                } else {
                                    // 1 1 1 2 2 2 2
                                    mAddress = city + " - " + zip + "  (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    }
                } else {
                    // 1 1 2
                    if (city.isEmpty()) {
                        // 1 1 2 1
                        if (zip.isEmpty()) {
                            // 1 1 2 1 1
                            if (province.isEmpty()) {
                                // 1 1 2 1 1 1
                                mAddress = civicNumber;
                            } else {
                                // 1 1 2 1 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 2 1 1 2 1
                                    mAddress = civicNumber + " - (" + province + ")";
                                } else {
                                    // 1 1 2 1 1 2 2
                                    mAddress = civicNumber + " - (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 1 2 1 2
                            if (province.isEmpty()) {
                                // 1 1 2 1 2 1
                                mAddress = civicNumber + " - " + zip;
                            } else {
                                // 1 1 2 1 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 2 1 2 2 1
                                    mAddress = civicNumber + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 1 2 1 2 2 2
                                    mAddress = civicNumber + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    } else {
                        // 1 1 2 2
                        if (zip.isEmpty()) {
                            // 1 1 2 2 1
                            if (province.isEmpty()) {
                                // 1 1 2 2 1 1
                                mAddress = civicNumber + ", " + city;
                            } else {
                                // 1 1 2 2 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 2 2 1 2 1
                                    mAddress = civicNumber + ", " + city + " -  (" + province + ")";
                                } else {
                                    // 1 1 2 2 1 2 2
                                    mAddress = civicNumber + ", " + city + " -  (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 1 2 2 2
                            if (province.isEmpty()) {
                                // 1 1 2 2 2 1
                                mAddress = civicNumber + ", " + city + " - " + zip;
                            } else {
                                // 1 1 2 2 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 1 2 2 2 2 1
                                    mAddress = civicNumber + ", " + city + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 1 2 2 2 2 2
                                    mAddress = civicNumber + ", " + city + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    }
                }
            } else {
                // 1 2
                if (civicNumber.isEmpty()) {
                    // 1 2 1
                    if (city.isEmpty()) {
                        // 1 2 1 1
                        if (zip.isEmpty()) {
                            // 1 2 1 1 1
                            if (province.isEmpty()) {
                                // 1 2 1 1 1 1
                                mAddress = addressName;
                            } else {
                                // 1 2 1 1 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 1 1 1 2 1
                                    mAddress = addressName + " -  (" + province + ")";
                                } else {
                                    // 1 2 1 1 1 2 2
                                    mAddress = addressName + " -  (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 2 1 1 2
                            if (province.isEmpty()) {
                                // 1 2 1 1 2 1
                                mAddress = addressName + " - " + zip;
                            } else {
                                // 1 2 1 1 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 1 1 2 2 1
                                    mAddress = addressName + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 2 1 1 2 2 2
                                    mAddress = addressName + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    } else {
                        // 1 2 1 2
                        if (zip.isEmpty()) {
                            // 1 2 1 2 1
                            if (province.isEmpty()) {
                                // 1 2 1 2 1 1
                                mAddress = addressName + ", " + city;
                            } else {
                                // 1 2 1 2 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 1 2 1 2 1
                                    mAddress = addressName + ", " + city + " - (" + province + ")";
                                } else {
                                    // 1 2 1 2 1 2 2
                                    mAddress = addressName + ", " + city + " - (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 2 1 2 2
                            if (province.isEmpty()) {
                                // 1 2 1 2 2 1
                                mAddress = addressName + ", " + city + " - " + zip;
                            } else {
                                // 1 2 1 2 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 1 2 2 2 1
                                    mAddress = addressName + ", " + city + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 2 1 2 2 2 2
                                    mAddress = addressName + ", " + city + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    }
                } else {
                    // 1 2 2
                    if (city.isEmpty()) {
                        // 1 2 2 1
                        if (zip.isEmpty()) {
                            // 1 2 2 1 1
                            if (province.isEmpty()) {
                                // 1 2 2 1 1 1
                                mAddress = addressName + ", " + civicNumber;
                            } else {
                                // 1 2 2 1 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 2 1 1 2 1
                                    mAddress = addressName + ", " + civicNumber + " -  (" + province + ")";
                                } else {
                                    // 1 2 2 1 1 2 2
                                    mAddress = addressName + ", " + civicNumber + " -  (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 2 2 1 2
                            if (province.isEmpty()) {
                                // 1 2 2 1 2 1
                                mAddress = addressName + ", " + civicNumber + " - " + zip;
                            } else {
                                // 1 2 2 1 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 2 1 2 2 1
                                    mAddress = addressName + ", " + civicNumber + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 2 2 1 2 2 2
                                    mAddress = addressName + ", " + civicNumber + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    } else {
                        // 1 2 2 2
                        if (zip.isEmpty()) {
                            // 1 2 2 2 1
                            if (province.isEmpty()) {
                                // 1 2 2 2 1 1
                                mAddress = addressName + ", " + civicNumber + ", " + city;
                            } else {
                                // 1 2 2 2 1 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 2 2 1 2 1
                                    mAddress = addressName + ", " + civicNumber + ", " + city + " -  (" + province + ")";
                                } else {
                                    // 1 2 2 2 1 2 2
                                    mAddress = addressName + ", " + civicNumber + ", " + city + " -  (" + provinceAbbreviation + ")";
                                }
                            }
                        } else {
                            // 1 2 2 2 2
                            if (province.isEmpty()) {
                                // 1 2 2 2 2 1
                                mAddress = addressName + ", " + civicNumber + ", " + city + " - " + zip;
                            } else {
                                // 1 2 2 2 2 2
                                if (provinceAbbreviation.isEmpty()) {
                                    // 1 2 2 2 2 2 1
                                    mAddress = addressName + ", " + civicNumber + ", " + city + " - " + zip + " (" + province + ")";
                                } else {
                                    // 1 2 2 2 2 2 2
                                    mAddress = addressName + ", " + civicNumber + ", " + city + " - " + zip + " (" + provinceAbbreviation + ")";
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A null address gets the same "ND" as an address with nothing usable.
            mAddress = "ND";
        }
        return mAddress;
    }

    /**
     * Formats only the street part as "name, civic", for example "Via Roma, 10". address must be
     * non-null, or the first getter call throws NullPointerException.
     */
    public String formatShortAddress(Address address) {
        String shortAddress;
        String mAddressName = "";
        String mCivicNumber = "";

        // Only null counts as missing here, so a stored literal "null" is printed as text, unlike
        // in formatAddress.
        if (address.getAddressName() == null) {
            mAddressName = "";
        } else {
            mAddressName = address.getAddressName();
        }
        if (address.getCivicNumber() == null) {
            mCivicNumber = "";
        } else {
            mCivicNumber = address.getCivicNumber();
        }

        // Without a street name the placeholder "(Indirizzo sconosciuto)" is returned even if a
        // civic number is set.
        if (mAddressName.isEmpty()) {
            shortAddress = "(Indirizzo sconosciuto)";
        } else {
            if (mCivicNumber.isEmpty()) {
                shortAddress = mAddressName;
            } else {
                shortAddress = mAddressName + ", " + mCivicNumber;
            }
        }

        return shortAddress;
    }

    /**
     * Formats "zip - city (province)", for example "56100 - Pisa (PI)". Zip comes before city
     * here, the reverse of formatAddress. It returns "ND" when zip, city and province are all
     * missing, and it needs a non-null address.
     */
    public String formatZipCityProvince(Address address) {
        String zipCityProvince;
        String mZip;
        String mCity;
        String mProvince;
        String mProvinceAbbreviation;

        // As in formatShortAddress, only null counts as missing; empty strings and the text "null"
        // are not normalised beyond this.
        if (address.getZip() == null) {
            mZip = "";
        } else {
            mZip = address.getZip();
        }

        if (address.getCity() == null) {
            mCity = "";
        } else {
            mCity = address.getCity();
        }

        if (address.getProvince() == null) {
            mProvince = "";
        } else {
            mProvince = address.getProvince();
        }

        if (address.getProvinceAbbreviation() == null) {
            mProvinceAbbreviation = "";
        } else {
            mProvinceAbbreviation = address.getProvinceAbbreviation();
        }

        // The abbreviation replaces the province when both are set and is ignored when the
        // province is missing.
        if (mZip.isEmpty()) {
            if (mCity.isEmpty()) {
                if (mProvince.isEmpty()) {
                    zipCityProvince = "ND";
                } else {
                    if (mProvinceAbbreviation.isEmpty()) {
                        zipCityProvince = "(" + mProvince + ")";
                    } else {
                        zipCityProvince = "(" + mProvinceAbbreviation + ")";
                    }
                }
            } else {
                if (mProvince.isEmpty()) {
                    zipCityProvince = mCity;
                } else {
                    if (mProvinceAbbreviation.isEmpty()) {
                        zipCityProvince = mCity + " (" + mProvince + ")";
                    } else {
                        zipCityProvince = mCity + " (" + mProvinceAbbreviation + ")";
                    }
                }
            }
        } else {
            if (mCity.isEmpty()) {
                if (mProvince.isEmpty()) {
                    zipCityProvince = mZip;
                } else {
                    if (mProvinceAbbreviation.isEmpty()) {
                        zipCityProvince = mZip + " - (" + mProvince + ")";
                    } else {
                        zipCityProvince = mZip + " - (" + mProvinceAbbreviation + ")";
                    }
                }
            } else {
                if (mProvince.isEmpty()) {
                    zipCityProvince = mZip + " - " + mCity;
                } else {
                    if (mProvinceAbbreviation.isEmpty()) {
                        zipCityProvince = mZip + " - " + mCity + " (" + mProvince + ")";
                    } else {
                        zipCityProvince = mZip + " - " + mCity + " (" + mProvinceAbbreviation + ")";
                    }
                }
            }
        }
        return zipCityProvince;
    }

    /**
     * Expects "yyyy-MM-dd", optionally followed by "T" and a time. Returns true only when the
     * stored date is after today. A short or non-numeric date throws
     * ArrayIndexOutOfBoundsException or NumberFormatException.
     */
    public boolean isStillValid(String lastUpdateDate) {
        boolean stillValid = false;
        String mMonth = "";

        // Only the date part before "T" is read. The time is ignored, so a stored date equal to
        // today is not valid however late its time.
        String[] lastUpdateDateBreak1 = lastUpdateDate.split("T");
        String[] lastUpdateDateBreak = lastUpdateDateBreak1[0].split("-");
        // Fields are read as year, month, day from the "-" split.
        int mLastUpdateDay = Integer.parseInt(lastUpdateDateBreak[2]);
        int mLastUpdateMonth = Integer.parseInt(lastUpdateDateBreak[1]);

        Calendar mCalendarInstance = Calendar.getInstance();
        int mCurrentDay = mCalendarInstance.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based
        int mCurrentMonth = mCalendarInstance.get(Calendar.MONTH) + 1;

        if (mCurrentMonth > 1 && mCurrentMonth < 10) {
            mMonth = "0" + String.valueOf(mCurrentMonth);
        }

        int mLastUpdateYear = Integer.parseInt(lastUpdateDateBreak[0]);
        int mCurrentYear = mCalendarInstance.get(Calendar.YEAR);
        // Compares year, then month, then day, which orders dates without building a Calendar. A
        // stored day 10 in the current month and year gives true while today is the 9th, and false
        // from the 10th on.
        if (mCurrentYear < mLastUpdateYear || (mCurrentYear == mLastUpdateYear && (mCurrentMonth < mLastUpdateMonth
                || (mCurrentMonth == mLastUpdateMonth && mCurrentDay < mLastUpdateDay)))) {
            stillValid = true;
        }

        return stillValid;
    }

    /**
     * Expects "dd-MM-yyyy", day first, unlike the other date inputs in this class. Returns false
     * only when today is at most 4 days after the publication date, or before it. In every other
     * case it returns true.
     */
    public boolean isOlderThanFourDays(String publicationDate) {
        String mMonth = "";

        String[] publicationDatesBreak1 = publicationDate.split("-");
        // Fields are read as day, month, year. A missing field throws
        // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException.
        int publicationDay = Integer.parseInt(publicationDatesBreak1[0]);
        int publicationMonth = Integer.parseInt(publicationDatesBreak1[1]);
        int publicationYear = Integer.parseInt(publicationDatesBreak1[2]);

        Calendar mCalendarInstance = Calendar.getInstance();
        int mCurrentYear = mCalendarInstance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        int mCurrentMonth = mCalendarInstance.get(Calendar.MONTH) + 1;

        if (mCurrentMonth > 1 && mCurrentMonth < 10) {
            mMonth = "0" + String.valueOf(mCurrentMonth);
        }

        int mCurrentDay = mCalendarInstance.get(Calendar.DAY_OF_MONTH);
        int mCurrentHour = mCalendarInstance.get(Calendar.HOUR_OF_DAY);
        int mCurrentMinute = mCalendarInstance.get(Calendar.MINUTE);

        Calendar mPublication = Calendar.getInstance();
        // clear() zeroes every field, so after set() both calendars sit at local midnight and only
        // whole days differ. The month is lowered by 1 to match Calendar's zero-based months.
        mPublication.clear();
        mPublication.set(publicationYear, publicationMonth - 1, publicationDay);
        Calendar mToday = Calendar.getInstance();
        mToday.clear();
        mToday.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
        // Rounding the millisecond difference absorbs a daylight-saving hour: 4 days across a
        // clock change is 95 or 97 hours, which still rounds to 4. Published on the 1st, today the
        // 5th gives 4 and so false; today the 6th gives 5 and so true. A future date gives a
        // negative count and false.
        long mDaysElapsed = Math.round((mToday.getTimeInMillis() - mPublication.getTimeInMillis()) / 86400000.0);
        if (mDaysElapsed <= 4) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both inputs are "yyyy-MM-dd", optionally followed by "T" and a time, and are shown as
     * dd-MM-yyyy. Only equal dates give the single-day "Il giorno: " form.
     */
    public String formatDateRange(String date1, String date2) {
        String showingDates = "";

        // Splitting on "T" drops any time part, so two different times on the same day still give
        // the single-day form.
        String[] publicationDatesBreak1 = date1.split("T");
        String[] deathDatesBreak1 = date2.split("T");

        String[] date1Breaked = publicationDatesBreak1[0].split("-");
        String[] date2Breaked = deathDatesBreak1[0].split("-");

        // Compares the raw date text, so the same day written with and without a leading zero on
        // the month counts as two dates.
        if (publicationDatesBreak1[0].equals(deathDatesBreak1[0])) {
            // The [year, month, day] parts are printed reversed as day-month-year. Fewer than
            // three "-" parts throw ArrayIndexOutOfBoundsException.
            showingDates = "Il giorno: " + date1Breaked[2] + "-" + date1Breaked[1] + "-" + date1Breaked[0];
        } else {
            showingDates = "Da " + date1Breaked[2] + "-" + date1Breaked[1] + "-" + date1Breaked[0] + " a " + date2Breaked[2] + "-" + date2Breaked[1] + "-" + date2Breaked[0];
        }
        return showingDates;
    }

    /**
     * Linear scan starting from element 0, so an empty array throws
     * ArrayIndexOutOfBoundsException. Comparisons with NaN are false, so a NaN at index 0 is
     * returned, while a NaN elsewhere is passed over.
     */
    public static double findMin(double[] array) {
        double min = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] < min) {
                min = array[i];
            }
        }
        return min;
    }

    /**
     * Mirrors findMin with the comparison reversed, including the empty-array exception and the
     * NaN behaviour.
     */
    public static double findMax(double[] array) {
        double max = array[0];
        for (int i = 1; i < array.length; i++) {
            if (array[i] > max) {
                max = array[i];
            }
        }
        return max;
    }

    /**
     * Converts the first character to uppercase of a string.
     * Also skips expressions like "di/a/da/al/e" to keep it all lowercase
     *
     * @param src String you want to format
     * @return The string with first characters to uppercase
     */
    public static String toTitleCase(String src) {
        // Holds the joined result so far; the empty string is also the result for null or empty
        // input.
        String class_string = "";

        if (src != null && !"".equals(src)) {
            // Splits on single spaces. A leading or doubled space yields an empty word, and
            // substring(0, 1) on it throws StringIndexOutOfBoundsException.
            String[] elements = src.split(" ");

            if (elements.length > 1) {
                for (int i = 0; i < elements.length; i++) {
                    // Words equal to one of the lowercase connectives keep their case, even as the
                    // first word, and matching is case-sensitive: "via della pace" becomes "Via
                    // della Pace" and "di mare" becomes "di Mare". Only the first letter changes,
                    // so "ROMA" stays "ROMA".
                    if (!"di".equals(elements[i]) && !"a".equals(elements[i]) && !"da".equals(elements[i]) && !"al".equals(elements[i]) && !"e".equals(elements[i]) && !"delle".equals(elements[i]) && !"della".equals(elements[i])) {
                        elements[i] = elements[i].substring(0, 1).toUpperCase() + elements[i].substring(1);
                    }
                    if (!"".equals(class_string)) {
                        // elements[i] is overwritten with the whole prefix so far plus this word,
                        // so class_string ends as the full space-joined string.
                        elements[i] = class_string + " " + elements[i];
                    }
                    class_string = elements[i];

                }
            }else{
                // A single word is capitalised even if it is a connective, so "e" becomes "E".
                class_string = elements[0].substring(0,1).toUpperCase() + elements[0].substring(1);
            }
        }
        return class_string;
    }

    /**
     * Returns a URL sized for the requested display. URLs matching the first substring check get
     * their size keyword swapped for "medium". URLs matching the second get a "&width=N" suffix
     * chosen by operation and screen size. Any other URL is returned unchanged.
     */
    public String resizeImageUrl(String photoUrl, String operation){
        String newUrl = "";
        String resize = "";
        if(photoUrl!= null && !photoUrl.isEmpty()) {
            if (photoUrl.contains("panoramio")) {
                // Only the first keyword found, in the order original, large, small, is replaced.
                // replaceAll swaps every occurrence of it in the whole URL.
                if (photoUrl.contains("original")) {
                    newUrl = photoUrl.replaceAll("original", "medium");
                } else if (photoUrl.contains("large")) {
                    newUrl = photoUrl.replaceAll("large", "medium");
                } else if (photoUrl.contains("small")) {
                    newUrl = photoUrl.replaceAll("small", "medium");
                }else{
                    // A URL with none of the three keywords is returned as is.
                    return photoUrl;
                }
            }else{
                if(photoUrl.contains("travelguide.example")){
                    // Screen flags are tested in the order small, normal, large, xlarge, so the
                    // first true flag wins, and with none set a fallback width is used. For
                    // example, "list" on a normal screen appends "&width=100".
                    if("dash".equals(operation)){
                        if (AppSettings.isSmallScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isNormalScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isLargeScreen) {
                            resize = "&width=400";
                        } else if (AppSettings.isXLargeScreen) {
                            resize = "&width=400";
                        } else {
                            resize = "&width=200";
                        }
                    }else if("det".equals(operation)){
                        if (AppSettings.isSmallScreen) {
                            resize = "&width=100";
                        } else if (AppSettings.isNormalScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isLargeScreen) {
                            resize = "&width=300";
                        } else if (AppSettings.isXLargeScreen) {
                            resize = "&width=400";
                        } else {
                            resize = "&width=200";
                        }
                    }else if("list".equals(operation)){
                        if (AppSettings.isSmallScreen) {
                            resize = "&width=50";
                        } else if (AppSettings.isNormalScreen) {
                            resize = "&width=100";
                        } else if (AppSettings.isLargeScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isXLargeScreen) {
                            resize = "&width=300";
                        } else {
                            resize = "&width=200";
                        }
                    }else if("mainDet".equals(operation)){
                        if (AppSettings.isSmallScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isNormalScreen) {
                            resize = "&width=400";
                        } else if (AppSettings.isLargeScreen) {
                            resize = "&width=600";
                        } else if (AppSettings.isXLargeScreen) {
                            resize = "&width=800";
                        } else {
                            resize = "&width=400";
                        }
                    }else if("infoMarker".equals(operation)){
                        if (AppSettings.isSmallScreen) {
                            resize = "&width=100";
                        } else if (AppSettings.isNormalScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isLargeScreen) {
                            resize = "&width=200";
                        } else if (AppSettings.isXLargeScreen) {
                            resize = "&width=200";
                        } else {
                            resize = "&width=200";
                        }
                    }
                    // An operation other than the five handled leaves resize empty, so the URL
                    // comes back unchanged.
                    newUrl = photoUrl + resize;
                } else {
                    newUrl = photoUrl;
                }
            }
        }else {
            // String concatenation turns null into the text "null" and leaves an empty URL empty,
            // so the result is never null.
            newUrl = "" + photoUrl;
        }
        return newUrl;
    }

    /**
     * True only when the error carries an HTTP response with status 204; an error with no response
     * gives false.
     */
    public static boolean isNoContent(RetrofitError error) {
        // The non-zero test is already implied by the equality with 204 and does not change the
        // result.
        return error != null && error.getResponse() != null &&
                error.getResponse().getStatus() != 0 && error.getResponse().getStatus() == 204;
    }
}

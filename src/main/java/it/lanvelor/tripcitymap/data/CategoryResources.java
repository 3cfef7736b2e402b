/*
 * Maps the twelve category codes, "100" to "1200" in steps of 100, to Android resource ids for
 * colors, icons and three kinds of border (detail, list and list-on-map). The string-taking
 * methods call equals on their argument, so a null code throws NullPointerException. Each unknown
 * code falls back to the arte_cultura resource of its kind, or ic_100 for icons.
 * getBorderDetailById first turns a numeric id into the same code family by dividing by 100, and
 * returns the same border set as getBorderDetailByCode.
 */
package it.lanvelor.tripcitymap.data;

import it.lanvelor.tripcitymap.R;

public class CategoryResources {

    /**
     * The result is an R.color id, not a color value; it must be resolved through the app's
     * resources before drawing.
     */
    public static int getCategoryColor(String codice) {
        // Starts at the "100" color so an unmatched code such as "150" or "1300" keeps it.
        int drawableRef = R.color.arte_cultura;

        // Exact string match: "0100" or " 100" do not match and get the default.
        if (codice.equals("100"))
            drawableRef = R.color.arte_cultura;
        else if (codice.equals("200"))
            drawableRef = R.color.ristorazione_divertimento;
        else if (codice.equals("300"))
            drawableRef = R.color.ricettivita_soggiorno;
        else if (codice.equals("400"))
            drawableRef = R.color.strade_trasporti;
        else if (codice.equals("500"))
            drawableRef = R.color.ambiente_natura;
        else if (codice.equals("600"))
            drawableRef = R.color.sport_benessere;
        else if (codice.equals("700"))
            drawableRef = R.color.emergenza_soccorso;
        else if (codice.equals("800"))
            drawableRef = R.color.pubbliche_utilita;
        else if (codice.equals("900"))
            drawableRef = R.color.cibi_alimentari;
        else if (codice.equals("1000"))
            drawableRef = R.color.shopping_tempolibero;
        else if (codice.equals("1100"))
            drawableRef = R.color.servizi_commerciali;
        else if (codice.equals("1200"))
            drawableRef = R.color.eventi_manifestazioni;

        // Codes that share leading digits are distinct strings: "1000" does not match "100".
        return drawableRef;
    }

    /**
     * Same code table as getCategoryColor, returning the ic_ drawable named after the code;
     * unmatched codes yield ic_100.
     */
    public static int getCategoryIcon(String codice) {
        int drawableRef = R.drawable.ic_100;
        if (codice.equals("100"))
            drawableRef = R.drawable.ic_100;
        else if (codice.equals("200"))
            drawableRef = R.drawable.ic_200;
        else if (codice.equals("300"))
            drawableRef = R.drawable.ic_300;
        else if (codice.equals("400"))
            drawableRef = R.drawable.ic_400;
        else if (codice.equals("500"))
            drawableRef = R.drawable.ic_500;
        else if (codice.equals("600"))
            drawableRef = R.drawable.ic_600;
        else if (codice.equals("700"))
            drawableRef = R.drawable.ic_700;
        else if (codice.equals("800"))
            drawableRef = R.drawable.ic_800;
        else if (codice.equals("900"))
            drawableRef = R.drawable.ic_900;
        else if (codice.equals("1000"))
            drawableRef = R.drawable.ic_1000;
        else if (codice.equals("1100"))
            drawableRef = R.drawable.ic_1100;
        else if (codice.equals("1200"))
            drawableRef = R.drawable.ic_1200;

        return drawableRef;
    }

    /**
     * Works on a numeric id by integer division: 1205 / 100 is 12, the string "12", which selects
     * the eventi_manifestazioni border; 305 gives "3" and the ricettivita_soggiorno border.
     */
    public static int getBorderDetailById(long id) {
        int drawableRef = R.drawable.border_arte_cultura_dett;
        // Integer division drops the last two digits, so ids 100 to 199 all map like code "100".
        // Ids below 100 give "0" and negative ids give a leading minus; both fall to the default,
        // as does anything from 1300 up.
        String appo = "" + id / 100;

        // Comparison is on the decimal string of the quotient, so "1" and "10" are separate cases.
        if (appo.equals("1"))
            drawableRef = R.drawable.border_arte_cultura_dett;
        else if (appo.equals("2"))
            drawableRef = R.drawable.border_ristorazione_divertimento_dett;
        else if (appo.equals("3"))
            drawableRef = R.drawable.border_ricettivita_soggiorno_dett;
        else if (appo.equals("4"))
            drawableRef = R.drawable.border_strade_trasporti_dett;
        else if (appo.equals("5"))
            drawableRef = R.drawable.border_ambiente_natura_dett;
        else if (appo.equals("6"))
            drawableRef = R.drawable.border_sport_benessere_dett;
        else if (appo.equals("7"))
            drawableRef = R.drawable.border_emergenza_soccorso_dett;
        else if (appo.equals("8"))
            drawableRef = R.drawable.border_pubbliche_utilita_det;
        else if (appo.equals("9"))
            drawableRef = R.drawable.border_cibi_alimentari_dett;
        else if (appo.equals("10"))
            drawableRef = R.drawable.border_shopping_tempolibero_det;
        else if (appo.equals("11"))
            drawableRef = R.drawable.border_servizi_commerciali_dett;
        else if (appo.equals("12"))
            drawableRef = R.drawable.border_eventi_manifestazioni_det;

        return drawableRef;
    }

    /**
     * Code-keyed counterpart of getBorderDetailById: code "300" gives the same border as ids 300
     * to 399.
     */
    public static int getBorderDetailByCode(String cat) {
        int drawableRef = R.drawable.border_arte_cultura_dett;

        if (cat.equals("100"))
            drawableRef = R.drawable.border_arte_cultura_dett;
        else if (cat.equals("200"))
            drawableRef = R.drawable.border_ristorazione_divertimento_dett;
        else if (cat.equals("300"))
            drawableRef = R.drawable.border_ricettivita_soggiorno_dett;
        else if (cat.equals("400"))
            drawableRef = R.drawable.border_strade_trasporti_dett;
        else if (cat.equals("500"))
            drawableRef = R.drawable.border_ambiente_natura_dett;
        else if (cat.equals("600"))
            drawableRef = R.drawable.border_sport_benessere_dett;
        else if (cat.equals("700"))
            drawableRef = R.drawable.border_emergenza_soccorso_dett;
        else if (cat.equals("800"))
            drawableRef = R.drawable.border_pubbliche_utilita_det;
        else if (cat.equals("900"))
            drawableRef = R.drawable.border_cibi_alimentari_dett;
        else if (cat.equals("1000"))
            drawableRef = R.drawable.border_shopping_tempolibero_det;
        else if (cat.equals("1100"))
            drawableRef = R.drawable.border_servizi_commerciali_dett;
        else if (cat.equals("1200"))
            drawableRef = R.drawable.border_eventi_manifestazioni_det;

        return drawableRef;
    }

    /**
     * Each branch returns directly instead of assigning. An unknown code returns the arte_cultura
     * list border.
     */
    public static int getBorderListDrawable(String code) {
        // Example: "700" reaches the seventh branch and returns border_emergenza_soccorso_list;
        // "70" passes every test and ends in the else.
        if (code.equals("100")) {
            return R.drawable.border_arte_cultura_list;
        } else if (code.equals("200")) {
            return R.drawable.border_ristorazione_divertimento_list;
        } else if (code.equals("300")) {
            return R.drawable.border_ricettivita_soggiorno_list;
        } else if (code.equals("400")) {
            return R.drawable.border_strade_trasporti_list;
        } else if (code.equals("500")) {
            return R.drawable.border_ambiente_natura_list;
        } else if (code.equals("600")) {
            return R.drawable.border_sport_benessere_list;
        } else if (code.equals("700")) {
            return R.drawable.border_emergenza_soccorso_list;
        } else if (code.equals("800")) {
            return R.drawable.border_pubbliche_utilita_list;
        } else if (code.equals("900")) {
            return R.drawable.border_cibi_alimentari_list;
        } else if (code.equals("1000")) {
            return R.drawable.border_shopping_tempolibero_list;
        } else if (code.equals("1100")) {
            return R.drawable.border_servizi_commerciali_list;
        } else if (code.equals("1200")) {
            return R.drawable.border_eventi_manifestazioni_list;
        } else {
            return R.drawable.border_arte_cultura_list;
        }
    }

    /**
     * List-on-map border for a code, built like getBorderDetailByCode with the arte_cultura
     * listmap drawable as its assigned default.
     */
    public static int getBorderListMapDrawable(String code) {
        int drawableRef = R.drawable.border_arte_cultura_listmap;

        if (code.equals("100")) {
            drawableRef = R.drawable.border_arte_cultura_listmap;
        } else if (code.equals("200")) {
            drawableRef = R.drawable.border_ristorazione_divertimento_listmap;
        } else if (code.equals("300")) {
            drawableRef = R.drawable.border_ricettivita_soggiorno_listmap;
        } else if (code.equals("400")) {
            drawableRef = R.drawable.border_strade_trasporti_listmap;
        } else if (code.equals("500")) {
            drawableRef = R.drawable.border_ambiente_natura_listmap;
        } else if (code.equals("600")) {
            drawableRef = R.drawable.border_sport_benessere_listmap;
        } else if (code.equals("700")) {
            drawableRef = R.drawable.border_emergenza_soccorso_listmap;
        } else if (code.equals("800")) {
            drawableRef = R.drawable.border_pubbliche_utilita_listmap;
        } else if (code.equals("900")) {
            drawableRef = R.drawable.border_cibi_alimentari_listmap;
        } else if (code.equals("1000")) {
            drawableRef = R.drawable.border_shopping_tempolibero_listmap;
        } else if (code.equals("1100")) {
            drawableRef = R.drawable.border_servizi_commerciali_listmap;
        } else if (code.equals("1200")) {
            drawableRef = R.drawable.border_eventi_manifestazionii_listmap;
        }

        // Unmatched codes, including any above "1200", return the default set at the start.
        return drawableRef;
    }
}

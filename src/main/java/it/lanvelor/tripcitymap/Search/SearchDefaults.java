package it.lanvelor.tripcitymap.Search;

import it.lanvelor.tripcitymap.R;

/**
 * Static holder for the search category defaults. It has no methods, so the pairing between the
 * two arrays below is kept only by their order in the source.
 */
public class SearchDefaults {
    /**
     * Public and not final, so any class can reassign this key at run time. Code that reads it
     * gets whatever value was assigned last, not necessarily this literal.
     */
    public static String categoryKey = "categorie";
    /**
     * Display names for the search categories, 128 entries. Each name is matched to its icon by
     * position, so entry i here pairs with entry i of categoryIcons. Inserting, removing or
     * reordering a name shifts every later pairing unless categoryIcons is edited at the same
     * index. The array is package-private and not final, so classes in this package can swap it or
     * overwrite its elements. Some names hold non-ASCII characters such as "è" and symbols such as
     * "&", so the source file has to be compiled with an encoding that keeps them, or the
     * displayed text changes.
     */
    static String[] categoryNames = {
            "Monumenti",
            "Luoghi di Culto",
            "Musei e Gallerie",
            "Edifici Storici",
            "Fontane",
            "Siti Archeologici",
            "Castelli e Fortezze",
            "Ponti",
            "Teatri",
            "Giardini storici",
            "Luoghi Simbolo",
            "Biblioteche",
            "Scienze e tecnologia",
            "Self-Service",
            "Ristoranti",
            "Bar e Caffè",
            "Pizzerie",
            "Discoteche",
            "Pub e Vinerie",
            "Gelaterie",
            "Fast Food",
            "Sale Giochi",
            "Parchi a Tema",
            "Cinema",
            "Rifugi e Bivacchi",
            "Residence",
            "Campeggi",
            "Bed & Breakfast",
            "Hotels",
            "Aree Attrezzate",
            "Ostelli",
            "Villaggi Turistici",
            "Appartamenti",
            "Stabilimenti Balneari",
            "Agriturismi",
            "Stazioni dei Treni",
            "Stazioni Metropolitana",
            "Mezzi Pubblici",
            "Taxi",
            "Aereoporti",
            "Porti",
            "Parcheggi",
            "Bike Sharing",
            "Car Sharing",
            "Stazioni di Rifornimento",
            "Aree di Servizio Autostradale",
            "Autolavaggi",
            "Spiagge",
            "Punti Panoramici",
            "Laghi",
            "Parchi e Aree Protette",
            "Grotte",
            "Cascate",
            "Area Picnic",
            "Montagne e Vette",
            "Impianti Sportivi",
            "Stadi",
            "Palasport",
            "Centri Estetici",
            "Palestre",
            "Piscine",
            "Impianti Sciistici",
            "Terme",
            "Golf Club",
            "Farmacie",
            "S.O.S.",
            "Ospedali",
            "118 e Guardia medica",
            "Vigili del fuoco",
            "Protezione civile",
            "Assistenza stradale",
            "Forze dell ordine",
            "Strutture sanitarie",
            "Infopoint",
            "WC e Fontanelle",
            "Parchi giochi",
            "Cassonetti rifiuti",
            "Uffici pubblici",
            "Uffici postali",
            "Enti e associazioni",
            "Scuole e Istruzione",
            "Telefoni Pubblici",
            "Cimiteri",
            "Verde Pubblico e Panchine",
            "Forniture energetiche",
            "Pescherie",
            "Supermarket",
            "Fruttivendoli",
            "Macellerie",
            "Panetterie",
            "Enoteche",
            "Mercati & Produttori Locali",
            "Pasticcerie",
            "Gastronomie",
            "Negozi Biologici",
            "Souvenir e Bazar",
            "Articoli Sportivi",
            "Gioiellerie",
            "Centri Commerciali",
            "Edicole e Tabaccai",
            "Abbigliamento e accessori",
            "Libri e cartolerie",
            "Elettronica e Fotografia",
            "Musica",
            "Caccia e Pesca",
            "Parrucchieri",
            "Giardini e Bricolage",
            "Animali",
            "Cura del Corpo",
            "Ferramenta e Accessori",
            "Auto e Moto",
            "Edilizia",
            "Artigiani",
            "Studi Professionali",
            "Agenzie",
            "Banche",
            "Casalinghi",
            "Arredamenti",
            "Bancomat e Cambio",
            "Idraulici ed Elettricisti",
            "Studi Medici",
            "Studi Tecnici",
            "Culturali",
            "Musicali",
            "Sportivi",
            "Enogastronomici",
            "Religiosi",
            "Nazionali"
    };
    /**
     * Icon resource ids paired by index with categoryNames. Every entry is R.drawable.ic_tag, so
     * every category currently shows the same icon. To give one category its own icon, change the
     * entry at that category's index; the trailing comment on each of the first 128 lines names
     * the category it belongs to. This array is longer than categoryNames. A loop bounded by
     * categoryNames.length reads only the first 128 icons and ignores the rest. A loop bounded by
     * categoryIcons.length that also indexes categoryNames throws ArrayIndexOutOfBoundsException
     * once it passes the last name. The R.drawable values are ints generated at build time, so
     * they are meant for use in the running app. Storing them and reading them back after a
     * rebuild can point to a different drawable. Like categoryNames, this array is package-private
     * and mutable, and its length is fixed when the class loads.
     */
    static int[] categoryIcons = {
            R.drawable.ic_tag,  //"Monumenti"
            R.drawable.ic_tag,  //"Luoghi di Culto"
            R.drawable.ic_tag, //"Musei e Gallerie"
            R.drawable.ic_tag,  //"Edifici Storici"
            R.drawable.ic_tag,  //"Fontane"
            R.drawable.ic_tag,  //"Siti Archeologici"
            R.drawable.ic_tag,  //"Castelli e Fortezze"
            R.drawable.ic_tag,  //"Ponti"
            R.drawable.ic_tag,  //"Teatri"
            R.drawable.ic_tag,  //"Giardini storici"
            R.drawable.ic_tag,  //"Luoghi Simbolo"
            R.drawable.ic_tag,  //"Biblioteche"
            R.drawable.ic_tag,  //"Scienze e tecnologia"
            R.drawable.ic_tag,  //"Self-Service"
            R.drawable.ic_tag,  //"Ristoranti"
            R.drawable.ic_tag,  //"Bar e Caffè"
            R.drawable.ic_tag,  //"Pizzerie"
            R.drawable.ic_tag,  //"Discoteche"
            R.drawable.ic_tag,  //"Pub e Vinerie"
            R.drawable.ic_tag,  //"Gelaterie"
            R.drawable.ic_tag,  //"Fast Food"
            R.drawable.ic_tag,  //"Sale Giochi"
            R.drawable.ic_tag,  //"Parchi a Tema"
            R.drawable.ic_tag,  //"Cinema"
            R.drawable.ic_tag,  //"Rifugi e Bivacchi"
            R.drawable.ic_tag,  //"Residence"
            R.drawable.ic_tag,  //"Campeggi"
            R.drawable.ic_tag,  //"Bed & Breakfast"
            R.drawable.ic_tag,  //"Hotels"
            R.drawable.ic_tag,  //"Aree Attrezzate"
            R.drawable.ic_tag,  //"Ostelli"
            R.drawable.ic_tag,  //"Villaggi Turistici"
            R.drawable.ic_tag,  //"Appartamenti"
            R.drawable.ic_tag,  //"Stabilimenti Balneari"
            R.drawable.ic_tag,  //"Agriturismi"
            R.drawable.ic_tag,  //"Stazioni dei Treni"
            R.drawable.ic_tag,  //"Stazioni Metropolitana"
            R.drawable.ic_tag,  //"Mezzi Pubblici"
            R.drawable.ic_tag,  //"Taxi"
            R.drawable.ic_tag,  //"Aereoporti"
            R.drawable.ic_tag,  //"Porti"
            R.drawable.ic_tag,  //"Parcheggi"
            R.drawable.ic_tag,  //"Bike Sharing"
            R.drawable.ic_tag,  //"Car Sharing"
            R.drawable.ic_tag,  //"Stazioni di Rifornimento"
            R.drawable.ic_tag,  //"Aree di Servizio Autostradale"
            R.drawable.ic_tag,  //"Autolavaggi"
            R.drawable.ic_tag,  //"Spiagge"
            R.drawable.ic_tag,  //"Punti Panoramici"
            R.drawable.ic_tag,  //"Laghi"
            R.drawable.ic_tag,  //"Parchi e Aree Protette"
            R.drawable.ic_tag,  //"Grotte"
            R.drawable.ic_tag,  //"Cascate"
            R.drawable.ic_tag,  //"Area Picnic"
            R.drawable.ic_tag,  //"Montagne e Vette"
            R.drawable.ic_tag,  //"Impianti Sportivi"
            R.drawable.ic_tag,  //"Stadi"
            R.drawable.ic_tag,  //"Palasport"
            R.drawable.ic_tag,  //"Centri Estetici"
            R.drawable.ic_tag,  //"Palestre"
            R.drawable.ic_tag,  //"Piscine"
            R.drawable.ic_tag,  //"Impianti Sciistici"
            R.drawable.ic_tag,  //"Terme"
            R.drawable.ic_tag,  //"Golf Club"
            R.drawable.ic_tag,  //"Farmacie"
            R.drawable.ic_tag,  //"S.O.S."
            R.drawable.ic_tag,  //"Ospedali"
            R.drawable.ic_tag,  //"118 e Guardia medica"
            R.drawable.ic_tag,  //"Vigili del fuoco"
            R.drawable.ic_tag,  //"Protezione civile"
            R.drawable.ic_tag,  //"Assistenza stradale"
            R.drawable.ic_tag,  //"Forze dell ordine"
            R.drawable.ic_tag,  //"Strutture sanitarie"
            R.drawable.ic_tag,  //"Infopoint"
            R.drawable.ic_tag,  //"WC e Fontanelle"
            R.drawable.ic_tag,  //"Parchi giochi"
            R.drawable.ic_tag,  //"Cassonetti rifiuti"
            R.drawable.ic_tag,  //"Uffici pubblici"
            R.drawable.ic_tag,  //"Uffici postali"
            R.drawable.ic_tag,  //"Enti e associazioni"
            R.drawable.ic_tag,  //"Scuole e Istruzione"
            R.drawable.ic_tag,  //"Telefoni Pubblici"
            R.drawable.ic_tag,  //"Cimiteri"
            R.drawable.ic_tag,  //"Verde Pubblico e Panchine"
            R.drawable.ic_tag,  //"Forniture energetiche"
            R.drawable.ic_tag,  //"Pescherie"
            R.drawable.ic_tag,  //"Supermarket"
            R.drawable.ic_tag,  //"Fruttivendoli"
            R.drawable.ic_tag,  //"Macellerie"
            R.drawable.ic_tag,  //"Panetterie"
            R.drawable.ic_tag,  //"Enoteche"
            R.drawable.ic_tag,  //"Mercati & Produttori Locali"
            R.drawable.ic_tag,  //"Pasticcerie"
            R.drawable.ic_tag,  //"Gastronomie"
            R.drawable.ic_tag,  //"Negozi Biologici"
            R.drawable.ic_tag,  //"Souvenir e Bazar"
            R.drawable.ic_tag,  //"Articoli Sportivi"
            R.drawable.ic_tag,  //"Gioiellerie"
            R.drawable.ic_tag,  //"Centri Commerciali"
            R.drawable.ic_tag,  //"Edicole e Tabaccai"
            R.drawable.ic_tag,  //"Abbigliamento e accessori"
            R.drawable.ic_tag,  //"Libri e cartolerie"
            R.drawable.ic_tag,  //"Elettronica e Fotografia"
            R.drawable.ic_tag,  //"Musica"
            R.drawable.ic_tag,  //"Caccia e Pesca"
            R.drawable.ic_tag,  //"Parrucchieri"
            R.drawable.ic_tag,  //"Giardini e Bricolage"
            R.drawable.ic_tag,  //"Animali"
            R.drawable.ic_tag,  //"Cura del Corpo"
            R.drawable.ic_tag,  //"Ferramenta e Accessori"
            R.drawable.ic_tag,  //"Auto e Moto"
            R.drawable.ic_tag,  //"Edilizia"
            R.drawable.ic_tag,  //"Artigiani"
            R.drawable.ic_tag,  //"Studi Professionali"
            R.drawable.ic_tag,  //"Agenzie"
            R.drawable.ic_tag,  //"Banche"
            R.drawable.ic_tag,  //"Casalinghi"
            R.drawable.ic_tag,  //"Arredamenti"
            R.drawable.ic_tag,  //"Bancomat e Cambio"
            R.drawable.ic_tag,  //"Idraulici ed Elettricisti"
            R.drawable.ic_tag,  //"Studi Medici"
            R.drawable.ic_tag,  //"Studi Tecnici"
            R.drawable.ic_tag,  //"Culturali"
            R.drawable.ic_tag,  //"Musicali"
            R.drawable.ic_tag,  //"Sportivi"
            R.drawable.ic_tag,  //"Enogastronomici"
            R.drawable.ic_tag,  //"Religiosi"
            R.drawable.ic_tag,  //"Nazionali"
            // the remaining entries have no matching category name
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag, R.drawable.ic_tag,
            R.drawable.ic_tag,
    };
}

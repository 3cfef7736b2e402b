package it.lanvelor.tripcitymap.data;

/**
 * Chiavi usare per lo scambio di informazioni tra diverse schermate.
 */
public class IntentKeys {

    /** Indice di un'immagine */
    public static final String IMAGE_POSITION_EXTRA = "it.lanvelor.tripcitymap.IMAGE_POSITION";

    /**
     * Extra key used to pass a fragment index from one screen to another.
     */
    public static final String FRAGMENT_INDEX_EXTRA = "it.lanvelor.tripcitymap.FRAGMENT_INDEX";
}

/*
 * Holds five XML resource ids, 0x7f050000 to 0x7f050004, consecutive and in ASCII name order.
 */
package it.lanvelor.tripcitymap;

/** XML resource ids. */
public final class Xml {
	public static final int app_tracker=0x7f050000;
	public static final int citysearchable=0x7f050001;
	public static final int ecommerce_tracker=0x7f050002;
	public static final int global_tracker=0x7f050003;
	public static final int searchable=0x7f050004;
}

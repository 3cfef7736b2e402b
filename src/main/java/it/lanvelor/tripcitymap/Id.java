/*
 * Holds 26 int constants, one per menu resource, so other code can name a menu instead of writing
 * its number. The values run without gaps from 0x7f0f0000 to 0x7f0f0019 in ASCII order of the
 * field names. The shared 0x7f0f upper half keeps them apart from the sibling id classes.
 */
package it.lanvelor.tripcitymap;

/** Menu resource ids. */
public final class Id {
	public static final int actionbar_context_menu=0x7f0f0000;
	public static final int centro_notifiche=0x7f0f0001;
	public static final int dettaglio_news=0x7f0f0002;
	/**
	 * This name differs from dettaglio_news only by a trailing 's', yet it holds its own id,
	 * 0x7f0f0003 against 0x7f0f0002, so callers must use the exact name.
	 */
	public static final int dettaglio_newss=0x7f0f0003;
	public static final int dettaglio_push=0x7f0f0004;
	public static final int global=0x7f0f0005;
	public static final int group=0x7f0f0006;
	public static final int il_mio_comune=0x7f0f0007;
	public static final int main=0x7f0f0008;
	public static final int map=0x7f0f0009;
	public static final int mapwithmenu=0x7f0f000a;
	public static final int menu_case_study_activity1=0x7f0f000b;
	public static final int menu_case_study_activity2=0x7f0f000c;
	public static final int menu_details=0x7f0f000d;
	public static final int menu_img=0x7f0f000e;
	public static final int menu_map_results=0x7f0f000f;
	public static final int menu_news_detail=0x7f0f0010;
	public static final int menu_qrtest=0x7f0f0011;
	public static final int menu_req_test=0x7f0f0012;
	public static final int menu_timing=0x7f0f0013;
	public static final int menucityradar=0x7f0f0014;
	public static final int popup=0x7f0f0015;
	public static final int popuppref=0x7f0f0016;
	public static final int pref_menu=0x7f0f0017;
	public static final int singlemenu=0x7f0f0018;
	public static final int test_menu=0x7f0f0019;
}

package it.lanvelor.tripcitymap;

/** Raw resource ids. */
public final class Raw {
	/**
	 * Type byte 0x06 marks a raw resource, and this sole entry is index 0.
	 */
	public static final int gtm_analytics=0x7f060000;
}

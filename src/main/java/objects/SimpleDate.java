package objects;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A game date as the server writes it, "yyyy-MM-dd". toString gives that text back unchanged, so
 * it can be sent to the server again.
 */
public class SimpleDate {

	private String text;

	public SimpleDate() {
		this.text = "";
	}

	public SimpleDate(String inText) {
		this.text = inText;
	}

	@Override
	public String toString() {
		return this.text;
	}

	/**
	 * "2026-12-01" gives "Tue, Dec 1". Text that is not such a date is returned as it is.
	 */
	public String toReadableString() {
		try {
			return new SimpleDateFormat("EEE, MMM d", Locale.US)
					.format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this.text));
		} catch (Exception e) {
			return this.text;
		}
	}
}

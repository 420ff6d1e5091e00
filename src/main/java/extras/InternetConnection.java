package extras;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class InternetConnection {

	/**
	 * Returns the text of the page at url.
	 */
	public String executeHttpGet(String url) throws Exception {
		return EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(url)).getEntity());
	}
}

package objects;

/**
 * One of the server's filters or periods: the VALUE is shown to the user and the REFERENCE is sent
 * back to the server.
 */
public class AppConfigItem {

	private String name = "";
	private String value = "";
	private String reference = "";

	public void setName(String inName) {this.name = inName;}
	public void setValue(String inValue) {this.value = inValue;}
	public void setReference(String inReference) {this.reference = inReference;}

	public String getValue() {return this.value;}
	public String getReference() {return this.reference;}
}

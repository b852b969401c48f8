import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/** Display the Dart version.
 */
public
class DartShowVersion
{
	public static void main(String[] args) {
        try {
            System.out.println(getDartVersion());
        } catch (Exception exc)  {
			System.out.println(exc.toString());
		}
		return;
    }

    /**
     * Returns the Dart version, or "Unknown" if it cannot be read
     */
    public static String getDartVersion() {
        String version="";

        try {
            // Any failure to load the DartVersion bundle or read its Version key yields "Unknown"
            // instead of an exception.
            ResourceBundle resources = PropertyResourceBundle.getBundle("DartVersion");
            version = resources.getString("Version");
        } catch (Exception exc) {
            version = "Unknown";
        }

        return version;
    }
}

package belnonix.com.zmy.model;

/**
 * The server's current app version and its download url.
 */
public class UpdateBean {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}

package belnonix.com.zmy.model;

/**
 * One page of the home banner: its image and the page it links to.
 */
public class Banner {
    private String title;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}

package belnonix.com.zmy.model;

import java.util.List;

/**
 * A booth of a page ("首页" or "我的"): a titled group of apps, laid out by its style string
 * (style1 to style8).
 */
public class HomeBooth {
    private String name;
    private String style;
    private List<AppListBean> appList;

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public List<AppListBean> getAppList() {
        return appList;
    }

    /**
     * An app entry: its name, icon and the page it opens.
     */
    public static class AppListBean {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}

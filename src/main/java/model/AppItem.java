package model;

/**
 * One promoted app of the splash and exit lists: its name, icon URL and store link.
 */
public class AppItem {
    /**
     * Set once in the constructor; icon is "" when the list entry has none.
     */
    private String name, icon, link;

    public AppItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return this.name;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLink() {
        return this.link;
    }
}

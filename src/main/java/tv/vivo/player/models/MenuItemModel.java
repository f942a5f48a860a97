package tv.vivo.player.models;

/**
 * A menu row: label and drawable id.
 */
public class MenuItemModel {

    public String name;
    public int icon;

    public MenuItemModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public int getIcon() { return icon; }
}

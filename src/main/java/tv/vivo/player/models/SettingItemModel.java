package tv.vivo.player.models;

/**
 * A settings row: label and drawable id.
 */
public class SettingItemModel {

    public String name;
    public int icon;

    public SettingItemModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() { return name; }
    public int getIcon() { return icon; }
}

/*
 * Holds the app service's answer for one device as Gson reads it. Each annotated field takes the
 * JSON key named in its @SerializedName, and every other field takes the key equal to its own
 * name. Playlists, contact channels and themes are nested types read the same way. Getters return
 * the fields as read, with no checks or defaults.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app service's answer for this device: licence state, contacts, playlists and themes.
 */
public class AppInfoModel {

    @SerializedName("mac_address")
    public String macAddress;
    /**
     * Read from the key device_key, since the field has no annotation.
     */
    public String device_key;
    @SerializedName("is_paid")
    public boolean isPaid;
    /**
     * Both flags are false, and trialDays is 0, when the answer leaves their keys out.
     */
    @SerializedName("is_trial_ended")
    public boolean is_trialEnded;
    @SerializedName("trial_days")
    public int trialDays;
    @SerializedName("expired_date")
    public String expiredDate;
    @SerializedName("version_code")
    public long versionCode;
    /**
     * Null rather than empty when the answer has no urls key, so getUrlList can return null.
     */
    @SerializedName("urls")
    public List<UrlModel> urlList;
    @SerializedName("whatsapp_info")
    public ContactModel whatsappInfo;
    @SerializedName("viber_info")
    public ContactModel viberInfo;
    @SerializedName("telegram_info")
    public ContactModel telegramInfo;
    @SerializedName("email_info")
    public ContactModel emailInfo;
    /**
     * Read from the key themes; null when it is absent.
     */
    public List<ThemeModel> themes;

    public String getMacAddress() { return macAddress; }
    public String getDevice_key() { return device_key; }
    public boolean getIsPaid() { return isPaid; }
    public boolean getIs_trialEnded() { return is_trialEnded; }
    public int getTrialDays() { return trialDays; }
    public String getExpiredDate() { return expiredDate; }
    /**
     * A long read from version_code; 0 when the key is absent.
     */
    public long getVersionCode() { return versionCode; }
    public List<UrlModel> getUrlList() { return urlList; }
    public ContactModel getWhatsappInfo() { return whatsappInfo; }
    public ContactModel getViberInfo() { return viberInfo; }
    public ContactModel getTelegramInfo() { return telegramInfo; }
    public ContactModel getEmailInfo() { return emailInfo; }

    /** One playlist: an Xtream login URL or an M3U URL. */
    public static class UrlModel {
        @SerializedName("id")
        public String listId;
        public String name;
        public String url;
        /**
         * The field name differs from the JSON key is_protected; renaming the annotation would
         * leave the flag false.
         */
        @SerializedName("is_protected")
        public boolean isProtect;

        public String getListId() { return listId; }
        public String getName() { return name; }
        public String getUrl() { return url; }
        public boolean getIsProtect() { return isProtect; }
    }

    /** A background image. */
    public static class ThemeModel {
        public String url;

        public String getUrl() { return url; }
    }

    /** A contact channel: its id (number, address) and link. */
    public static class ContactModel {
        public String contact_id;
        public String contact_link;

        public String getContact_id() { return contact_id; }
        public String getContact_link() { return contact_link; }
    }
}

/*
 * Startup screen that registers the device with a remote service, shows the MAC address and device
 * key, and then routes to the home screen, the activation dialog or the playlist screen. On API
 * 23–29, onCreate asks for missing storage, phone-state and audio permissions, and calls
 * registerDevice either directly or after onRequestPermissionsResult. registerDevice sends a
 * Base64 payload mixed with random characters, and the reply goes to SplashCallback. onAppReady
 * uses appInfo to tag crash reports, store the app info and review flag, and then show
 * ActivationFragment for unpaid accounts or call loadPlaylist. loadPlaylist picks the saved
 * playlist URL, extracts credentials and either loads data or moves on through openNextScreen.
 */
package tv.vivo.player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.d3_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.ApiClient;

import b7.o_2;

import base.BaseActivity;
import base.SplashRunnable;

import callbacks.SplashCallback;

import dialogs.LicenseDialog;

import i.g_2;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;

import la.p_2;

import listeners.FragmentCallback;

import app.screens.ActivationFragment;

import org.json.JSONObject;

import p6.f_2;

import tasks.RealmTask;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

import w6.d_2;

import app.realm.RealmQueries;

import storage.ModelProvider;

import utils.AppUtils;

public class SplashActivity extends BaseActivity {
  public static final int DEFAULT_VALUE = 0;

  public TextView macAddressText;
  public TextView deviceKeyText;
  public TextView txtMacAddress;
  public TextView txtDeviceKey;
  public ConstraintLayout deviceInfoLayout;
  public AppInfoModel appInfo;

  /**
   * The JSON holds a Base64 device id, the app type and a version such as "w-tv-1.0.1" or
   * "w-phone-1.0.1". JSON errors are swallowed, which leaves fields missing.
   */
  public final void registerDevice(){
    JSONObject deviceInfo = new JSONObject();
    try {
      String mac_address = AppUtils.getDeviceId(this);
      deviceInfo.put("device_id", new String(Base64.encode(mac_address.getBytes(StandardCharsets.UTF_8), 0)));
      deviceInfo.put("app_type", "Android");
      String app_version = "w-";
      if(AppUtils.isTv(this)){
        app_version += "tv-";
      }else {
        app_version += "phone-";
      }
      app_version += "1.0.1";
      deviceInfo.put("version", app_version);
    } catch (Exception e) {
    }
    // Base64.DEFAULT inserts line breaks; the replaceAll below strips them from the final string.
    String data = Base64.encodeToString(deviceInfo.toString().getBytes(), Base64.DEFAULT);

    String randomCharacter = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";

    // number1 ends up between 20 and 29. For example, 0.4*30 gives 12, which is raised to 20,
    // while 0.9*30 gives 27, which stays.
    int number1 = (int) (Math.random() * 30);
    if (number1 < 20) {
      number1 = 20;  // Đảm bảo number1 luôn lớn hơn hoặc bằng 20
    }

    // Tạo một số ngẫu nhiên cho number2 (từ 0 đến độ dài của data, tối đa 42)
    int number2 = (int) (Math.random() * data.length());

    // number2 is the cut point into data, from 0 to length-1, capped at 42. Both numbers also
    // index the 62-character randomCharacter, so they stay in range.
    if (number2 >= 42) {
      number2 = 42;
    }

    // Tạo chuỗi ngẫu nhiên với độ dài của number1
    StringBuilder randomString1 = new StringBuilder();
    for (int i = 0; i < number1; i++) {
      int index = (int) (Math.random() * randomCharacter.length());
      randomString1.append(randomCharacter.charAt(index));
    }

    // The two-character prefix records the cut point and the padding length as letters of
    // randomCharacter. For example, number2=5 and number1=22 give "fw".
    String number3_str = String.valueOf(randomCharacter.charAt(number2)) + String.valueOf(randomCharacter.charAt(number1));

    String key1 = data.substring(0, number2);
    String key3 = data.substring(number2);
    // The layout is prefix, then data before the cut, then number1 random characters, then the
    // rest of data. For example, data "ABCDEFG" cut at 3 gives prefix+"ABC"+padding+"DEFG", with
    // newlines removed.
    String key_result = (number3_str+key1+randomString1.toString()+key3).replaceAll("\n", "");

    ArrayList<String> host = new ArrayList<>();
    ArrayList<String> port = new ArrayList<>();
    RealmQueries.checkValue("value", key_result);
    // The literal "data" and key_result go through the same d5.j_2.p call with identical arguments
    // and become the two lists p_2 is built from.
    host.add(d5.j_2.p("data", DEFAULT_VALUE,DEFAULT_VALUE, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~",false,false,false,false,null,91));
    port.add(d5.j_2.p(key_result, DEFAULT_VALUE,DEFAULT_VALUE, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~",false,false,false,false,null,91));

    p_2 params = new p_2(host, port);

    // Asynchronous; the response is handled by SplashCallback, which holds this activity.
    ApiClient.getService("https://api.player-service.example/").sendDeviceInfo(params).enqueue(new SplashCallback(this));
  }

  /**
   * Returns true if the permission is already granted. Otherwise it adds the permission to result
   * and returns shouldShowRequestPermissionRationale.
   */
  public final boolean addMissingPermission(String strPermission, ArrayList<String> result) {
    if (ContextCompat.checkSelfPermission(this, strPermission) != PackageManager.PERMISSION_GRANTED) {
      result.add(strPermission);
      return shouldShowRequestPermissionRationale(strPermission);
    }
    return true;
  }

  public final void updateDeviceInfo() {
    AppInfoModel appInfoModel = appInfo;
    if (appInfoModel != null){
      String strMacAddress = appInfoModel.getMacAddress();
      String strDeviceKey = appInfo.getDevice_key();

      txtMacAddress.setText(strMacAddress);
      txtDeviceKey.setText(strDeviceKey);
      // 0 is View.VISIBLE; 4 below is View.INVISIBLE, which keeps the panel's space in the layout.
      deviceInfoLayout.setVisibility(DEFAULT_VALUE);
    }else{
      deviceInfoLayout.setVisibility(4);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.xciptvproplayer.R.layout.activity_splash);

    ImageView imgThemeBackground = (ImageView) findViewById(com.xciptvproplayer.R.id.theme_background);
    imgThemeBackground.setBackgroundResource(com.xciptvproplayer.R.drawable.background_secondary);

    AppUtils.setupActivity(this);

    deviceInfoLayout = findViewById(com.xciptvproplayer.R.id.device_lay_info);
    macAddressText = findViewById(com.xciptvproplayer.R.id.str_mac_address);
    deviceKeyText = findViewById(com.xciptvproplayer.R.id.str_device_key);
    // The labels come from wordModels only when it is set; otherwise the layout's own text stays.
    if(wordModels != null){
      macAddressText.setText(wordModels.getMac_address());
      deviceKeyText.setText(wordModels.getDevice_key());
    }
    txtMacAddress = (TextView) findViewById(com.xciptvproplayer.R.id.txt_mac_address);
    txtDeviceKey = (TextView) findViewById(com.xciptvproplayer.R.id.txt_device_key);

    // When no stored info is available, updateDeviceInfo hides the panel.
    appInfo = prefs.getAppInfo();
    updateDeviceInfo();

    // Runtime checks run only on API 23–29; every other version registers immediately.
    if (Build.VERSION.SDK_INT > 22 && Build.VERSION.SDK_INT <= 29) {
      ArrayList<String> missingNames = new ArrayList<>();
      ArrayList<String> strings = new ArrayList<>();
      if (!addMissingPermission("android.permission.WRITE_EXTERNAL_STORAGE", strings)) {
        missingNames.add("READ / WRITE SD CARD");
      }
      if (!addMissingPermission("android.permission.READ_PHONE_STATE", strings)) {
        missingNames.add("READPHONE");
      }
      if (!addMissingPermission("android.permission.MODIFY_AUDIO_SETTINGS", strings)) {
        missingNames.add("MODIFY_AUDIO_SETTINGS");
      }
      // strings holds every permission still missing, requested with code 1. Registration then
      // waits for onRequestPermissionsResult.
      if (strings.size() > 0) {
        ActivityCompat.requestPermissions(
            this,
            strings.toArray(new String[strings.size()]), 1);
      } else {
        registerDevice();
      }
    } else {
      registerDevice();
    }
  }

  @Override
  public final void openNextScreen(boolean isSuccess) {
    if (isSuccess) {
      RealmQueries.realm = RealmQueries.openRealm(this);
      ModelProvider provider = new ModelProvider(this);
      RealmQueries.realm.M(new FragmentCallback(
          3, provider));

      RealmQueries.realm = RealmQueries.openRealm(this);
      ModelProvider taskProvider = new ModelProvider(this);
      RealmQueries.realm.M(new RealmTask(22, taskProvider, this));

      startActivity(new Intent(this, HomeActivity.class));
      overridePendingTransition(DEFAULT_VALUE, DEFAULT_VALUE);
    }else{
      runOnUiThread(
          new SplashRunnable(
              this, 0));
      Intent intent = new Intent(this, PlayListActivity.class);
      intent.putExtra("show_exit_dlg", true);
      startActivity(intent);
    }
  }

  @Override
  public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
    // Back is handled on key down only and consumed, so the exit dialog replaces the default back
    // action.
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      showExitDialog();
      return true;
    }
    return super.dispatchKeyEvent(keyEvent);
  }

  @Override
  public final void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Registration runs whatever the user granted or refused.
    this.registerDevice();

    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public final void loadPlaylist(AppInfoModel appInfoModel) {
    ModelProvider projectCallback = prefs;
    int position = 0;
    try {
      position = projectCallback.preferences.getInt("last_playlist_position", 0);
    } catch (Exception e) {
    }

    // A stored index past the end is reset to 0. An empty URL list opens the playlists screen.
    if (appInfoModel.getUrlList().size() - 1 < position) {
      SharedPreferences.Editor editor = prefs.preferences.edit();
      editor.putInt("last_playlist_position", 0);
      editor.apply();
      position = 0;
    }
    if (appInfoModel.getUrlList().isEmpty()) {
      openNextScreen(false);
      return;
    }

    String url = appInfoModel.getUrlList().get(position).getUrl();
    String[] split = url.split("/");
    if ((url.contains("username=") && url.contains("password=")) || url.contains("/playlist/") || split.length >= 5) {
      prefs.setM3u(false);
      prefs = new ModelProvider(this);

      try {
        URL url2 = new URL(url);
        String protocol = url2.getProtocol();
        String authority = url2.getAuthority();
        String sharedPrefKey = protocol + "://" + authority;
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putString("server_url", sharedPrefKey);
        editor.apply();

        if (url.contains("username=") && url.contains("password=")) {
          Uri parse = Uri.parse(url);
          String query = parse.getEncodedQuery();
          String[] split2 = query.split("&");
          for (String value : split2) {
            String[] split3 = value.split("=");
            // Pairs must split into exactly two parts. A value holding "=" or an empty value such
            // as "user=" is skipped.
            if (split3.length == 2) {
              String str = split3[0];
              String param = Uri.decode(split3[1]);
              if (str.equalsIgnoreCase("username")) {
                userName = param;
              } else if (str.equalsIgnoreCase("password")) {
                password = param;
              } else if (!str.equalsIgnoreCase("type")) {
                str.equalsIgnoreCase("output");
              }
            }
          }
        } else {
          if (url.contains("/playlist/")) {
            // Takes the two path segments after "/playlist/"; if fewer exist, the exception below
            // goes to openNextScreen(false).
            String[] split5 = url.split("/playlist/")[1].split("/");
            userName = split5[0];
            password = split5[1];
          } else {
            split = url.split("/");
            if (split.length >= 5) {
              userName = split[3];
              password = split[4];
            }
          }
        }

        // A refresh runs the Realm task, saves the URL and load time, then loads Xtream data.
        // Otherwise the stored server time offset is reused and the next screen opens at once.
        if (AppUtils.needsRefresh(this, url)) {
          RealmQueries.runRealmTask(this);
          prefs.setPlaylistUrl(url);

          long currentTimeMillis = System.currentTimeMillis();
          SharedPreferences.Editor timeEditor = prefs.preferences.edit();
          timeEditor.putLong("last_loaded_time", currentTimeMillis);
          timeEditor.apply();
          timeEditor.commit();
          loadXtreamData(url);
        } else {
          long serverTimeOffset = 0L;
          try {
            // Defaults to 0 when the key is absent or unreadable.
            serverTimeOffset = prefs.preferences.getLong("sever_time_offset", 0L);
          } catch (Exception e) {
          }
          XtreamPlayerAPP.serverTimeOffset = serverTimeOffset;
          prefs.setPlaylistUrl(url);
          openNextScreen(true);
        }
      } catch (Exception e2) {
        e2.printStackTrace();
        // Any failure here, such as a malformed URL or a missing query, sends the user to the
        // playlists screen.
        openNextScreen(false);
      }
    } else {
      prefs.setM3u(true);
      loadM3uData(url);
    }
  }

  /**
   * Requires appInfo to be set, and throws if the Crashlytics component is not registered.
   */
  public static void onAppReady(SplashActivity splashActivity) {
    String currentId;
    AppInfoModel model = splashActivity.appInfo;
    d_2 crashlytics = (d_2) f_2.c().b(d_2.class);
    if (crashlytics == null) {
      throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    String macAddress = model.getMacAddress();
    d3_2 metadata = crashlytics.a.f.d;

    // The id is built from the MAC address and compared with the current one under the reference's
    // lock. It is stored and queued for writing only when it differs.
    String userId = b7.d_2.b(1024, macAddress);
    AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) metadata.x;
    boolean unchanged = false;
    synchronized (atomicMarkableReference) {
      currentId = (String) ((AtomicMarkableReference) metadata.x).getReference();
      if (userId == null ? currentId == null : userId.equals(currentId)) {
        unchanged = true;
      } else {
        ((AtomicMarkableReference) metadata.x).set(userId, true);
      }
    }
    // Only persist the user id when it actually changed
    if (!unchanged) {
      ((g_2) metadata.s).N(new o_2(
          0, metadata));
    }

    ModelProvider provider = splashActivity.prefs;
    String json = provider.gson.toJson(model);
    provider.putString("app_info", json);

    splashActivity.updateDeviceInfo();

    ModelProvider reviewPrefs = splashActivity.prefs;
    long versionCode = splashActivity.appInfo.getVersionCode();
    String[] values = AppUtils.VALUES;
    // is_in_review is true when versionCode is below 101, the number left after removing the dots
    // from "1.0.1". For example, 100 gives true and 101 gives false.
    reviewPrefs.putBoolean("is_in_review", versionCode >= Long.parseLong("1.0.1".replaceAll("\\.", "")) ? false : true);

    AppInfoModel appInfoModel = splashActivity.appInfo;
    if (!appInfoModel.getIsPaid()) {
      FragmentManager fragmentManager = splashActivity.getSupportFragmentManager();
      // No transaction is made once state is saved. If an activation fragment already exists, this
      // call only removes it and shows nothing.
      if (fragmentManager.isStateSaved()) {
        return;
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment existing = fragmentManager.findFragmentByTag("fragment_activation");
      if (existing != null) {
        transaction.remove(existing);
        transaction.commit();
        return;
      }
      ActivationFragment iPTVPlayerActivationFragment = new ActivationFragment();
      iPTVPlayerActivationFragment.callback = new FragmentCallback(
          27, splashActivity);
      iPTVPlayerActivationFragment.show(fragmentManager, "fragment_activation");
      return;
    }
    // Paid accounts skip activation and go straight to playlist loading.
    splashActivity.loadPlaylist(appInfoModel);
  }

  public static void showLicenseDialog(SplashActivity splashActivity) {
    // The dialog is opened with mode 3, and its result is handled by SplashCallback.
    LicenseDialog dialog = new LicenseDialog(splashActivity, 3);
    dialog.listener = new SplashCallback(splashActivity);
    dialog.show();
  }

}

/*
 * Builds a full-screen activation dialog that shows trial status, device identifiers and a QR code
 * of the website, filling every label from the ModelProvider's word models and app info. onCreate
 * sets the style. onCreateView then loads the models and wires the three buttons to
 * ActivationClickListener with actions 0, 1 and 2. onViewCreated runs last and installs a key
 * listener on the dialog. The click listener later reads appInfo and callback from here, and
 * appInfo is only set once the view exists.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import storage.ModelProvider;
import listeners.FragmentCallback;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;
import utils.AppUtils;

public class ActivationFragment extends DialogFragment {

    public static final int DEFAULT_INDEX = 0;

    public AppInfoModel appInfo;
    public FragmentCallback callback;

    public Button exitButton;
    public Button reloadButton;
    public ModelProvider modelProvider;
    public Button websiteButton;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Runs after onCreateView, so the dialog already exists when its key listener is set.
        getDialog().setOnKeyListener(new DialogKeyListener());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_activation, viewGroup);

        WordModels wordModels;
        modelProvider = new ModelProvider(getContext());
        wordModels = modelProvider.getWordModels();
        appInfo = modelProvider.getAppInfo();

        TextView tx_trial = inflate.findViewById(R.id.txt_trial);
        // An ended trial shows only the ended text; otherwise three parts are joined, e.g. a
        // prefix word "Remaining: ", 5 trial days and "days" give "Remaining: 5 days".
        tx_trial.setText(appInfo.getIs_trialEnded() ? wordModels.getTrial_ended() : wordModels.getSub_remaining() + appInfo.getTrialDays() + " " + wordModels.getDays());
        TextView tx_description = inflate.findViewById(R.id.str_description);
        tx_description.setText(wordModels.getTo_add_manage());
        TextView tx_str_mac = inflate.findViewById(R.id.str_mac);
        tx_str_mac.setText(wordModels.getMac_address());
        TextView tx_mac = inflate.findViewById(R.id.txt_mac);
        tx_mac.setText(appInfo.getMacAddress());
        TextView tx_str_device = inflate.findViewById(R.id.str_device);
        tx_str_device.setText(wordModels.getDevice_key());
        TextView tx_device = inflate.findViewById(R.id.txt_device);
        tx_device.setText(appInfo.getDevice_key());

        websiteButton = inflate.findViewById(R.id.btn_open_website);
        // Hiding only changes visibility: the button still gets its text and listener below.
        if (AppUtils.shouldHideLinks(getContext())) {
            websiteButton.setVisibility(View.GONE);
        }
        websiteButton.setText(wordModels.getOpen_website());
        websiteButton.setOnClickListener(new ActivationClickListener(this, DEFAULT_INDEX));
        reloadButton = inflate.findViewById(R.id.btn_reload);
        reloadButton.setText(wordModels.getReload_portal());
        reloadButton.setOnClickListener(new ActivationClickListener(this, 1));
        exitButton = inflate.findViewById(R.id.btn_exit);
        exitButton.setText(appInfo.getIs_trialEnded() ? wordModels.getExit() : wordModels.getContinue());
        exitButton.setOnClickListener(new ActivationClickListener(this, 2));

        TextView tx_scan_qr = inflate.findViewById(R.id.str_scan_qr);
        tx_scan_qr.setText(wordModels.getScan_code());

        ImageView imageQRView = inflate.findViewById(R.id.qr_code_imageview);

        // Glide shows playlist_code while loading and when the QR image fails to load; the catch
        // covers exceptions from building the URLs, loading the same drawable directly.
        try {
            String websiteLink = AppUtils.getWebsiteUrl(getContext());
            String qrcode = AppUtils.getQrCodeUrl(websiteLink);
            Glide.with(this).load(qrcode).placeholder(R.drawable.playlist_code).error(R.drawable.playlist_code).into(imageQRView);
        } catch (Exception unused) {
            Glide.with(this).load(R.drawable.playlist_code).into(imageQRView);
        }

        return inflate;
    }
}

/*
 * Shows a full-screen contact dialog with a QR code, contact id text and open button for each of
 * four channels, plus the device MAC address. Contact data comes from the app info that
 * ModelProvider loads in onCreateView. getContactLink maps a button id to that channel's link and
 * serves both to build each QR code and to open the link on click. The fragment is its own click
 * listener for the close button and the four channel buttons.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.xciptvproplayer.R;

import storage.ModelProvider;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;
import utils.AppUtils;

public class ContactUsFragment extends DialogFragment implements View.OnClickListener {
    public ImageView whatsappQr;

    public ImageView telegramQr;

    public ImageView emailQr;

    public ImageView viberQr;

    public AppCompatButton whatsappButton;

    public AppCompatButton telegramButton;

    public AppCompatButton viberButton;

    public AppCompatButton emailButton;

    public ModelProvider modelProvider;
    public WordModels wordModels;
    public AppInfoModel appInfo;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

    // Falls back to WhatsApp for any id that is not email, telegram or viber
    public final String getContactLink(int buttonId) {
        // Compares ids only, so it works before the buttons are looked up; it does need appInfo,
        // which onCreateView sets.
        return (buttonId != R.id.btn_email
                ? buttonId != R.id.btn_telegram
                ? buttonId != R.id.btn_viber ? appInfo.getWhatsappInfo() : appInfo.getViberInfo()
                : appInfo.getTelegramInfo() : appInfo.getEmailInfo()).getContact_link();
    }

    @Override
    public final void onClick(View view) {
        // The close button dismisses; every other click is treated as a channel button.
        if (view.getId() == R.id.btn_close) {
            dismiss();
            return;
        }
        int id = view.getId();
        // Any exception, such as ActivityNotFoundException when no app handles the link, is
        // dropped and the dialog stays open.
        try {
            // Example: a tap on btn_viber resolves through getContactLink to the Viber link and
            // opens it with ACTION_VIEW.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getContactLink(id))));
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A title-less translucent full-screen theme, the same one the other dialogs here use.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_contactus, viewGroup);

        // Loaded before any getContactLink call below, since that method reads appInfo.
        modelProvider = new ModelProvider(getContext());
        wordModels = modelProvider.getWordModels();
        appInfo = modelProvider.getAppInfo();

        ImageView close_button = inflate.findViewById(R.id.btn_close);
        close_button.setOnClickListener(this);

        whatsappQr = inflate.findViewById(R.id.qr_code_whatsapp);
        // Glide shows the channel icon while loading and when the QR image fails; the catch uses
        // the same icon when building the QR URL throws. The three blocks below follow this
        // pattern.
        try {
            String qr_code = AppUtils.getQrCodeUrl(getContactLink(R.id.btn_whatsapp));
            Glide.with(this).load(qr_code).placeholder(R.drawable.whatsapp).error(R.drawable.whatsapp).into(whatsappQr);
        } catch (Exception unused) {
            Glide.with(this).load(R.drawable.whatsapp).into(whatsappQr);
        }

        viberQr = inflate.findViewById(R.id.qr_code_viber);
        try {
            String qr_code = AppUtils.getQrCodeUrl(getContactLink(R.id.btn_viber));
            Glide.with(this).load(qr_code).placeholder(R.drawable.viber).error(R.drawable.viber).into(viberQr);
        } catch (Exception unused) {
            Glide.with(this).load(R.drawable.viber).into(viberQr);
        }

        telegramQr = inflate.findViewById(R.id.qr_code_telegram);
        try {
            String qr_code = AppUtils.getQrCodeUrl(getContactLink(R.id.btn_telegram));
            Glide.with(this).load(qr_code).placeholder(R.drawable.telelgram).error(R.drawable.telelgram).into(telegramQr);
        } catch (Exception unused) {
            Glide.with(this).load(R.drawable.telelgram).into(telegramQr);
        }

        emailQr = inflate.findViewById(R.id.qr_code_email);
        try {
            String qr_code = AppUtils.getQrCodeUrl(getContactLink(R.id.btn_email));
            Glide.with(this).load(qr_code).placeholder(R.drawable.email).error(R.drawable.email).into(emailQr);
        } catch (Exception unused) {
            Glide.with(this).load(R.drawable.email).into(emailQr);
        }

        TextView str_whatsapp = inflate.findViewById(R.id.str_whatsapp);
        // Shows contact_id as text while the QR code and button use contact_link, so the two can
        // differ.
        str_whatsapp.setText(appInfo.getWhatsappInfo().getContact_id());

        TextView str_viber = inflate.findViewById(R.id.str_viber);
        str_viber.setText(appInfo.getViberInfo().getContact_id());

        TextView str_telegram = inflate.findViewById(R.id.str_telegram);
        str_telegram.setText(appInfo.getTelegramInfo().getContact_id());

        TextView str_email = inflate.findViewById(R.id.str_email);
        str_email.setText(appInfo.getEmailInfo().getContact_id());

        TextView str_contact_us = inflate.findViewById(R.id.txt_title);
        str_contact_us.setText(wordModels.getContact_us());

        TextView str_mac_address = inflate.findViewById(R.id.str_mac_address);
        str_mac_address.setText(wordModels.getMac_address());

        TextView txt_mac_address = inflate.findViewById(R.id.txt_mac_address);
        txt_mac_address.setText(appInfo.getMacAddress());

        // Each channel button shares this fragment as listener and is told apart by its id in
        // onClick.
        whatsappButton = inflate.findViewById(R.id.btn_whatsapp);
        whatsappButton.setOnClickListener(this);
        telegramButton = inflate.findViewById(R.id.btn_telegram);
        telegramButton.setOnClickListener(this);
        viberButton = inflate.findViewById(R.id.btn_viber);
        viberButton.setOnClickListener(this);
        emailButton = inflate.findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);

        // Only the buttons are hidden; the QR codes and contact ids stay visible.
        if (AppUtils.shouldHideLinks(getContext())) {
            whatsappButton.setVisibility(View.GONE);
            viberButton.setVisibility(View.GONE);
            telegramButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
        }

        return inflate;
    }
}

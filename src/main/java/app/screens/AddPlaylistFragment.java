/*
 * Shows a full-screen dialog for adding or editing a playlist, with name and URL fields plus
 * username and password fields that appear only in Xtream mode. onCreateView finds the inputs and
 * fills them from playlist when one is set. It attaches AddPlaylistClickListener with action 0 to
 * close, 1 to save, 2 for the M3U switch and 3 for the Xtream switch. The listener reads the
 * inputs, m3uMode and playlist straight from these fields, and calls setM3uMode back when a switch
 * is clicked.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.xciptvproplayer.R;

import storage.ModelProvider;
import listeners.FragmentCallback;
import tv.vivo.player.components.SwitchButton;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class AddPlaylistFragment extends DialogFragment {

    public static final int DEFAULT_INDEX = 0;
    public FragmentCallback callback;

    public EditText nameInput;
    public EditText passwordInput;
    public EditText urlInput;
    public EditText usernameInput;
    public AppCompatButton saveButton;
    public SwitchButton m3uSwitch;
    public SwitchButton xtreamSwitch;

    /**
     * Set before the view is created to edit an existing playlist; null means a new one, which
     * changes the title, save label and request type.
     */
    public AppInfoModel.UrlModel playlist;

    public LinearLayout credentialsLayout;

    /**
     * Starts true, matching the setM3uMode(true) call at the end of onCreateView.
     */
    public boolean m3uMode = true;

    public View rootView;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

    /**
     * Keeps exactly one switch selected and shows the credential fields only in Xtream mode. The
     * switches and credentialsLayout must already be found, so this must not run before onCreateView.
     */
    public final void setM3uMode(boolean enabled) {
        m3uMode = enabled;
        m3uSwitch.setSelected(enabled);
        // Reads m3uMode after assigning it, so the two switches always show opposite states.
        xtreamSwitch.setSelected(!m3uMode);
        credentialsLayout.setVisibility(m3uMode ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ModelProvider modelProvider = new ModelProvider(getContext());
        WordModels wordModels = modelProvider.getWordModels();

        rootView = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup);
        ((TextView) rootView.findViewById(R.id.txt_title)).setText(playlist != null ? wordModels.getStr_edit_playlist() : wordModels.getAdd_playlist());
        rootView.findViewById(R.id.btn_close).setOnClickListener(new AddPlaylistClickListener(this, DEFAULT_INDEX));
        TextView nameTextView = (TextView) rootView.findViewById(R.id.str_name);
        TextView urlTextView = (TextView) rootView.findViewById(R.id.str_url);
        TextView usernameTextView = (TextView) rootView.findViewById(R.id.str_username);
        TextView passwordTextView = (TextView) rootView.findViewById(R.id.str_password);
        nameInput = (EditText) rootView.findViewById(R.id.txt_playlist_name);
        nameInput.requestFocus();
        urlInput = (EditText) rootView.findViewById(R.id.txt_url);
        usernameInput = (EditText) rootView.findViewById(R.id.txt_username);
        passwordInput = (EditText) rootView.findViewById(R.id.txt_password);

        AppInfoModel.UrlModel urlModel = playlist;
        // Only name and URL are restored; username, password and mode always start empty and in
        // M3U, even for a playlist built from credentials.
        if (urlModel != null) {
            nameInput.setText(urlModel.getName());
            urlInput.setText(playlist.getUrl());
        }
        saveButton = rootView.findViewById(R.id.btn_playlist);
        saveButton.setText(playlist != null ? wordModels.getSave(): wordModels.getAdd_playlist());
        saveButton.setOnClickListener(new AddPlaylistClickListener(this, 1));
        m3uSwitch = rootView.findViewById(R.id.btn_m3u);
        m3uSwitch.setOnClickListener(new AddPlaylistClickListener(this, 2));
        xtreamSwitch = rootView.findViewById(R.id.btn_xtream);
        xtreamSwitch.setOnClickListener(new AddPlaylistClickListener(this, 3));
        credentialsLayout = rootView.findViewById(R.id.user_credentials_lay);
        // Must come after credentialsLayout and both switches are found, since setM3uMode uses all
        // three; it selects M3U and hides the credentials.
        setM3uMode(true);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}

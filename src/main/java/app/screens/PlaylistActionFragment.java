/*
 * Dialog offering connect, edit and delete for one playlist, showing its name and URL.
 * onCreateView labels the buttons from WordModels, wires each to a PlaylistActionClickListener
 * code and gives connect the initial focus. urlModel is dereferenced without a null check, so it
 * must be set before the view is created, and playlistItem must be set before any button but close
 * is clicked.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.AppCompatButton;

import com.xciptvproplayer.R;

import storage.ModelProvider;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class PlaylistActionFragment extends DialogFragment {
    public static final int DEFAULT_FLAG;

    public View rootView;
    public TextView urlText;
    public AppInfoModel.UrlModel urlModel;
    public AppCompatButton connectButton, editButton, deleteButton;
    /**
     * Read by PlaylistActionClickListener and cast there to PlaylistItemActionHandler.
     */
    public PlaylistActionCallback playlistItem;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the untitled full-screen translucent style applies when the dialog
        // is built.
        this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ModelProvider modelProvider = new ModelProvider(this.getContext());
        WordModels words = modelProvider.getWordModels();
        this.rootView = layoutInflater.inflate(R.layout.fragment_playlist_action, viewGroup);
        TextView txtTitle = rootView.findViewById(R.id.txt_title);
        // A playlist named Home gives the title "Home | ".
        String title = urlModel.getName() + " | ";
        txtTitle.setText(title);

        this.urlText = rootView.findViewById(R.id.txt_url);
        this.urlText.setText(urlModel.getUrl());

        rootView.findViewById(R.id.btn_close).setOnClickListener(new PlaylistActionClickListener(this, 0));

        this.connectButton = rootView.findViewById(R.id.btn_connect);
        this.connectButton.setText(words.getConnect());
        this.connectButton.setOnClickListener(new PlaylistActionClickListener(this, 1));
        // Focus starts on connect, making it the first focused control.
        this.connectButton.requestFocus();

        this.editButton = rootView.findViewById(R.id.btn_edit);
        this.editButton.setText(words.getEdit());
        this.editButton.setOnClickListener(new PlaylistActionClickListener(this, 2));

        this.deleteButton = rootView.findViewById(R.id.btn_delete);
        this.deleteButton.setText(words.getStr_delete());
        this.deleteButton.setOnClickListener(new PlaylistActionClickListener(this, 3));

        // A protected playlist hides its URL and the edit and delete buttons, leaving only close
        // and connect.
        if (this.urlModel.getIsProtect()) {
            urlText.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}

package app.ui.adapters;

import androidx.recyclerview.widget.f0_2;

import callbacks.ItemListener;

/**
 * Base of a list of the service's themes (AppInfoModel.ThemeModel): ItemClickListener marks the
 * clicked theme's url and tells clickPresenter. No screen lists themes.
 */
public abstract class ThemeAdapter extends f0_2 {
    public ItemListener clickPresenter;
    public String selectedUrl;
}

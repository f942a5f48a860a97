/*
 * Routes a click on a list row, or a selection reported by a list, to a handler chosen by a kind
 * number fixed at construction. The two row constructors capture an adapter, a position and the
 * bound model. onClick casts these back to the types that kind expects and mostly forwards to the
 * adapter's presenter with isClick true; some kinds first move the adapter's selectedPosition and
 * call d on the old and new rows. The (target, kind) constructor instead makes the object an
 * ItemPresenter for a screen, whose onItemSelected fills a detail panel or opens the channel list.
 */
package app.ui.adapters;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.f0_2;

import callbacks.ItemListener;
import catchup.CatchUpEpgAdapter;

import java.io.Serializable;

import presenters.ItemPresenter;
import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.CatchupModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MenuItemModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SettingItemModel;
import utils.AppUtils;

/**
 * Click handler shared by many adapters. Its kind numbers differ from ItemFocusListener's:
 * episodes are 4 here and 3 there, series are 10 and 9, settings are 12 and 11. Channels are 14
 * (ChannelAdapter) and 15 (ChannelListAdapter) here, 4 and 5 there; categories 16 and 2.
 */
public final class ItemClickListener implements View.OnClickListener, ItemPresenter {

    // Selects which adapter and item type this listener serves
    public final int kind;
    /**
     * The adapter that bound the row, or null in the presenter form, so onClick only works for
     * objects built by the row constructors.
     */
    public final f0_2 owner;
    /**
     * The adapter position captured at bind time; it is not re-read when the click happens.
     */
    public final int position;
    public final Object item;
    // The screen served when this listener is a list presenter (the (target, kind) form)
    public Object target;

    /**
     * Stores the same fields as the other row constructor with the arguments in a different order;
     * CastEpisodeAdapter's movie rows use this form.
     */
    public ItemClickListener(int position, int kind, f0_2 owner, Serializable object) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.item = object;
    }

    public ItemClickListener(f0_2 owner, Object item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    /**
     * Presenter form: kind 0 serves CastMoviesActivity's movie list, kind 1 CatchUpActivity's
     * categories.
     */
    public ItemClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        // owner stays null and position 0 because onItemSelected uses the position it is given
        // instead.
        this.owner = null;
        this.position = 0;
        this.item = null;
    }

    @Override
    public void onItemSelected(Object selected, int position, boolean isClick) {
        // Only kind 0 reaches the movie branch; every other kind, not only 1, is treated as the
        // catch-up screen.
        if (kind == 0) {
            // Focus or touch shows the movie in the detail area.
            CastMoviesActivity activity = (CastMoviesActivity) target;
            CastMovieModel movie = (CastMovieModel) selected;
            // The model is stored on the activity as well as shown, which keeps it paired with the
            // detail views.
            activity.castMovieModel = movie;
            activity.nameText.setText(movie.get_Title());
            activity.dateAddedText.setText(movie.getRelease_date());
            activity.ratingBar.setRating(movie.getRating_5based());
            // The same rating feeds the bar as a number and the label as formatted text.
            activity.ratingText.setText(AppUtils.formatRating(String.valueOf(movie.getRating_5based())));
            activity.descriptionText.setText(movie.getOverview());
            activity.movieImage.setAttributes(movie.getPoster_path());
        } else {
            CatchUpActivity activity = (CatchUpActivity) target;
            // selectedPosition is recorded on focus as well as on click, but only a click (isClick
            // true) starts CatchUpChannelsActivity.
            activity.selectedPosition = position;
            if (isClick) {
                CategoryModel category = (CategoryModel) selected;
                Intent intent = new Intent(activity, CatchUpChannelsActivity.class);
                // The channel screen receives the category name as "title" and its id as
                // "category_id".
                intent.putExtra("title", category.getName());
                intent.putExtra("category_id", category.getId());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (this.kind) {
            case 0:
                // Movie click: the position goes into the owner's selectedPosition, which its bind
                // code reads to restore focus, and then the presenter is told.
                CastEpisodeAdapter ownerCast = (CastEpisodeAdapter) this.owner;
                CastMovieModel object = (CastMovieModel) this.item;
                ownerCast.selectedPosition = this.position;
                ownerCast.clickPresenter.onItemSelected(object, this.position, true);
                return;
            case 1:
                CastMemberAdapter onMenuClick = (CastMemberAdapter) this.owner;
                CastModel object2 = (CastModel) this.item;
                onMenuClick.clickPresenter.onItemSelected(object2, this.position, true);
                return;
            case 2:

                TextOptionAdapter adapter = (TextOptionAdapter) this.owner;
                Object object3 = this.item;
                // The item string becomes selectedValue, while the presenter receives the string
                // read again from adapter.items at this position.
                String str = (String) object3;

                int i = this.position;
                String str2 = (String) adapter.items.get(i);
                adapter.clickPresenter.onItemSelected(str2, i, true);
                // The old selectedPosition is read before it is overwritten, so both the old and
                // the new row get d; -1 means nothing was selected and skips the first call.
                // Moving from 2 to 5 calls d(2) and then d(5).
                int selectedPosition = adapter.selectedPosition;
                adapter.selectedValue = str;
                adapter.selectedPosition = i;
                if (selectedPosition != -1) {
                    adapter.d(selectedPosition);
                }
                adapter.d(adapter.selectedPosition);

                return;
            case 3:
                CatchupMovieAdapter catchupAdapter = (CatchupMovieAdapter) this.owner;
                CatchupModel catchup = (CatchupModel) this.item;

                // Same old/new refresh as kind 2, after pendingFocus is cleared, but here the
                // presenter is notified last, after the rows are updated.
                catchupAdapter.pendingFocus = false;
                int k = catchupAdapter.selectedPosition;
                catchupAdapter.selectedPosition = this.position;

                if (k != -1) {
                    catchupAdapter.d(k);
                }
                catchupAdapter.d(catchupAdapter.selectedPosition);
                catchupAdapter.clickPresenter.onItemSelected(catchup, this.position, true);

                return;
            case 4:

                CastEpisodeAdapter ownerCastEpisode = (CastEpisodeAdapter) this.owner;
                EpisodeModel object5 = (EpisodeModel) this.item;
                // An episode click only notifies the presenter and leaves selectedPosition as it
                // is.
                ownerCastEpisode.clickPresenter.onItemSelected(object5, this.position, true);
                return;

            case 5:
                // The presenter is told before selectedPosition moves; both branches end with d on
                // the new position, and the first also refreshes the old one.
                EpisodeAdapter adapter2 = (EpisodeAdapter) this.owner;
                EpisodeModel object6 = (EpisodeModel) this.item;
                adapter2.clickPresenter.onItemSelected(object6, this.position, true);
                int position = adapter2.selectedPosition;
                adapter2.selectedPosition = this.position;
                if (position != -1) {
                    adapter2.d(position);
                    adapter2.d(adapter2.selectedPosition);
                    return;
                }
                adapter2.d(adapter2.selectedPosition);

                return;
            case 6:
                OptionListAdapter optionListAdapter = (OptionListAdapter) this.owner;
                MenuItemModel object7 = (MenuItemModel) this.item;
                optionListAdapter.clickPresenter.onItemSelected(object7, this.position, true);

                return;
            case 7:
                MovieModel movie = (MovieModel) this.item;
                ((MovieListAdapter) this.owner).clickPresenter.onItemSelected(movie, this.position, true);

                return;
            case 8:
                // CatchupMovieAdapter uses kind 8 for MovieModel rows and kind 3 for CatchupModel
                // rows, and the two cast to different models.
                CatchupMovieAdapter movieAdapter = (CatchupMovieAdapter) this.owner;
                MovieModel catchupMovie = (MovieModel) this.item;
                movieAdapter.clickPresenter.onItemSelected(catchupMovie, this.position, true);

                return;
            case 9:
                CatchUpEpgAdapter epgAdapter = (CatchUpEpgAdapter) this.owner;
                CatchUpEpg epg = (CatchUpEpg) this.item;
                // The EPG adapter's listener is cast to ItemListener before use.
                int i2 = this.position;
                ((ItemListener) epgAdapter.listener).onItemSelected(epg, i2, true);

                return;

            case 10:
                SeriesAdapter seriesAdapter = (SeriesAdapter) this.owner;
                SeriesModel series = (SeriesModel) this.item;
                seriesAdapter.clickPresenter.onItemSelected(series, this.position, true);

                return;

            case 11:
                SeriesProgressAdapter seriesProgressAdapter = (SeriesProgressAdapter) this.owner;
                SeriesModel seriesProgress = (SeriesModel) this.item;

                seriesProgressAdapter.clickPresenter.onItemSelected(seriesProgress, this.position, true);

                return;

            case 12:
                OptionListAdapter optionListAdapter2 = (OptionListAdapter) this.owner;
                SettingItemModel setting = (SettingItemModel) this.item;
                optionListAdapter2.clickPresenter.onItemSelected(setting, this.position, true);

                return;
            // Both channel kinds pass true, false to onChannelSelected; the focus listener's
            // channel kinds pass false, false, so only the third argument differs.
            case 14:
                ((ChannelAdapter) this.owner).channelListener.onChannelSelected((EPGChannel) this.item, this.position, true, false);
                return;
            case 15:
                ((ChannelListAdapter) this.owner).channelListener.onChannelSelected((EPGChannel) this.item, this.position, true, false);
                return;
            // The category item is passed on as stored, without a cast.
            case 16:
                ((CategoryAdapter) this.owner).clickPresenter.onItemSelected(this.item, this.position, true);
                return;
            default:
                // Every kind not matched above, including 13 and any value above 16, is treated as
                // a theme row.
                ThemeAdapter onMenuClick2 = (ThemeAdapter) this.owner;
                AppInfoModel.ThemeModel object8 = (AppInfoModel.ThemeModel) this.item;
                // selectedUrl is set before c() and the presenter call, so the adapter already
                // holds the new choice when both run.
                onMenuClick2.selectedUrl = object8.getUrl();
                onMenuClick2.c();
                onMenuClick2.clickPresenter.onItemSelected(object8, this.position, true);

                return;
        }

    }
}

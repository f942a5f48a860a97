/*
 * Reacts to a list row gaining or losing focus, using a kind number fixed at construction to cast
 * the stored adapter, view holder and model. Most kinds make the title's selected state follow
 * focus. Some also activate the title or scale the holder's view a: 1.06 when focused, 1.1 for
 * cast members, and 1.0 when not. They then tell the adapter's presenter with isClick false. Kinds
 * 8 and 10 instead hand everything to the adapter's own onItemFocusChanged. The constructors
 * differ only in argument order and types, and the SeriesAdapter one fixes kind 9.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.c1_2;
import androidx.recyclerview.widget.f0_2;

import io.realm.s0_2;

import catchup.CatchUpEpgAdapter;
import presenters.ChannelPresenter;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.MenuItemModel;
import tv.vivo.player.models.MovieModel;
import tv.vivo.player.models.SeriesModel;
import tv.vivo.player.models.SettingItemModel;

public final class ItemFocusListener implements View.OnFocusChangeListener {

    // Selects which adapter, holder and item type this listener serves
    public final int kind;
    public final f0_2 owner;
    public final c1_2 holder;
    public final int position;
    public final Object item;

    /**
     * Takes an s0_2 model but stores exactly the same fields as the Object form.
     */
    public ItemFocusListener(f0_2 adapter, c1_2 viewHolder, int position, s0_2 item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.holder = viewHolder;
        this.position = position;
        this.item = item;
    }

    public ItemFocusListener(f0_2 owner, c1_2 holder, Object item, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    /**
     * Series form: kind is always 9, so callers pass no kind.
     */
    public ItemFocusListener(SeriesAdapter owner, int position, SeriesViewHolder holder, SeriesModel item) {
        this.kind = 9;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = kind;
        int position = this.position;
        // scale starts at the focused value, and each branch that scales drops it to 1 on focus
        // loss.
        float scale = 1.06f;
        // Read only by kind 1, as the scale used on focus loss.
        float unfocusedScale = 1.0f;
        Object item = this.item;
        c1_2 holder = this.holder;
        f0_2 owner = this.owner;
        switch (i) {
            case 0:
                CastEpisodeAdapter ownerCast = (CastEpisodeAdapter) owner;
                CastMovieModel m = (CastMovieModel) item;
                CastViewHolder vh = (CastViewHolder) holder;
                vh.nameView.setSelected(hasFocus);
                if (hasFocus) {
                    // Unlike click kind 0, focus does not write selectedPosition; it only notifies
                    // with isClick false.
                    ownerCast.clickPresenter.onItemSelected(m, position, false);
                } else {
                    scale = 1f;
                }
                vh.a.setScaleX(scale);
                vh.a.setScaleY(scale);

                break;

            case 1:
                CastMemberAdapter onMenuClick = (CastMemberAdapter) owner;
                CastModel castModel = (CastModel) item;
                c1_2 castHolder = (CastMemberViewHolder) holder;

                // Cast members grow more, to 1.1, and return to 1.0 when focus leaves.
                castHolder.a.setScaleX(hasFocus ? 1.1f : 1.0f);
                float scaleY = hasFocus ? 1.1f : unfocusedScale;
                castHolder.a.setScaleY(scaleY);
                if (hasFocus) {
                    onMenuClick.clickPresenter.onItemSelected(castModel, position, false);
                }

                break;
            case 2:
                CategoryAdapter categoryAdapter = (CategoryAdapter) owner;
                CategoryModel category = (CategoryModel) item;
                ((CategoryViewHolder) holder).nameView.setSelected(hasFocus);
                // Categories notify on gain and on loss alike, with isClick false both times, so
                // the presenter is also called when focus leaves.
                categoryAdapter.clickPresenter.onItemSelected(category, position, false);

                break;
            case 3:
                EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
                EpisodeModel episode = (EpisodeModel) item;
                episodeHolder.nameView.setSelected(hasFocus);
                // Episode rows keep their size; the presenter hears only of gains.
                if (hasFocus) {
                    ((CastEpisodeAdapter) owner).clickPresenter.onItemSelected(episode, position, false);
                }

                break;
            case 4:
                ChannelAdapter channelAdapter = (ChannelAdapter) owner;
                EPGChannel ch = (EPGChannel) item;
                ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
                channelHolder.nameView.setSelected(hasFocus);
                channelHolder.nameView.setActivated(hasFocus);
                // The channel listener is cast to ChannelPresenter, and focus events pass false
                // for both trailing flags.
                if (hasFocus) {
                    ((ChannelPresenter) channelAdapter.channelListener).onChannelSelected(ch, position, false, false);
                } else {
                    scale = 1f;
                }
                channelHolder.a.setScaleX(scale);
                channelHolder.a.setScaleY(scale);

                break;
            case 5:
                // List channels notify on loss as well as gain, and they do not scale.
                EPGChannel model = (EPGChannel) item;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) owner;
                ((ChannelListViewHolder) holder).nameView.setSelected(hasFocus);
                ((ChannelPresenter) channelListAdapter.channelListener).onChannelSelected(model, position, false, false);

                break;
            case 6:
                // Menu rows also notify on every focus change, whether gained or lost.
                MenuItemModel model2 = (MenuItemModel) item;

                ((MenuItemViewHolder) holder).nameView.setSelected(hasFocus);
                ((OptionListAdapter) owner).clickPresenter.onItemSelected(model2, position, false);

                break;
            case 7:
                MovieModel model3 = (MovieModel) item;

                MovieViewHolder vh3 = (MovieViewHolder) holder;
                vh3.nameView.setSelected(hasFocus);
                vh3.nameView.setActivated(hasFocus);
                if (hasFocus) {
                    ((MovieListAdapter) owner).clickPresenter.onItemSelected(model3, position, false);
                } else {
                    scale = 1f;
                }
                vh3.a.setScaleX(scale);
                vh3.a.setScaleY(scale);

                break;
            case 8:
                MovieModel model4 = (MovieModel) item;

                MovieProgressViewHolder vh4 = (MovieProgressViewHolder) holder;
                vh4.nameView.setSelected(hasFocus);
                vh4.nameView.setActivated(hasFocus);

                CatchupMovieAdapter catchupAdapter = (CatchupMovieAdapter) owner;

                // Kind 8 leaves any further handling to CatchupMovieAdapter.onItemFocusChanged,
                // which receives the holder, position, model and focus state.
                catchupAdapter.onItemFocusChanged(vh4, position, model4, hasFocus);

                break;
            case 9:
                SeriesAdapter seriesAdapter = (SeriesAdapter) owner;
                SeriesModel series = (SeriesModel) item;
                // These run on focus loss as well, so selectedPosition ends at whichever row
                // changed focus last. d is called with it before the holder's views change.
                seriesAdapter.pendingFocus = false;
                seriesAdapter.selectedPosition = position;

                seriesAdapter.d(seriesAdapter.selectedPosition);
                SeriesViewHolder seriesViewHolder = (SeriesViewHolder) holder;
                seriesViewHolder.nameView.setSelected(hasFocus);
                seriesViewHolder.nameView.setActivated(hasFocus);
                if (hasFocus) {
                    // On gain the presenter is called first, then the title is made visible and
                    // selected; on loss only the scale is reset, and nothing here hides the title
                    // again.
                    seriesAdapter.clickPresenter.onItemSelected(series, position, false);

                    seriesViewHolder.a.setScaleX(1.06f);
                    seriesViewHolder.a.setScaleY(1.06f);

                    seriesViewHolder.nameView.setVisibility(View.VISIBLE);
                    seriesViewHolder.nameView.setSelected(true);
                } else {
                    seriesViewHolder.a.setScaleX(1.0f);
                    seriesViewHolder.a.setScaleY(1.0f);
                }
                break;
            case 10:
                SeriesModel seriesModel = (SeriesModel) item;

                SeriesProgressAdapter ownerS = (SeriesProgressAdapter) owner;
                SeriesProgressViewHolder vhs = (SeriesProgressViewHolder) holder;

                vhs.nameView.setSelected(hasFocus);
                vhs.nameView.setActivated(hasFocus);

                // Same delegation as kind 8, but with the focus flag before the model in the
                // argument order.
                ownerS.onItemFocusChanged(vhs, position, hasFocus, seriesModel);

                break;
            // Text rows (TextOptionAdapter, 12) and catch-up programmes (CatchUpEpgAdapter, 13) tell
            // the presenter only when they gain focus.
            case 12:
                if (hasFocus) {
                    ((TextOptionAdapter) owner).clickPresenter.onItemSelected(item, position, false);
                }
                break;
            case 13:
                if (hasFocus) {
                    ((CatchUpEpgAdapter) owner).listener.onItemSelected(item, position, false);
                }
                break;
            default:
                // Any kind not listed, including 11 for settings, lands here and casts to
                // SettingItemModel; the presenter is notified on gain and loss alike.
                SettingItemModel model5 = (SettingItemModel) item;

                SettingItemViewHolder vh5 = (SettingItemViewHolder) holder;
                vh5.nameView.setSelected(hasFocus);
                ((OptionListAdapter) owner).clickPresenter.onItemSelected(model5, position, false);

                break;
        }
    }
}

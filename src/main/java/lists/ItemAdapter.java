package lists;

/**
 * Type of EpisodeListFragment.unusedAdapter, which nothing sets or reads.
 */
public class ItemAdapter {
}

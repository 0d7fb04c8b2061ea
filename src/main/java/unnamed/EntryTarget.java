package unnamed;

/** What an entry processor works on. */
public interface EntryTarget {
}

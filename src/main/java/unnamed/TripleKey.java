package unnamed;

/** The account chooser: host, path prefix and the text of the element to click. */
public final class TripleKey {
    public final String first;
    public final String second;
    public final String third;

    public TripleKey(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

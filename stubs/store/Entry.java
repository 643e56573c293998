// Stand-in for Firebase Installations' persisted entry: the installation id and its status (1 or 2: no id
// yet, 3 unregistered, 4 registered, 5 failed), with the builder that SecondaryDispatchRunnable changes it through.
package store;

public final class Entry extends c5.a_2 {
    public final int status;

    public Entry(String id, int status) {
        super(id);
        this.status = status;
    }

    @Override
    public int f() {
        return status;
    }

    /**
     * Only id and status are kept here; Firebase's builder also carries the auth and refresh
     * tokens and their expiry.
     */
    public static final class Builder {
        public String id;
        public int status;

        public Builder(Entry entry) {
            this.id = entry.b;
            this.status = entry.status;
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public Entry build() {
            return new Entry(id, status);
        }
    }
}

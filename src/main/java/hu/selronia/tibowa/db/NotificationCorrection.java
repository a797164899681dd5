/*
 * Holds one find/replace text pair linked to a notification group through groupId. Identity is
 * decided by id alone.
 */
package hu.selronia.tibowa.db;

public final class NotificationCorrection {
    public long id;
    public long groupId;
    public String find;
    public String replace;

    public NotificationCorrection(String find, String replace, long id, long groupId) {
        this.id = id;
        this.groupId = groupId;
        this.find = find;
        this.replace = replace;
    }

    /**
     * Equal only to another NotificationCorrection with the same id; groupId, find and replace are
     * ignored. Two corrections built with id 0 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || NotificationCorrection.class != obj.getClass()) {
            return false;
        }
        return this.id == ((NotificationCorrection) obj).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its halves, consistent with equals. Id
        // 4294967297 (high half 1, low half 1) hashes to 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "NotificationCorrectionEntity{" +
                "id=" + this.id +
                ", group_id=" + this.groupId +
                ", find='" + find +
                "', replace='" + replace + "'" +
                "}";
    }
}

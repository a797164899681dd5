/*
 * Value holder for a set of rollout assignments. Equality and hashing depend only on the set, so
 * two states holding equal sets compare equal.
 */
package app.rollout;

import java.util.HashSet;
import java.util.Set;

public final class RolloutsState {
    public final Set rolloutAssignments;

    /**
     * Stores the given set itself, not a copy, so later changes to that set show through this
     * object.
     */
    public RolloutsState(HashSet rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    @Override
    public String toString() {
        return "RolloutsState{rolloutAssignments=" + ((Object) this.rolloutAssignments) + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RolloutsState)) {
            return false;
        }
        return this.rolloutAssignments.equals(((RolloutsState) obj).rolloutAssignments);
    }

    @Override
    public int hashCode() {
        // The XOR with 1000003 keeps equal sets giving equal hashes, which matches equals
        // comparing only the set.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }
}

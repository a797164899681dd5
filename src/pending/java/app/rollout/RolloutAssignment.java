/*
 * Immutable record of one rollout assignment: rollout id, variant id, parameter key and value, and
 * template version. It offers value-style equals, hashCode and toString, and its fields are
 * written out by RolloutAssignmentEncoder.
 */
package app.rollout;

public final class RolloutAssignment extends RolloutAssignmentBase {
    public final String parameterKey;
    public final String parameterValue;
    public final String rolloutId;
    public final long templateVersion;
    public final String variantId;

    public RolloutAssignment(String rolloutId, String variantId, String parameterKey, String parameterValue, long templateVersion) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
        this.parameterKey = parameterKey;
        this.parameterValue = parameterValue;
        this.templateVersion = templateVersion;
    }

    @Override
    public String toString() {
        return "RolloutAssignment{rolloutId=" + this.rolloutId + ", variantId=" + this.variantId + ", parameterKey=" + this.parameterKey + ", parameterValue=" + this.parameterValue + ", templateVersion=" + this.templateVersion + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The type check accepts any RolloutAssignmentBase. All five fields are then compared:
        // strings with equals and the version with !=.
        if (!(obj instanceof RolloutAssignmentBase)) {
            return false;
        }
        RolloutAssignmentBase other = (RolloutAssignmentBase) obj;
        if (!this.rolloutId.equals(((RolloutAssignment) other).rolloutId) || !this.variantId.equals(((RolloutAssignment) other).variantId) || !this.parameterKey.equals(((RolloutAssignment) other).parameterKey) || !this.parameterValue.equals(((RolloutAssignment) other).parameterValue) || this.templateVersion != ((RolloutAssignment) other).templateVersion) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int intValue = this.rolloutId.hashCode();
        long version = this.templateVersion;
        // Each string hash is folded in by XOR and then multiplied by 1000003. The long is reduced
        // to an int by XOR-ing its high and low halves. For example, version 0x100000002 gives 1 ^
        // 0x100000002 = 0x100000003, which becomes 3 as an int.
        int hashCode = ((((((((intValue ^ 1000003) * 1000003) ^ this.variantId.hashCode()) * 1000003) ^ this.parameterKey.hashCode()) * 1000003) ^ this.parameterValue.hashCode()) * 1000003) ^ ((int) ((version >>> 32) ^ version));
        return hashCode;
    }
}

/*
 * Abstract parent of RolloutAssignment. When the class is first loaded, its static block registers
 * the shared RolloutAssignmentEncoder for both the base and the concrete class in an
 * EncoderRegistry.
 */
package app.rollout;

import app.registry.EncoderRegistry;

public abstract class RolloutAssignmentBase {
    public static final int SCHEMA_VERSION = 0;

    static {
        EncoderRegistry registry = new EncoderRegistry();
        registry.register(RolloutAssignmentBase.class, RolloutAssignmentEncoder.INSTANCE);
        registry.register(RolloutAssignment.class, RolloutAssignmentEncoder.INSTANCE);
    }
}

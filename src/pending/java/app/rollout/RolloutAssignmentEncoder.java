/*
 * Writes a RolloutAssignment into an EncodingContext as five named fields: four strings added with
 * add and the template version added with addLong. The FieldKey names match the RolloutAssignment
 * field names.
 */
package app.rollout;

import app.encoders.EncodingContext;
import app.encoders.FieldKey;
import app.encoders.ValueEncoder;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements ValueEncoder {
    /**
     * Holds no per-call state, so a single shared instance serves every encoding.
     */
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldKey PARAMETER_KEY = FieldKey.of("parameterKey");
    public static final FieldKey PARAMETER_VALUE = FieldKey.of("parameterValue");
    public static final FieldKey ROLLOUT_ID = FieldKey.of("rolloutId");
    public static final FieldKey TEMPLATE_VERSION = FieldKey.of("templateVersion");
    public static final FieldKey VARIANT_ID = FieldKey.of("variantId");

    @Override
    public void encode(Object obj, Object contextObject) throws IOException {
        // Both arguments are cast without a check, so any other object type makes the cast throw.
        RolloutAssignment rolloutAssignment = (RolloutAssignment) obj;
        EncodingContext context = (EncodingContext) contextObject;
        // Fields are written in a fixed order: rolloutId, variantId, parameterKey, parameterValue,
        // then templateVersion.
        context.add(ROLLOUT_ID, rolloutAssignment.rolloutId);
        context.add(VARIANT_ID, rolloutAssignment.variantId);
        context.add(PARAMETER_KEY, rolloutAssignment.parameterKey);
        context.add(PARAMETER_VALUE, rolloutAssignment.parameterValue);
        context.addLong(TEMPLATE_VERSION, rolloutAssignment.templateVersion);
    }
}

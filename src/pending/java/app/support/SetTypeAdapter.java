package app.support;

import java.util.Set;

import jsontree.SerializerBinding;
import jsontree.TreeWriter;

/**
 * Serializes a set of strings into a JSON array.
 */
public final class SetTypeAdapter implements com.google.gson.cON_2 {
    @Override
    public final com.google.gson.cOn_2 catch_(final Object o, final com.google.android.material.navigation.Aux_2 context) {
        final Set set2 = (Set) o;
        com.google.gson.Con_2 array;
        // A null or empty set produces a null result, not an empty array, so it is dropped from
        // the output.
        if (set2 == null || set2.isEmpty()) {
            array = null;
        } else {
            array = new com.google.gson.Con_2();
            for (final String s : (Set<String>) set2) {
                final com.google.gson.AUX_2 serializer = ((SerializerBinding) context.do__2).serializer;
                com.google.gson.cOn_2 element;
                // A null entry becomes the JSON null element instead of being skipped.
                if (s == null) {
                    element = com.google.gson.COn_2.final_;
                }
                else {
                    final Class<?> type = s.getClass();
                    final TreeWriter writer = new TreeWriter();
                    serializer.return_(s, type, writer);
                    element = writer.result();
                }
                array.switch_(element);
            }
        }
        return array;
    }
}

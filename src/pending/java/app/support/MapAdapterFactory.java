package app.support;

import jsontree.TreeContext;
import jsontree.TreeWriter;

import java.util.Map;

/**
 * Serializes a Map into a JSON tree. A null or empty map gives null, so it is left out entirely.
 */
public final class MapAdapterFactory implements com.google.gson.cON_2 {

    @Override
    public final com.google.gson.cOn_2 catch_(
            Object object,
            com.google.android.material.navigation.Aux_2 typeToken
    ) {
        Map map = (Map) object;
        if (map == null || map.isEmpty()) {
            return null;
        }

        com.google.gson.AUX_2 constructorConstructor =
                ((TreeContext) typeToken.do__2).gson;

        // The map's runtime class is passed on, so the serializer handles the actual map type, not
        // just the declared Map.
        Class cls = map.getClass();
        TreeWriter treeWriter = new TreeWriter();
        constructorConstructor.return_(map, cls, treeWriter);
        return treeWriter.get();
    }
}

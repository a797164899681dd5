package app.support;

/**
 * Builds a JSON value for an Integer. Null and zero both give null, so a zero is left out instead
 * of written.
 */
public final class IntegerAdapterFactory implements com.google.gson.cON_2 {

    @Override
    public final com.google.gson.cOn_2 catch_(
            Object object,
            com.google.android.material.navigation.Aux_2 typeToken
    ) {
        Integer integer = (Integer) object;
        if (integer == null || integer == 0) {
            return null;
        }
        final com.google.gson.CoN_2 adapter = new com.google.gson.CoN_2(integer);
        return adapter;
    }
}

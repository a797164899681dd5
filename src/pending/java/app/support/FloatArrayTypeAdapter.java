package app.support;

/**
 * Writes every float as a JSON number in array order; a null array throws.
 */
public final class FloatArrayTypeAdapter implements com.google.gson.cON_2 {
    @Override
    public final com.google.gson.cOn_2 catch_(final Object o, final com.google.android.material.navigation.Aux_2 context) {
        final float[] array = (float[]) o;
        final com.google.gson.Con_2 jsonArray = new com.google.gson.Con_2(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            final Float n = array[i];
            jsonArray.final_.add(new com.google.gson.CoN_2(n));
        }
        return jsonArray;
    }
}
